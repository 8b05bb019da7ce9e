/*
 * Binds a layout with a RelativeLayout root and seventeen child views to ImageFontBase. The static
 * table assigns each id a slot from 1 to 17 and mapBindings fills an eighteen-slot array. The
 * private constructor casts each slot to its view type and passes them in ImageFontBase's
 * parameter order. The root also arrives through the base constructor, as rootLayout. No variable
 * is stored, so executeBindings only clears mDirtyFlags, which invalidateAll sets and
 * hasPendingBindings reads under the instance lock.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.drip.live.R;
import com.tg.live.ui.view.PhotoView;

public class ImageFontItemBinding extends ImageFontBase {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        // With slot 0 reserved for the root, the 17 ids here give the array length of 18 used by
        // the public constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTime, 1);
        sViewsWithIds.put(R.id.iv, 2);
        sViewsWithIds.put(R.id.iv_official, 3);
        sViewsWithIds.put(R.id.image_font_layout, 4);
        sViewsWithIds.put(R.id.image_font, 5);
        sViewsWithIds.put(R.id.image_font_title, 6);
        sViewsWithIds.put(R.id.line, 7);
        sViewsWithIds.put(R.id.image_font_content, 8);
        sViewsWithIds.put(R.id.rechargeTv, 9);
        sViewsWithIds.put(R.id.orderTv, 10);
        sViewsWithIds.put(R.id.chat_layout, 11);
        sViewsWithIds.put(R.id.tv_title, 12);
        sViewsWithIds.put(R.id.tv_unread, 13);
        sViewsWithIds.put(R.id.chatTv, 14);
        sViewsWithIds.put(R.id.tv_check, 15);
        sViewsWithIds.put(R.id.view_line, 16);
        sViewsWithIds.put(R.id.tv_chat_time, 17);
    }
    private long mDirtyFlags = -1L;

    public ImageFontItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 18, sIncludes, sViewsWithIds));
    }
    private ImageFontItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Order is ImageFontBase's, not slot order. The first argument is slot 11 (chat_layout)
        // and the root in slot 0 is seventh. The two plain View slots, 7 (line) and 16
        // (view_line), sit tenth and last.
        super(bindingComponent, view, 0
            , (ConstraintLayout) bindings[11]
            , (TextView) bindings[14]
            , (PhotoView) bindings[5]
            , (TextView) bindings[8]
            , (ConstraintLayout) bindings[4]
            , (TextView) bindings[6]
            , (RelativeLayout) bindings[0]
            , (ImageView) bindings[2]
            , (PhotoView) bindings[3]
            , (View) bindings[7]
            , (TextView) bindings[10]
            , (TextView) bindings[9]
            , (TextView) bindings[17]
            , (TextView) bindings[15]
            , (TextView) bindings[1]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (View) bindings[16]
            );
        // rootLayout is the base field set from slot 0; its tag is cleared before setRootTag
        // stores this binding on the view.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}
