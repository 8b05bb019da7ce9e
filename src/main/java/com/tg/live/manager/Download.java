package com.tg.live.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tg.live.util.FileUtil;

/**
 * Downloads one file to a folder on a background thread; the listener hears of it on the main
 * thread once the file is saved.
 */
public class Download {

    public interface OnDownloadListener {
        void onDownloaded();
    }

    private final String url;
    private final String saveDir;
    private final String fileName;

    private Download(DownloadBuilder builder) {
        this.url = builder.url;
        this.saveDir = builder.saveDir;
        this.fileName = builder.fileName;
    }

    public void download(OnDownloadListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            if (FileUtil.saveToFile(url, saveDir, fileName) && listener != null) {
                main.post(listener::onDownloaded);
            }
        }, "Download").start();
    }

    public static class DownloadBuilder {

        private String url;
        private String saveDir;
        private String fileName;

        public DownloadBuilder(Context context) {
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

        public Download build() {
            return new Download(this);
        }
    }
}
