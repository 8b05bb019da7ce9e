/*
 * Finds nine views of the input layout, publishes seven and keeps two private, and sets one click
 * listener on four of them: the room horn text, the mode icon, the send button and the emoji icon.
 * setClickListener stores the listener and sets bit 0x1, invalidateAll sets bit 0x2, and
 * executeBindings reapplies the listener when either bit is set.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drip.live.R;
import com.tg.live.ui.view.AtEditText;
import com.tg.live.ui.view.AudioRecordButton;
import com.tg.live.ui.view.SlideSwitch;

/**
 * Binds view_voice_input: horn, keyboard, send and emoji buttons report to the click listener.
 */
public class ViewVoiceInputBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.barrage_switch, 1);
        sViewsWithIds.put(R.id.horn_label, 2);
        sViewsWithIds.put(R.id.label_layout, 3);
        sViewsWithIds.put(R.id.input_edit, 4);
        sViewsWithIds.put(R.id.iv_keyboard, 5);
        sViewsWithIds.put(R.id.record_button, 6);
        sViewsWithIds.put(R.id.bt_send, 7);
        sViewsWithIds.put(R.id.bt_room_horn, 8);
        sViewsWithIds.put(R.id.view_emj, 9);
    }

    /**
     * Two public names differ from their layout ids: modeIcon is iv_keyboard (slot 5) and
     * sendButton is bt_send (slot 7).
     */
    public final SlideSwitch barrageSwitch;
    public final TextView hornLabel;
    public final AtEditText inputEdit;
    public final LinearLayout labelLayout;
    public final ImageView modeIcon;
    public final AudioRecordButton recordButton;
    public final Button sendButton;

    /**
     * Null until setClickListener is called; executeBindings passes whatever this holds, null
     * included, to the four views.
     */
    private View.OnClickListener mClickListener;

    private final TextView btRoomHornView;
    private final ImageView viewEmjView;
    /**
     * Starts as -1, but the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ViewVoiceInputBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private ViewVoiceInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.barrageSwitch = (SlideSwitch) bindings[1];
        this.hornLabel = (TextView) bindings[2];
        this.inputEdit = (AtEditText) bindings[4];
        this.labelLayout = (LinearLayout) bindings[3];
        this.modeIcon = (ImageView) bindings[5];
        this.recordButton = (AudioRecordButton) bindings[6];
        this.sendButton = (Button) bindings[7];
        this.btRoomHornView = (TextView) bindings[8];
        this.viewEmjView = (ImageView) bindings[9];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts only id 2, the same id this class notifies with; other ids return false and
        // leave the listener unchanged.
        if (2 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of property id 2 are told first, then requestRebind schedules executeBindings
        // to push the new listener onto the views.
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: construction leaves 0x2 and setClickListener makes it 0x3; this call copies
        // 0x3, clears the field under the lock, and the test passes. The lock is released before
        // any view is touched.
        if ((dirtyFlags & 0x3L) != 0) {
            btRoomHornView.setOnClickListener(mClickListener);
            modeIcon.setOnClickListener(mClickListener);
            sendButton.setOnClickListener(mClickListener);
            viewEmjView.setOnClickListener(mClickListener);
        }
    }
}
