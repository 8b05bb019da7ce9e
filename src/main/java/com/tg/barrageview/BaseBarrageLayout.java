package com.tg.barrageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * View of one barrage: shows the item given to bindData and tells how wide its content is, which
 * sets how far it travels across its road.
 */
public abstract class BaseBarrageLayout<T extends BarrageData> extends RelativeLayout {

    public BaseBarrageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseBarrageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called by the road before the view is added.
     */
    public abstract void bindData(T barrage);

    /**
     * Read right after the view is added, before any layout, so it cannot rely on the view's
     * measured width.
     */
    public abstract float getContentWidth();
}
