/*
 * On/off switch drawn from two bitmaps, a track and a thumb, both taken from styled attributes and
 * scaled to the view size. The thumb sits at x=0 when off and at maxSlide when on. Any touch-down
 * flips the state through toggle, which tells the listener, while setSwitchState changes it
 * silently. The attribute-set constructor is where the paint, touch listener and bitmaps are set
 * up.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.drip.live.R;

public class SlideSwitch extends View implements View.OnTouchListener {

    private Bitmap thumbBitmap;
    private Bitmap trackBitmap;

    private Paint paint;
    private int viewWidth, viewHeight;
    private int thumbWidth;

    /**
     * Thumb x when on: view width minus thumb width. For example, a 100 px track with a 40 px
     * thumb gives 60.
     */
    private int maxSlide;
    private int downX, lastX, touchOffset;
    private Context context;
    private boolean checked = false;//默认为关

    private int thumbX = 0;
    private OnSwitchChangeListener listener = null;

    public SlideSwitch(Context context) {
        super(context);
    }

    public SlideSwitch(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initPaint();
        loadAttributes(attributeSet);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's specs and always reports the size taken from attributes or the
        // track bitmap.
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(trackBitmap, 0, 0, paint);
        canvas.drawBitmap(thumbBitmap, thumbX, 0, paint);
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        setOnTouchListener(this);
    }

    /**
     * Reads the styleable by index: 0 track, 1 thumb, 2 width, 3 height, 4 thumb width. A zero
     * dimension falls back to the bitmap's own size, and both bitmaps are scaled to the view
     * height.
     */
    public void loadAttributes(AttributeSet attributeSet) {
        TypedArray typedArray = getContext().obtainStyledAttributes(
                attributeSet, R.styleable.SlideSwitch);
        int trackId = typedArray.getResourceId(0, 0);
        int thumbId = typedArray.getResourceId(1, 0);
        trackBitmap = BitmapFactory.decodeResource(getResources(), trackId);
        thumbBitmap = BitmapFactory.decodeResource(getResources(), thumbId);

        // Get Dimension
        viewWidth = (int) typedArray.getDimension(2, 0);
        viewHeight = (int) typedArray.getDimension(3, 0);
        thumbWidth = (int) typedArray.getDimension(4, 0);
        if (viewWidth == 0.0f) {
            viewWidth = trackBitmap.getWidth();
        }

        if (viewHeight == 0.0f) {
            viewHeight = trackBitmap.getHeight();
        }

        if (thumbWidth == 0.0f) {
            thumbWidth = thumbBitmap.getWidth();
        }
        trackBitmap = Bitmap.createScaledBitmap(trackBitmap, viewWidth,
                viewHeight, true);
        thumbBitmap = Bitmap.createScaledBitmap(thumbBitmap, thumbWidth,
                viewHeight, true);

        maxSlide = viewWidth - thumbWidth;

        typedArray.recycle();
    }

    /**
     * Only ACTION_DOWN acts, so one press flips once and the thumb never follows a drag. Returning
     * true consumes every event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                lastX = downX;
                thumbX = maxSlide;
                toggle();

                break;
        }
        return true;
    }

    /**
     * Manual execution of the switch.
     */
    public void toggle() {
        if (checked) {
            thumbX = 0;
        } else {
            thumbX = maxSlide;
        }

        checked = !checked;
        if (checked) {
            thumbX = maxSlide;
            checked = true;
        } else {
            thumbX = 0;
            checked = false;
        }

        if (listener != null) {
            listener.onSwitchChanged(this, checked);
        }

        invalidate();
        touchOffset = 0;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Same value as isChecked.
     */
    public boolean isOpen() {
        return checked;
    }

    /**
     * Switches off through toggle, so the listener hears it; nothing happens when already off.
     */
    public void close() {
        if (checked) {
            toggle();
        }
    }

    /**
     * Sets the state without notifying the listener; the caller has already applied the mode.
     */
    public void setSwitchState(boolean open) {
        checked = open;
        thumbX = open ? maxSlide : 0;
        invalidate();
    }

    public interface OnSwitchChangeListener {
        void onSwitchChanged(SlideSwitch slideSwitch, boolean isChecked);
    }

    /**
     * Holds one listener, and a later call replaces it.
     */
    public void setOnChangeListener(OnSwitchChangeListener onChangeListener) {
        listener = onChangeListener;
    }

}
