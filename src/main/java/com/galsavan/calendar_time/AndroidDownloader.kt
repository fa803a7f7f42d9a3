/*
 * Queues a file download through the Android system download service and returns the id that
 * service assigns, so callers can track or query it later.
 */
package com.galsavan.calendar_time

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment

class AndroidDownloader(context: Context) : Downloader {
    private val downloadManager: DownloadManager =
        context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager


    override fun downloadFile(url: String): Long {
        val request = DownloadManager.Request(Uri.parse(url))
            .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setTitle("timework.apk")
            .addRequestHeader("Authorization", "Bearer <token>")
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "timework.apk")

        // enqueue returns at once; the transfer runs later in the system service, on mobile
        // networks only, saving into the public Downloads folder.
        return downloadManager.enqueue(request)
    }

}
