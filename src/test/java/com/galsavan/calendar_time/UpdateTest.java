/*
 * Tests the update check against a local HTTP host from the updatehost package, whose base URL is
 * passed to the app through the update.base_url system property. One host serves the whole class.
 * Before each test the property is pointed at it, its version code is set one above
 * BuildConfig.VERSION_CODE, and checking is switched on through update_mode; afterwards the
 * property is restored. The answer arrives asynchronously, so helpers poll with short sleeps while
 * idling the looper. The host's jsonRequests counter shows when a request was served.
 */
package com.galsavan.calendar_time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import updatehost.UpdateHost;

/** Update check and download against the stand-in host (stubs/updatehost). */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * Shared by all tests; versionCode is reset per test and jsonRequests keeps counting across
     * tests, so counts are compared as before/after differences.
     */
    private static UpdateHost host;
    private String oldUrl;

    @BeforeClass
    public static void startHost() throws Exception {
        host = UpdateHost.start(BuildConfig.VERSION_CODE + 1);
    }

    @AfterClass
    public static void stopHost() {
        host.stop();
    }

    @Before
    public void pointAtHost() {
        // The previous value is kept so restoreUrl can put it back or clear it, leaving other test
        // classes unaffected.
        oldUrl = System.getProperty("update.base_url");
        System.setProperty("update.base_url", host.baseUrl());
        host.versionCode = BuildConfig.VERSION_CODE + 1;
        // otherButtonStopsTheCheck turns checking off, so it is switched back on before every
        // test.
        update_mode.INSTANCE.setData(true);
    }

    @After
    public void restoreUrl() {
        if (oldUrl == null) System.clearProperty("update.base_url");
        else System.setProperty("update.base_url", oldUrl);
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Idles the main looper for up to rounds*50 ms until the update dialog is shown. */
    private static AlertDialog updateDialog(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            ShadowLooper.idleMainLooper();
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // A dialog counts only when its message equals the host's TEXT, so unrelated
                // dialogs are ignored; after all rounds the result is null, so 100 rounds wait
                // about 5 seconds plus looper time.
                if (d instanceof AlertDialog && d.isShowing()
                        && UpdateHost.TEXT.equals(String.valueOf(Shadows.shadowOf((AlertDialog) d).getMessage()))) {
                    return (AlertDialog) d;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Waits until the host answered one more update.json, then a little for the answer to land. */
    private static AlertDialog afterRequest(int before) throws InterruptedException {
        // Waits up to about 5 seconds (100 × 50 ms) for the counter to move; the assertion proves
        // exactly one request was made, so a null from updateDialog then means the answer was
        // handled, not still pending.
        for (int i = 0; i < 100 && host.jsonRequests.get() == before; i++) Thread.sleep(50);
        assertEquals(before + 1, host.jsonRequests.get());
        return updateDialog(10);
    }

    @Test
    public void newerVersionShowsDialog() throws Exception {
        start();
        AlertDialog dialog = updateDialog(100);
        assertNotNull(dialog);
        assertTrue(String.valueOf(Shadows.shadowOf(dialog).getTitle()).contains("7.18"));
    }

    @Test
    public void equalVersionShowsNothing() throws Exception {
        // An equal version code must not count as newer.
        host.versionCode = BuildConfig.VERSION_CODE;
        int before = host.jsonRequests.get();
        start();
        assertNull(afterRequest(before));
    }

    @Test
    public void noServerShowsNothingAndAppGoesOn() throws Exception {
        int port;
        // Binding port 0 takes a free port, and closing the socket leaves nothing listening there,
        // so the app's request cannot connect.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        System.setProperty("update.base_url", "http://127.0.0.1:" + port);
        MainActivity activity = start();
        assertNull(updateDialog(20));
        // A failed check must not close the activity; its main pager is still present.
        assertFalse(activity.isFinishing());
        assertNotNull(activity.findViewById(R.id.main_pager));
    }

    @Test
    public void downloadRequestsFileAndReceiverLogsId() throws Exception {
        MainActivity activity = start();
        AlertDialog dialog = updateDialog(100);
        assertNotNull(dialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The positive button enqueues exactly one DownloadManager request, for the host's base
        // URL plus FILE_PATH.
        assertEquals(1, Shadows.shadowOf(dm).getRequestCount());
        assertEquals(host.baseUrl() + UpdateHost.FILE_PATH,
                Shadows.shadowOf(Shadows.shadowOf(dm).getRequest(0)).getUri().toString());

        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // System.out is swapped for a buffer to catch the receiver's log line, and restored in
        // finally even if the broadcast throws.
        System.setOut(new PrintStream(log, true, "UTF-8"));
        try {
            // A completion broadcast for download id 0 must reach the app's receiver, which prints
            // that id with a success message.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
            ShadowLooper.idleMainLooper();
        } finally {
            System.setOut(out);
        }
        assertTrue(log.toString("UTF-8"), log.toString("UTF-8").contains("下载id=0 成功"));
    }

    @Test
    public void otherButtonStopsTheCheck() throws Exception {
        start();
        AlertDialog dialog = updateDialog(100);
        assertNotNull(dialog);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The negative button turns update_mode off; a second start then makes no new request,
        // shown by the unchanged counter, and shows no dialog.
        assertFalse(update_mode.INSTANCE.getData());
        int before = host.jsonRequests.get();
        start();
        assertNull(updateDialog(10));
        assertEquals(before, host.jsonRequests.get());
    }
}
