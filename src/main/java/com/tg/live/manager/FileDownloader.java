/*
 * A one-shot download configured through a builder: it saves a URL's content to a file on the
 * shared background executor, then calls a FinishCallback. DownloadBuilder defaults to an empty
 * URL, the context's files directory and the name acme.txt; its setters override these before
 * build copies them.
 */
package com.tg.live.manager;

import android.content.Context;

import com.tg.live.anim.FinishCallback;
import com.tg.live.net.FollowApi;
import com.tg.live.util.FileUtil;

public class FileDownloader {
    private Context context;
    private String url;
    private String saveDir;
    private String fileName;

    private FileDownloader(DownloadBuilder downloadBuilder) {
        context = downloadBuilder.context;
        this.url = downloadBuilder.url;
        this.saveDir = downloadBuilder.saveDir;
        this.fileName = downloadBuilder.fileName;
    }

    /**
     * Returns at once. The callback runs on the executor thread, not the caller's thread, and is
     * skipped entirely when saveFile reports failure.
     */
    public void download(FinishCallback callback) {
        BackgroundExecutor.getInstance().getExecutor().submit(() -> writeFileAndNotify(callback));
    }

    private void writeFileAndNotify(FinishCallback callback) {
        // The stored URL is resolved through FollowApi when the download runs, not when the
        // downloader is built.
        String url = FollowApi.resolveUrl(this.url);
        if (FileUtil.saveFile(url, saveDir, fileName)) {
            callback.onFinish();
        }
    }

    public static final class DownloadBuilder {
        Context context;
        String url;
        String saveDir;
        String fileName;

        public DownloadBuilder(Context context) {
            this.context = context;
            this.url = "";
            this.saveDir = context.getFilesDir().getAbsolutePath();
            this.fileName = "acme.txt";
        }

        public DownloadBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public DownloadBuilder setSaveDir(String saveDir) {
            this.saveDir = saveDir;
            return this;
        }

        public DownloadBuilder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public FileDownloader build() {
            return new FileDownloader(this);
        }
    }
}
