/*
 * Static file helpers for three kinds of place: per-app folders from getDir and the cache helpers,
 * local files read and written by path, and http downloads. Every reader and downloader ends in
 * readBytes, which drains and closes a stream, and every writer ends in writeFile. Failures are
 * printed and turned into null or false rather than thrown, so callers check the return value.
 */
package com.tg.live.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * The app's folders, and reading, writing, downloading, sizing and deleting files.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /** A folder of the app's own files (external storage when there is one), made when missing. */
    public static File getDir(Context context, String name) {
        // The external files dir is null when shared storage is unavailable; the internal files
        // dir is the fallback, so the returned path is never null.
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, name);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getSubDir(Context context, String name) {
        return getDir(context, name);
    }

    /** A folder under the app's cache, or null when it cannot be made. */
    public static File getDirectory(Context context, String name) {
        File dir = getCacheDir(context, name);
        // Unlike getDir, this path is checked: an existing folder or a successful mkdirs returns
        // it, otherwise null.
        return dir.isDirectory() || dir.mkdirs() ? dir : null;
    }

    public static File getCacheDir(Context context, String name) {
        return new File(context.getCacheDir(), name);
    }

    /** Bytes in a file, or in all files under a folder. */
    public static long getSize(File file) {
        // A null or missing file counts as zero; folders recurse through their children.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles gives null when the folder cannot be read, and such folders add nothing.
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    /** 1536 gives "1.50KB". */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size;
        // Starts at -1 because size is at least 1024 here, so the loop always divides at least
        // once. It stops at GB, so 2^41 bytes prints as 2048.00GB.
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void delete(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Children go first because File.delete cannot remove a non-empty folder; for a plain file
        // listFiles is null and the loop is skipped.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    public static String readStream(InputStream in) {
        try {
            return new String(readBytes(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String readText(String path) {
        try {
            // readStream closes the stream through readBytes, so it is not closed here; a missing
            // file ends in the catch and returns null.
            return readStream(new FileInputStream(path));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The text at the URL, or null when it cannot be had. */
    public static String downloadText(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                // Any final status other than 200 gives null without reading the body.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                return readStream(connection.getInputStream());
            } finally {
                // disconnect runs on every path, after the body has been read.
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Downloads the URL into dir/fileName; returns false when that fails. */
    public static boolean saveToFile(String url, String dir, String fileName) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return false;
                }
                // The whole body is held in memory before the file is written.
                return writeFile(readBytes(connection.getInputStream()), dir, fileName);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Saves an http(s) address by downloading it, and any other text as the file's content. */
    public static boolean saveFile(String urlOrText, String dir, String fileName) {
        if (urlOrText.startsWith("http://") || urlOrText.startsWith("https://")) {
            return saveToFile(urlOrText, dir, fileName);
        }
        return writeToFile(urlOrText, dir, fileName);
    }

    public static boolean writeToFile(String text, String dir, String fileName) {
        return writeFile(text.getBytes(StandardCharsets.UTF_8), dir, fileName);
    }

    public static boolean writeFile(byte[] data, String dir, String fileName) {
        File folder = new File(dir);
        // Missing parent folders are made first; an existing file of that name is overwritten.
        if (!folder.isDirectory()) {
            folder.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(new File(folder, fileName))) {
            out.write(data);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static byte[] readBytes(InputStream in) throws IOException {
        // Closes the caller's stream whether reading succeeds or fails.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
