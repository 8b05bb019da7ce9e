/*
 * Builds QR-code bitmaps with ZXing and composes them onto other images. createQrCode encodes text
 * into a bit matrix, cuts the blank margin with trimMatrix and paints black and white pixels;
 * overlayBitmap draws one bitmap over another on a fresh canvas; scaleDrawable and
 * drawableToBitmap turn a drawable into a bitmap of a chosen size. createQrWithBackground chains
 * them: a scaled frame, the QR centred on it, and that result placed at the bottom centre of a
 * given background.
 */
package com.tg.live.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.collection.ArrayMap;

import com.drip.live.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Map;

public class QrCodeHelper {

    /**
     * Returns null when ZXing cannot encode the text; the result is usually narrower than QR_WIDTH
     * because the margin is cut off.
     */
    public static Bitmap createQrCode(String url, int QR_WIDTH) {
        try {
            QRCodeWriter writer = new QRCodeWriter();

            Map<EncodeHintType, String> hst= new ArrayMap<EncodeHintType, String>();
            // The UTF-8 hint makes non-ASCII text encode as UTF-8 bytes.
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");

            BitMatrix bitMatrix = writer.encode(url, BarcodeFormat.QR_CODE, QR_WIDTH,QR_WIDTH,hst);
            bitMatrix = trimMatrix(bitMatrix);

            int width = bitMatrix.getWidth();
            // QR symbols are square and the trim keeps the finder corners, so the width serves for
            // both sides.
            int height = width;
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }

                }
            }

            // RGB_565 is enough since only opaque black and white are written.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The result always has the background's size and ARGB_8888 format; any part of the foreground
     * past the edges is clipped, and a null background yields null.
     */
    public static Bitmap overlayBitmap(Bitmap background,
                                      Bitmap foreground,
                                      int left,
                                      int top) {
        if (background == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(
                background.getWidth(),
                background.getHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(background, 0, 0, null);
        canvas.drawBitmap(foreground, left, top, null);
        canvas.save();
        canvas.restore();
        return bitmap;
    }

    /**
     * getEnclosingRectangle gives left, top, width and height of the set bits; the copy starts at
     * that corner and is one column and row larger, so a rectangle of 4, 4, 25, 25 gives a 26 by
     * 26 matrix reading columns and rows 4 to 29.
     */
    private static BitMatrix trimMatrix(BitMatrix bitMatrix) {
        int[] enclosingRectangle = bitMatrix.getEnclosingRectangle();

        int width = enclosingRectangle[2] + 1;
        int height = enclosingRectangle[3] + 1;
        BitMatrix newMatrix = new BitMatrix(width, height);
        newMatrix.clear();
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                if (bitMatrix.get(i + enclosingRectangle[0], j + enclosingRectangle[1]))
                    newMatrix.set(i, j);
            }
        }
        return newMatrix;
    }

    /**
     * Scale factors are target over intrinsic size per axis: a 100 by 50 drawable scaled to 300 by
     * 100 uses 3.0 and 2.0, with filtering on.
     */
    public static Bitmap scaleDrawable(Drawable drawable, int newWidth, int newHeight) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();

        Bitmap oldbmp = drawableToBitmap(drawable);

        Matrix matrix = new Matrix();

        float scaleWidth = newWidth / (float) width;
        float scaleHeight = newHeight / (float) height;
        matrix.postScale(scaleWidth, scaleHeight);

        return Bitmap.createBitmap(oldbmp, 0, 0, width, height, matrix, true);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A bitmap drawable's bitmap is returned directly, without drawing or resizing.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // 取 drawable 的长宽
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();

        // 取 drawable 的颜色格式
        Bitmap.Config config = Bitmap.Config.RGB_565;
        // 建立对应 bitmap
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        // 建立对应 bitmap 的画布
        Canvas canvas = new Canvas(bitmap);
        // Bounds must match the canvas, or the drawable would draw at whatever bounds it had
        // before.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        // 把 drawable 内容画到画布中
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap createQrWithBackground(Context context, String url, Bitmap background){
        Drawable drawable = context.getResources().getDrawable(R.drawable.bg_qrcode);
        // The frame is stretched to the background's full width and to the bg_qr_code_height
        // dimension.
        Bitmap tip = QrCodeHelper.scaleDrawable(drawable,background.getWidth(), context.getResources().getDimensionPixelSize(R.dimen.bg_qr_code_height));
        Bitmap qr = QrCodeHelper.createQrCode(url,context.getResources().getDimensionPixelSize(R.dimen.qr_code_size));
        // The QR is centred horizontally on the frame at the qr_code_margin_top offset; the
        // combined bitmap keeps the frame's size.
        qr = QrCodeHelper.overlayBitmap(tip,qr,(tip.getWidth() - qr.getWidth())/2,context.getResources().getDimensionPixelSize(R.dimen.qr_code_margin_top));

        // Since the combined bitmap is as wide as the background, the left offset is 0 and it sits
        // flush with the bottom edge: a 720 by 1280 background with a 300-high frame places it at
        // top 980.
        return QrCodeHelper.overlayBitmap(background,qr,(background.getWidth() - qr.getWidth())/2,
                background.getHeight() - qr.getHeight());
    }
}
