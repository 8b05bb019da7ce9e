/*
 * Records uncaught exceptions to disk before the process dies. init installs the one shared
 * instance as the default handler and keeps whatever handler was there before. On a crash,
 * uncaughtException first writes a log through save, then passes the same thread and throwable on
 * to the kept handler, so the normal crash behaviour still follows.
 */
package com.tg.live.util;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The local crash catcher (alpha builds): writes each uncaught exception with the device data to
 * a file in the app's "crash" folder, then lets the previous handler end the process.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler instance = new CrashHandler();

    /**
     * Application context set by init; save needs it, so init must run before any crash reaches
     * this handler.
     */
    private Context context;
    private Thread.UncaughtExceptionHandler previous;

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        // Saving comes first because the kept handler may end the process.
        save(thread, e);
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }

    private void save(Thread thread, Throwable e) {
        StringWriter text = new StringWriter();
        PrintWriter writer = new PrintWriter(text);
        writer.println("time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        writer.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
        writer.println("thread: " + thread.getName());
        e.printStackTrace(writer);
        writer.flush();
        File dir = FileUtil.getDir(context, "crash");
        // One file per crash, named by the current millisecond, as crash_<millis>.log.
        File file = new File(dir, "crash_" + System.currentTimeMillis() + ".log");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException io) {
            // A failed write is only logged, so the crash still reaches the previous handler.
            Log.e("CrashHandler", "crash log not saved", io);
        }
    }
}
