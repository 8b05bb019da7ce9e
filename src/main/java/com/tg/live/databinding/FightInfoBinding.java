/*
 * Binds the fight-info layout. The constructor resolves 31 view slots, passes them to
 * FightInfoBindingBase, creates one click callback and schedules a binding pass. Dirty state lives
 * in mDirtyFlags under this object's lock: bit 0x2 means rebind everything, bit 0x1 marks a new
 * click listener. A full pass attaches the callback to fightImage, and a later click reaches
 * handleCallback, which forwards it to whatever clickListener holds at that moment, so replacing
 * the listener needs no reattachment.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drip.live.R;
import com.tg.live.generated.callback.ClickCallback;

public class FightInfoBinding extends FightInfoBindingBase implements ClickCallback.ClickListener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final View.OnClickListener mCallback1;

    static {
        sIncludes = null;
        // Slots 2 to 30 are found by id; slot 0 is the root and slot 1 is absent from this table
        // and found through its binding tag, giving the 31 slots passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_host, 2);
        sViewsWithIds.put(R.id.rv_left_team_top3, 3);
        sViewsWithIds.put(R.id.crown_seat, 4);
        sViewsWithIds.put(R.id.crown_head, 5);
        sViewsWithIds.put(R.id.ivChangeCrownSeat, 6);
        sViewsWithIds.put(R.id.tv_crown_user_name, 7);
        sViewsWithIds.put(R.id.rv_right_team_top3, 8);
        sViewsWithIds.put(R.id.guideline_svg, 9);
        sViewsWithIds.put(R.id.hit_left_svg, 10);
        sViewsWithIds.put(R.id.hit_right_svg, 11);
        sViewsWithIds.put(R.id.cl_fight_info, 12);
        sViewsWithIds.put(R.id.guideline, 13);
        sViewsWithIds.put(R.id.ll_left_team, 14);
        sViewsWithIds.put(R.id.iv_left_team, 15);
        sViewsWithIds.put(R.id.left_team_progress_bg, 16);
        sViewsWithIds.put(R.id.left_level, 17);
        sViewsWithIds.put(R.id.tv_left_team_value, 18);
        sViewsWithIds.put(R.id.left_progressbar, 19);
        sViewsWithIds.put(R.id.ll_right_team, 20);
        sViewsWithIds.put(R.id.right_team_progress_bg, 21);
        sViewsWithIds.put(R.id.right_level, 22);
        sViewsWithIds.put(R.id.tv_right_team_value, 23);
        sViewsWithIds.put(R.id.right_progressbar, 24);
        sViewsWithIds.put(R.id.iv_right_team, 25);
        sViewsWithIds.put(R.id.tv_time, 26);
        sViewsWithIds.put(R.id.svg_guide_line, 27);
        sViewsWithIds.put(R.id.ll_seat, 28);
        sViewsWithIds.put(R.id.rv_left_seat, 29);
        sViewsWithIds.put(R.id.rv_right_seat, 30);
    }

    /**
     * Bit 0x1 means the listener changed and bit 0x2 means a full rebind was requested; every read
     * and write happens inside synchronized (this).
     */
    private long mDirtyFlags;

    public FightInfoBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }

    private FightInfoBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order; for example
        // slot 1 becomes fightImage and slot 0 becomes fightRootLayout.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (com.tg.live.ui.view.CircleImageView) bindings[5]
                , (android.widget.RelativeLayout) bindings[4]
                , (androidx.constraintlayout.widget.Guideline) bindings[13]
                , (androidx.constraintlayout.widget.Guideline) bindings[9]
                , (com.tg.live.ui.view.PhotoView) bindings[10]
                , (com.tg.live.ui.view.PhotoView) bindings[11]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.ImageView) bindings[25]
                , (TextView) bindings[17]
                , (com.tg.live.ui.view.ParallelogramProgressBarView) bindings[19]
                , (android.view.View) bindings[16]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.LinearLayout) bindings[20]
                , (android.widget.LinearLayout) bindings[28]
                , (TextView) bindings[22]
                , (com.tg.live.ui.view.ParallelogramProgressBarView) bindings[24]
                , (android.view.View) bindings[21]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[29]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[30]
                , (androidx.recyclerview.widget.RecyclerView) bindings[8]
                , (android.view.View) bindings[27]
                , (TextView) bindings[7]
                , (TextView) bindings[18]
                , (TextView) bindings[23]
                , (com.tg.live.ui.view.CountDownTextView) bindings[26]);
        mDirtyFlags = -1;
        // The two slots not in the id table, fightImage and the root, have their binding tags
        // cleared before setRootTag tags the root with this binding.
        fightImage.setTag(null);
        fightRootLayout.setTag(null);

        setRootTag(root);
        // listeners
        mCallback1 = new ClickCallback(this, 1);
        // Must come after mCallback1 is created, since the pass it schedules attaches that
        // callback.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Id 2 is the only variable; other ids return false, and a value of the wrong type for id
        // 2 throws ClassCastException.
        if (2 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickListener(@Nullable final android.view.View.OnClickListener ClickListener) {

        this.clickListener = ClickListener;
        synchronized (this) {
            // Sets only the listener bit; executeBindings acts on bit 0x2 alone, so this rebind
            // does not reattach mCallback1, which still works because handleCallback reads
            // clickListener on each click.
            mDirtyFlags |= 0x1L;
        }
        // Tells property observers that variable id 2 changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy and clear under the lock so flags set while the pass runs wait for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full pass attaches the callback; a pass with just 0x1 set skips this block.
        if ((dirtyFlags & 0x2L) != 0) {

            this.fightImage.setOnClickListener(mCallback1);
        }
    }

    /**
     * sourceId is not checked because mCallback1, with id 1, is the only callback this binding
     * creates.
     */
    @Override
    public final void handleCallback(final int sourceId, final View callbackArg_0) {
        // clickListener != null
        boolean listenerJavaLangObjectNullClickListener = false;
        // clickListener
        android.view.View.OnClickListener listener = clickListener;


        // The listener was read once into a local, so the null check and the call use the same
        // object even if the field is replaced meanwhile; with no listener the click is dropped.
        listenerJavaLangObjectNullClickListener = (listener) != (null);
        if (listenerJavaLangObjectNullClickListener) {
            listener.onClick(callbackArg_0);
        }
    }
}
