/*
 * Robolectric tests of FontLoader and FontResultDispatcher. The first test installs a package
 * named font.test that is signed with CERT and serves Provider. It then drives getFontSync through
 * load, which sets the rows Provider returns and checks that the key is not left in typefaceCache.
 * The second test puts two consumers in pendingReplies and checks what the dispatcher delivers and
 * which thread the executor runs tasks on.
 */
package font;

import static org.junit.Assert.*;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Typeface;
import android.net.Uri;

import androidx.core.provider.FontRequest;
import androidx.core.util.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LibraryFontTest {
    private static final byte[] CERT = {1, 2, 3};

    // font provider returning one row per result code in codes
    public static class Provider extends ContentProvider {
        /**
         * Static because Robolectric creates the Provider instance itself. load sets it before
         * each request, and query reads it again on every call.
         */
        static int[] codes;
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "result_code"});
            // Row ids start at 1, and each row's result_code is the next entry of codes. With no
            // codes the cursor is empty.
            for (int n = 0; n < codes.length; n++) c.addRow(new Object[]{n + 1, codes[n]});
            return c;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private static int load(String key, String authority, byte[] cert, int... codes) {
        Provider.codes = codes;
        // Only the authority and the cert vary between calls. A wrong authority finds no provider,
        // and a cert other than the installed signature fails the certificate match. The package
        // name always matches the installed one.
        FontRequest request = new FontRequest(authority, "font.test", "name=x", List.of(List.of(cert)));
        int result = FontLoader.getFontSync(key, RuntimeEnvironment.getApplication(), List.of(request), 400).result;
        assertNull(FontLoader.typefaceCache.get(key)); // failures are not cached
        return result;
    }

    @Test
    public void getFontSyncUsesCacheAndMapsStatus() {
        Context context = RuntimeEnvironment.getApplication();
        ProviderInfo provider = new ProviderInfo();
        provider.authority = provider.packageName = "font.test";
        provider.name = Provider.class.getName();
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = "font.test";
        pkg.signatures = new Signature[]{new Signature(CERT)};
        pkg.providers = new ProviderInfo[]{provider};
        // Installing the package lets the package manager resolve the authority and report CERT as
        // its signature. setupContentProvider then routes queries on that authority to a Provider
        // instance.
        Shadows.shadowOf(context.getPackageManager()).installPackage(pkg);
        Robolectric.setupContentProvider(Provider.class, "font.test");

        // A key already in typefaceCache is returned even though the request list is empty, so no
        // provider is queried.
        FontLoader.typefaceCache.put("hit", Typeface.MONOSPACE);
        assertSame(Typeface.MONOSPACE, FontLoader.getFontSync("hit", context, new ArrayList(), 400).typeface);
        assertEquals(-1, load("k1", "no.such.provider", CERT));
        assertEquals(-2, load("k2", "font.test", new byte[]{9}));
        // The test expects an empty cursor to give 1. Rows with codes 0 and 3 give 3, and a single
        // code of -7 gives -3 rather than the provider's own value.
        assertEquals(1, load("k3", "font.test", CERT));
        assertEquals(3, load("k4", "font.test", CERT, 0, 3));
        assertEquals(-3, load("k5", "font.test", CERT, -7));
    }

    @Test
    public void dispatcherDeliversOnceAndWorkerComesFromFactory() throws Exception {
        List<Object> got = new ArrayList<>();
        ArrayList<Consumer<FontResult>> waiting = new ArrayList<>();
        waiting.add(got::add);
        waiting.add(r -> got.add(r.result));
        // Both consumers wait under "key". The first records the whole FontResult and the second
        // only its result field.
        FontLoader.pendingReplies.put("key", waiting);
        FontResult result = new FontResult(Typeface.SERIF);
        new FontResultDispatcher(1, "key").accept(result);
        new FontResultDispatcher(1, "key").accept(result);
        // The SERIF result was built with a typeface, so its result is 0. got therefore holds the
        // result object followed by 0, each exactly once.
        assertEquals(List.of(result, 0), got); // the second call finds nobody waiting
        // The test expects tasks given to executor to run on a thread named fonts-androidx.
        assertEquals("fonts-androidx", FontLoader.executor.submit(() -> Thread.currentThread().getName()).get());
    }
}
