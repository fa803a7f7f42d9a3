/*
 * Broadcast receiver that reacts only to download-complete intents and prints the download id they
 * carry.
 */
package com.galsavan.calendar_time;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadCompletedReceiver extends BroadcastReceiver {
    public static final int $stable = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intrinsics.areEqual((Object) (intent != null ? intent.getAction() : null), (Object) "android.intent.action.DOWNLOAD_COMPLETE")) {
            // -1 is the default for a missing extra, so only a real id prints the success line.
            long idFromIntent = intent.getLongExtra("extra_download_id", -1L);
            System.out.println((Object) ("id " + idFromIntent));
            if (idFromIntent != -1L) {
                System.out.println((Object) ("下载id=" + idFromIntent + " 成功"));
            }
        }
    }
}
