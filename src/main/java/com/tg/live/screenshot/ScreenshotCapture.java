/*
 * Captures one screen frame through MediaProjection and saves it as a PNG. The host fragment is
 * also the listener: it calls start() to show the system consent screen, then passes the granted
 * result Intent to startCapture(). startCapture() mirrors the display into a one-image reader,
 * tells the listener to hide its overlays, and shows a progress dialog. The first frame read back
 * is converted, every capture object is released and the dialog closed. Unless setDisabled(true)
 * came in between, the bitmap and its saved path are then reported.
 */
package com.tg.live.screenshot;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import androidx.fragment.app.Fragment;

import com.tg.live.entity.MobileRoom;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Takes a screenshot of a live room through the system's screen capture: start() asks the user
 * (request 1012), startCapture(data) takes one frame with the host's overlays hidden and saves it
 * as a PNG named after the room.
 */
public class ScreenshotCapture {

    public static final int REQUEST_CODE = 1012;

    private final Fragment fragment;
    private final ScreenshotListener listener;
    private final MobileRoom room;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ProgressDialog dialog;
    private boolean disabled;

    private ScreenshotCapture(Fragment fragment, ScreenshotListener listener, MobileRoom room) {
        this.fragment = fragment;
        this.listener = listener;
        this.room = room;
    }

    /**
     * The generic bound requires a fragment that is its own listener, so both fields hold the same
     * object.
     */
    public static <T extends Fragment & ScreenshotListener> ScreenshotCapture create(T fragment, MobileRoom room) {
        return new ScreenshotCapture(fragment, fragment, room);
    }

    public void start() {
        Activity activity = fragment.getActivity();
        if (disabled || activity == null) {
            return;
        }
        MediaProjectionManager manager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        fragment.startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_CODE);
    }

    /**
     * data: the screen capture permission the user granted.
     */
    public void startCapture(Intent data) {
        Activity activity = fragment.getActivity();
        if (disabled || activity == null) {
            return;
        }
        MediaProjectionManager manager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // The result code is fixed to RESULT_OK, so only data from an accepted request should be
        // passed. A null projection ends the capture with no callback.
        MediaProjection projection = manager.getMediaProjection(Activity.RESULT_OK, data);
        if (projection == null) {
            return;
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // Capacity 1 means only one image is held at a time, which is enough for a single frame.
        ImageReader reader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 1);
        // This is called before the virtual display starts, so the overlays it hides are already
        // gone from the first mirrored frame.
        listener.onScreenshotStart();
        VirtualDisplay display = projection.createVirtualDisplay("screenshot", width, height, metrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, reader.getSurface(), null, handler);
        reader.setOnImageAvailableListener(r -> {
            Image image = r.acquireLatestImage();
            if (image == null) {
                return;
            }
            // Unhooking first keeps later frames from being converted and the objects from being
            // released twice.
            r.setOnImageAvailableListener(null, null);
            Bitmap bitmap = toBitmap(image, width, height);
            image.close();
            display.release();
            projection.stop();
            reader.close();
            listener.onScreenshotEnd();
            dismissDialog();
            // This is checked after the release, so a capture that finishes after the room is left
            // still frees the display and projection but reports nothing.
            if (!disabled) {
                listener.onScreenshotCaptured(bitmap, save(activity, bitmap));
            }
        }, handler);
        dialog = ProgressDialog.show(activity, null, null, true);
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * A disabled capture (the room was left) takes and reports nothing more.
     */
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    private static Bitmap toBitmap(Image image, int width, int height) {
        Image.Plane plane = image.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer();
        // Buffer rows can be longer than width pixels. For example, width 1080 with pixel stride 4
        // and row stride 4352 leaves 32 padding bytes, which is 8 extra pixels per row.
        int rowPadding = plane.getRowStride() - plane.getPixelStride() * width;
        Bitmap padded = Bitmap.createBitmap(width + rowPadding / plane.getPixelStride(), height, Bitmap.Config.ARGB_8888);
        padded.copyPixelsFromBuffer(buffer);
        // Cropping removes the padded columns, so the result is exactly width by height.
        return Bitmap.createBitmap(padded, 0, 0, width, height);
    }

    /** The saved file's path, or null when it could not be written. */
    private String save(Context context, Bitmap bitmap) {
        // The external cache is used when present, otherwise the internal cache.
        File dir = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "screenshot");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        // Without a room or its room data, the id part of the file name is 0.
        int roomId = room != null && room.getRoom() != null ? room.getRoom().getRoomId() : 0;
        File file = new File(dir, "room_" + roomId + "_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
