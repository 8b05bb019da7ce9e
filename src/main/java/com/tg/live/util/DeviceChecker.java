package com.tg.live.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Environment;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Tells whether a device feature can really be used by trying it (systems that grant a permission
 * on paper but block the device make the platform permission state unreliable).
 */
public class DeviceChecker {

    /** Opens and releases the camera. */
    public static boolean canUseCamera() {
        Camera camera = null;
        try {
            // open() returns null on a device without a back camera, and throws when the camera is
            // busy or blocked.
            camera = Camera.open();
            return camera != null;
        } catch (Exception e) {
            return false;
        } finally {
            if (camera != null) {
                // Releases at once so the real camera user can open it; a held camera makes later
                // opens fail.
                camera.release();
            }
        }
    }

    /** Starts a short recording and checks that it runs and delivers audio. */
    public static boolean canRecordAudio() {
        int rate = 44100;
        int size = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // getMinBufferSize returns a negative error code for parameters the device does not
        // support.
        if (size <= 0) {
            return false;
        }
        AudioRecord record = null;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size);
            record.startRecording();
            // A blocked microphone may leave the record stopped without throwing.
            if (record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                return false;
            }
            // A read of 0 bytes or a negative error code counts as no audio.
            return record.read(new byte[size], 0, size) > 0;
        } catch (Exception e) {
            return false;
        } finally {
            if (record != null) {
                // stop() throws on a record that never started, so only a running one is stopped.
                if (record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    record.stop();
                }
                record.release();
            }
        }
    }

    /** Reads the device id, which needs the phone state permission. */
    public static boolean canReadDeviceId(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without the phone state permission getDeviceId throws SecurityException, which gives
            // false.
            return manager != null && manager.getDeviceId() != null;
        } catch (Exception e) {
            return false;
        }
    }

    /** Writes and deletes a file on the external storage. */
    public static boolean hasStorageAccess() {
        File file = new File(Environment.getExternalStorageDirectory(), ".access_check");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(1);
        } catch (Exception e) {
            return false;
        }
        // A file that was written but cannot be deleted counts as no access, and it stays behind.
        return file.delete();
    }

    public static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
