/*
 * A lazily created singleton that empties the app's cache directory and then shows a toast saying
 * how much was removed.
 */
package com.tg.live.manager;

import android.content.Context;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.util.FileUtil;
import com.tg.live.util.ToastUtils;

public class CacheManager {

    private static CacheManager instance;

    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null)
                    instance = new CacheManager();
            }
        }
        return instance;
    }

    private CacheManager() {

    }

    public void clearCache() {
        Context ctx = AppHolder.getInstance();
        // The size is measured before deletion because the success message needs it. A size of 0
        // skips the delete and shows the second message instead.
        long size = FileUtil.getSize(FileUtil.getCacheDir(ctx, "/"));
        FileUtil.formatSize(size);
        if (size > 0)
            FileUtil.delete(FileUtil.getCacheDir(ctx, "/"));
        if (size > 0)
            ToastUtils.show(ctx.getString(R.string.clear_success, size + ""));
        else
            ToastUtils.show(R.string.clear_success1);
    }


}
