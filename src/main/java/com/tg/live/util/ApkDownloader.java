package com.tg.live.util;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * Downloads an app package a page offers through the system's download manager, which shows the
 * progress and the finished file in the notification bar.
 */
public class ApkDownloader {

    /**
     * title: the name shown for the download; fileName: the file under the app's Downloads folder.
     * Returns the download's id.
     */
    public long download(Context context, String url, String title, String fileName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        // The package MIME type lets the system open the finished file with the installer.
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The app-specific external folder needs no storage permission and is removed with the
        // app.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The id identifies this download in later queries to the manager.
        return manager.enqueue(request);
    }
}
