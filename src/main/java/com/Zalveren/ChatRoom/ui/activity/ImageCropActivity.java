/*
 * Crops the first image of the list held by the shared CropConfig and hands the result back to the
 * caller. onCreate reads output size, aspect lock and focus settings from CropConfig, decodes the
 * file downsampled to about screen size and shows it in the CropImageView. The finish button asks
 * that view to crop and save, and its completion callback swaps the saved file into the list and
 * finishes with result code 1004. The sampled bitmap is recycled in onDestroy.
 */
package com.Zalveren.ChatRoom.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.Zalveren.ChatRoom.R;
import com.Zalveren.ChatRoom.e.CropConfig;
import com.Zalveren.ChatRoom.entity.ImageItem;
import com.Zalveren.ChatRoom.h.DensityUtil;
import com.Zalveren.ChatRoom.ui.view.CropImageView;

import java.io.File;
import java.util.ArrayList;

public class ImageCropActivity extends BaseActivity implements View.OnClickListener, CropImageView
        .OnBitmapSaveCompleteListener {
    private CropImageView cropImageView;
    private boolean lockAspectRatio;
    private int outputWidth;
    private int outputHeight;
    private Bitmap sampledBitmap;
    private ArrayList<ImageItem> selectedImages;
    private CropConfig cropConfig;

    @Override
    public String getToolbarTitle() {
        return getString(R.string.photo_crop);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.ac_image_crop);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cropConfig = CropConfig.getInstance();
        Button finishButton = (Button) findViewById(R.id.finish);
        finishButton.setVisibility(View.VISIBLE);
        finishButton.setText(getString(R.string.complete));
        finishButton.setOnClickListener(this);

        cropImageView = (CropImageView) findViewById(R.id.crop_image);
        cropImageView.setOnBitmapSaveCompleteListener(this);
        outputWidth = cropConfig.getOutputWidth();
        outputHeight = cropConfig.getOutputHeight();
        lockAspectRatio = cropConfig.isLockAspectRatio();
        selectedImages = cropConfig.getSelectedImages();
        // Only the first selected image is cropped; the list must hold at least one item.
        String path = selectedImages.get(0).path;

        cropImageView.setFocusStyle(cropConfig.getFocusStyle());
        cropImageView.setFocusWidth(cropConfig.getFocusWidth());
        cropImageView.setFocusHeight(cropConfig.getFocusHeight());

        //加载并显示图片
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight without loading pixels, so the real
        // decode below can be downsampled.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, DensityUtil.getScreenWidth(this),
                DensityUtil.getScreenHeight(this));
        options.inJustDecodeBounds = false;
        sampledBitmap = BitmapFactory.decodeFile(path, options);

        cropImageView.setImageBitmap(sampledBitmap);
    }

    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int width = options.outWidth;
        final int height = options.outHeight;
        int inSampleSize = 1;

        // Scales by the longer side: a 4000x3000 image on a 1080x1920 screen gives 4000/1080 = 3;
        // a 3000x4000 image gives 4000/1920 = 2; an image that fits gives 1.
        if (height > reqHeight || width > reqWidth) {
            if (width > height) {
                inSampleSize = width / reqWidth;
            } else {
                inSampleSize = height / reqHeight;
            }
        }
        return inSampleSize;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == android.R.id.home) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else if (id == R.id.finish) {
            // The result arrives later through onBitmapSaveComplete or onBitmapSaveError, not from
            // this call.
            cropImageView.cropAndSave(cropConfig.getOutputFile(this), outputWidth, outputHeight, lockAspectRatio);
        }
    }

    @Override
    public void onBitmapSaveComplete(File file) {
        // 将剪切的图片传递到前个界面
        selectedImages.remove(0);
        ImageItem imageItem = new ImageItem();
        imageItem.path = file.getAbsolutePath();
        selectedImages.add(imageItem);

        Intent intent = new Intent();
        intent.putExtra("extra_result_items", selectedImages);
        // The caller gets the list under "extra_result_items" with result code 1004.
        setResult(1004, intent);
        finish();
    }

    @Override
    public void onBitmapSaveError(File file) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The sampled bitmap is owned here, so it is recycled once and the field cleared.
        if (sampledBitmap != null && !sampledBitmap.isRecycled()) {
            sampledBitmap.recycle();
            sampledBitmap = null;
        }
    }
}
