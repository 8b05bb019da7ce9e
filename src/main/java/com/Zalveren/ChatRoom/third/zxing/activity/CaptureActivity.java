/*
 * Screen that scans QR codes with the camera and from a picked gallery image. initViews sets up
 * CameraManager, reads the User extra and requests camera permission. onResume then opens the
 * camera at once if the preview surface exists, or waits for surfaceCreated, and builds a
 * CaptureActivityHandler bound to this activity. handleDecode takes a decoded text: text ending in
 * "&" is checked with the server and, on success, opens ScanLoginActivity. Any other text or an
 * error closes the camera and offers to cancel or scan again. A gallery image is decoded on a
 * worker thread, and a hit is returned to the caller with result code 161.
 */
package com.Zalveren.ChatRoom.third.zxing.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.Zalveren.ChatRoom.R;
import com.Zalveren.ChatRoom.permission.PermissionHelper;
import com.Zalveren.ChatRoom.entity.Response;
import com.Zalveren.ChatRoom.entity.User;
import com.Zalveren.ChatRoom.utils.NetworkUtils;
import com.Zalveren.ChatRoom.net.ApiClient;
import com.Zalveren.ChatRoom.net.ResponseCallback;
import com.Zalveren.ChatRoom.third.zxing.camera.CameraManager;
import com.Zalveren.ChatRoom.third.zxing.decoding.BitmapLuminanceSource;
import com.Zalveren.ChatRoom.third.zxing.decoding.CaptureActivityHandler;
import com.Zalveren.ChatRoom.third.zxing.decoding.InactivityTimer;
import com.Zalveren.ChatRoom.third.zxing.view.ViewfinderView;
import com.Zalveren.ChatRoom.ui.activity.BaseActivity;
import com.Zalveren.ChatRoom.ui.activity.ScanLoginActivity;
import com.Zalveren.ChatRoom.ui.activity.WebActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, PermissionHelper.PermissionCallback {

    /**
     * Created only by initCamera when null. onPause and showAbnormalDialog stop it and set it back
     * to null, so it is null whenever the camera is closed. It is also read by the gallery worker
     * thread.
     */
    private CaptureActivityHandler decodeHandler;
    private ViewfinderView viewfinderView;
    /**
     * True between surfaceCreated and surfaceDestroyed. onResume uses it to decide whether it can
     * open the camera now or must wait for the surface callback.
     */
    private boolean hasSurface;
    /**
     * Together with characterSet, it is passed unchanged to the CaptureActivityHandler
     * constructor. onResume resets both to null.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer beepPlayer;
    /**
     * Recomputed on every onResume: only the normal ringer mode allows the beep.
     */
    private boolean playBeep;
    private boolean vibrate;
    private ProgressDialog progressDialog;
    private TextView stepText;

    private User user;

    @Override
    public String getTitleText() {
        return getString(R.string.scan);
    }

    @Override
    public void initViews() {
        // Only a toast warns about the missing network; setup continues either way.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
        }

        setContentView(R.layout.ac_scanner);

        // Must run before any CameraManager.get() call, which happens first in onResume or
        // initCamera.
        CameraManager.init(getApplication());

        // getExtras() returns null when the intent has no extras, so starting this screen without
        // a "user" extra throws here.
        user = (User) getIntent().getExtras().getSerializable("user");

        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_content);
        stepText = (TextView) findViewById(R.id.tv_step);
        stepText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CaptureActivity.this, WebActivity.class);
                intent.putExtra("web_type", "web_pc");
                startActivity(intent);
            }
        });

        // Stays false until surfaceCreated reports the preview surface.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);

        // The permission callbacks below do nothing, so opening the camera in onResume does not
        // wait for the user's answer.
        requestCameraPermission();
    }

    /**
     * Asks for the camera permission under request code 104 and shows the rationale string if one
     * is needed.
     */
    public void requestCameraPermission() {
        PermissionHelper.with(this)
                .requestCode(104)
                .permissions(new String[]{"android.permission.CAMERA"})
                .rationale(getString(R.string.take_picture_permission_explanation))
                .request();
    }

    /**
     * 从相册选图
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled. Request code 100 is the gallery pick.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // Turns the picked content URI into a file path through the "_data" column. If
                    // the cursor has no row, imagePath keeps its previous value, which may be
                    // null.
                    Cursor cursor = getContentResolver().query(data.getData(), null, null, null, null);
                    if (cursor.moveToFirst()) {
                        imagePath = cursor.getString(cursor.getColumnIndex("_data"));
                    }
                    cursor.close();

                    // This dialog cannot be cancelled, so it blocks the screen until the worker
                    // thread dismisses it through runOnUiThread.
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setMessage("正在扫描...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    // Decoding the file and reading the QR code block, so they run off the main
                    // thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final Result result = decodeQRCode(imagePath);
                            if (result != null) {
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                // The decoded text goes back to the caller under "qr_scan_result"
                                // with result code 161. The activity finishes later on the UI
                                // thread.
                                bundle.putString("qr_scan_result", result.getText());
                                intent.putExtras(bundle);
                                setResult(161, intent);
                            } else {
                                // Read once: onPause nulls the field on the main thread, and it
                                // stays null while the camera is closed.
                                CaptureActivityHandler handler = decodeHandler;
                                if (handler != null) {
                                    // Posts decode_failed with the text "Scan failed!" to the
                                    // camera handler, so the failure is handled on that handler's
                                    // thread.
                                    Message m = handler.obtainMessage();
                                    m.what = R.id.decode_failed;
                                    m.obj = "Scan failed!";
                                    handler.sendMessage(m);
                                }
                            }
                            // Dismissing the dialog and finishing must happen on the UI thread.
                            // The activity finishes only on success, so camera scanning stays open
                            // after a failed image.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                    if (result != null) {
                                        finish();
                                    }
                                }
                            });
                        }
                    }).start();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Written by onActivityResult on the main thread and read by the worker thread it starts.
     */
    private String imagePath;
    /**
     * Overwritten by each decodeQRCode call, first with the bounds-only result and then with the
     * sampled bitmap.
     */
    private Bitmap scanBitmap;

    /**
     * Returns null for an empty path or when the reader finds no valid QR code. In every other
     * case it returns the first decoded Result.
     */
    public Result decodeQRCode(String imgPath) {
        if (TextUtils.isEmpty(imgPath)) {
            return null;
        }

        Result result;
        Hashtable<DecodeHintType, String> hints = new Hashtable<>();
        hints.put(DecodeHintType.CHARACTER_SET, "UTF8"); // 设置二维码内容的编码

        // The first pass only measures the image and fills outHeight. The second pass loads it
        // scaled down to about 200 pixels high. For example, a height of 1000 gives 1000/200 = 5,
        // which the decoder treats as 4, so the bitmap is about 250 pixels high. A height of 150
        // gives 0, which becomes 1, so the image is not scaled.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        scanBitmap = BitmapFactory.decodeFile(imgPath, options);
        options.inJustDecodeBounds = false;
        int sampleSize = (int) (options.outHeight / (float) 200);
        options.inSampleSize = sampleSize <= 0 ? 1 : sampleSize;
        scanBitmap = BitmapFactory.decodeFile(imgPath, options);

        // Pixels become luminance values, HybridBinarizer turns them into black and white, and
        // QRCodeReader looks for a code using the UTF8 character-set hint.
        BitmapLuminanceSource source = new BitmapLuminanceSource(scanBitmap);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        try {
            result = reader.decode(bitmap, hints);
            return result;
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPermissionsGranted(int i, List<String> list) {

    }

    @Override
    public void onPermissionsDenied(int i, List<String> list) {

    }

    /**
     * If the surface already exists, the camera opens now. Otherwise this activity is registered
     * as the holder callback, and surfaceCreated opens the camera later.
     */
    @Override
    public void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.scanner_view);
        SurfaceHolder holder = surfaceView.getHolder();
        if (hasSurface) {
            initCamera(holder);
        } else {
            holder.addCallback(this);
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        // Vibration is re-enabled on every resume and is never turned off in this class.
        vibrate = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The decode handler is stopped and dropped before the camera driver closes. Setting it to
        // null lets initCamera create a new one on the next resume.
        if (decodeHandler != null) {
            decodeHandler.quitSynchronously();
            decodeHandler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        // Stops the inactivity timer created in initViews.
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    /**
     * Handles a decoded camera result. Example: for "a?k=XY&", the last character is "&", qrKey is
     * the text between the first "=" and the final character ("XY"), and pcKey is everything
     * except the "&" ("a?k=XY"). Without an "=", indexOf gives -1, so qrKey is the whole text
     * minus "&". An empty text makes the first substring call throw.
     */
    public void handleDecode(Result result, Bitmap barcode) {
        inactivityTimer.onActivity();
        playBeepAndVibrate();

        String text = result.getText();
        String identifier = text.substring(text.length() - 1, text.length());
        if ("&".equals(identifier)) {
            final String qrKey = text.substring(text.indexOf("=") + 1, text.length() - 1);
            String pcKey = text.substring(0, text.length() - 1);
            // On success the user and qrKey are passed to ScanLoginActivity and this screen
            // finishes. On an error the camera is stopped and the retry dialog appears.
            ApiClient.getInstance().checkQrLogin(pcKey, new ResponseCallback<Response>() {
                @Override
                public void onSuccess(Response response) {
                    Intent intent = new Intent(CaptureActivity.this, ScanLoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("user", user);
                    bundle.putSerializable("qr_key", qrKey);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onError(String s) {
                    showAbnormalDialog();
                }
            });
        } else {
            showAbnormalDialog();
        }
    }

    /**
     * If the camera fails to open, the method returns early without creating a handler, so no
     * decoding starts. An existing handler is kept instead of being replaced.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException | RuntimeException ignored) {
            return;
        }

        if (decodeHandler == null) {
            decodeHandler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard makes sure a repeated surfaceCreated does not open the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Returns null while the camera is closed, for example between onPause and the next
     * initCamera.
     */
    public Handler getHandler() {
        return decodeHandler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /**
     * The player is built only once while beeps are allowed, and it is kept across resumes. If
     * preparing fails, the player stays null and playBeepAndVibrate skips the sound.
     */
    private void initBeepSound() {
        if (playBeep && beepPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(beepCompletionListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                beepPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                beepPlayer.setVolume(0.1f, 0.1f);
                beepPlayer.prepare();
            } catch (IOException e) {
                beepPlayer = null;
            }
        }
    }

    /**
     * Rewinds the player after each beep so the next start() plays from the beginning.
     */
    private final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }

    };

    /**
     * Plays the prepared beep if one exists, then vibrates for 200 ms while vibration is enabled.
     */
    private void playBeepAndVibrate() {
        if (playBeep && beepPlayer != null) {
            beepPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(200);
        }
    }

    private void showAbnormalDialog() {
        // Shuts down scanning the same way onPause does, so no further results arrive while the
        // dialog is shown.
        if (decodeHandler != null) {
            decodeHandler.quitSynchronously();
            decodeHandler = null;
        }
        CameraManager.get().closeDriver();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.scan_abnormal));

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });

        // The preview surface still exists, so surfaceCreated will not fire again. Setting
        // hasSurface to true before calling onResume makes it reopen the camera and handler on
        // that surface directly.
        builder.setPositiveButton(R.string.scan_again, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                hasSurface = true;
                onResume();
            }
        });
        builder.show();
    }
}
