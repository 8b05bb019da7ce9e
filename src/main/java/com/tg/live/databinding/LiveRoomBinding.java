/*
 * Binds the live-room layout. The constructor resolves 44 view slots, hands them and four
 * view-stub proxies to LiveRoomBaseBinding, creates 19 click callbacks and schedules a binding
 * pass. A full pass attaches each callback to one view, then runs pending bindings of any stub
 * that has been inflated with a binding. Every click arrives at handleCallback with its callback's
 * id and goes to the single shared listener in mClickListener, read at click time. Dirty state
 * lives in mDirtyFlags under this object's lock, with 0x2 for a full rebind and 0x1 for a listener
 * change.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.drip.live.R;
import com.tg.live.generated.callback.ClickCallback;

public class LiveRoomBinding extends LiveRoomBaseBinding implements ClickCallback.ClickListener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Nineteen callbacks with ids 1 to 19, one per clickable view; the field order is not the id
     * order, so match them by the number in the name.
     */
    @NonNull
    private final View.OnClickListener mCallback11;
    @NonNull
    private final View.OnClickListener mCallback19;
    @NonNull
    private final View.OnClickListener mCallback7;
    @NonNull
    private final View.OnClickListener mCallback15;
    @NonNull
    private final View.OnClickListener mCallback3;
    @NonNull
    private final View.OnClickListener mCallback12;
    @NonNull
    private final View.OnClickListener mCallback8;
    @NonNull
    private final View.OnClickListener mCallback16;
    @NonNull
    private final View.OnClickListener mCallback4;
    @NonNull
    private final View.OnClickListener mCallback1;
    @NonNull
    private final View.OnClickListener mCallback13;
    @NonNull
    private final View.OnClickListener mCallback9;
    @NonNull
    private final View.OnClickListener mCallback17;
    @NonNull
    private final View.OnClickListener mCallback5;
    @NonNull
    private final View.OnClickListener mCallback2;
    @NonNull
    private final View.OnClickListener mCallback10;
    @NonNull
    private final View.OnClickListener mCallback6;
    @NonNull
    private final View.OnClickListener mCallback18;
    @NonNull
    private final View.OnClickListener mCallback14;
    /**
     * Bit 0x1 marks a listener change and bit 0x2 a full rebind; access is synchronized on this.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // Slots 20 to 43 are found by id; slots 0 to 19 are the views mapped by binding tag, slot
        // 0 being the root, giving the 44 slots passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.voice_layout, 20);
        sViewsWithIds.put(R.id.view_room_info, 21);
        sViewsWithIds.put(R.id.iv_room_lock, 22);
        sViewsWithIds.put(R.id.guard_head, 23);
        sViewsWithIds.put(R.id.rv_room_user, 24);
        sViewsWithIds.put(R.id.tv_catFoodFloat1, 25);
        sViewsWithIds.put(R.id.tv_catFoodFloat2, 26);
        sViewsWithIds.put(R.id.c_room_banner, 27);
        // Slots 28, 35, 36 and 39 hold ViewStubs; the constructor wraps each in a ViewStubProxy.
        sViewsWithIds.put(R.id.vs_barrage_control_layout, 28);
        sViewsWithIds.put(R.id.guide_line, 29);
        sViewsWithIds.put(R.id.tv_message_count, 30);
        sViewsWithIds.put(R.id.iv_more_dot, 31);
        sViewsWithIds.put(R.id.iv_gift_remind, 32);
        sViewsWithIds.put(R.id.group_bottom_btn, 33);
        sViewsWithIds.put(R.id.rv_public_chat, 34);
        sViewsWithIds.put(R.id.vs_intercept_gf, 35);
        sViewsWithIds.put(R.id.vs_quick_send_gift, 36);
        sViewsWithIds.put(R.id.enter_room_anim, 37);
        sViewsWithIds.put(R.id.trans_door_view, 38);
        sViewsWithIds.put(R.id.vs_wish, 39);
        sViewsWithIds.put(R.id.vinput_view, 40);
        sViewsWithIds.put(R.id.gift_container, 41);
        sViewsWithIds.put(R.id.sb_layout, 42);
        sViewsWithIds.put(R.id.fans_overdue, 43);
    }

    /**
     * mapBindings walks the root once and fills the 44-slot array that the private constructor
     * unpacks.
     */
    public LiveRoomBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }

    private LiveRoomBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order; each cast must
        // match the view type in the layout, or construction throws ClassCastException.
        super(bindingComponent, root, 0
                , (TextView) bindings[10]
                , (com.tg.live.ui.view.ConvenientBanner) bindings[27]
                , (com.tg.live.ui.view.ShowFullEnterView) bindings[37]
                , (android.widget.ImageView) bindings[43]
                , (com.tg.live.ui.view.GiftControlLayout) bindings[41]
                , (androidx.constraintlayout.widget.Group) bindings[33]
                , (com.tg.live.ui.view.CircleImageView) bindings[23]
                , (android.widget.RelativeLayout) bindings[6]
                , (androidx.constraintlayout.widget.Guideline) bindings[29]
                , (com.tg.live.ui.view.PhotoView) bindings[13]
                , (android.widget.ImageView) bindings[4]
                , (com.tg.live.ui.view.PhotoView) bindings[15]
                , (android.widget.ImageView) bindings[32]
                , (android.widget.ImageView) bindings[31]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.ImageView) bindings[11]
                , (com.tg.live.ui.view.CircleImageView) bindings[1]
                , (TextView) bindings[3]
                , (android.widget.ImageView) bindings[22]
                , (TextView) bindings[17]
                , (android.widget.ImageView) bindings[16]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[18]
                , (com.tg.live.ui.view.VoiceHorizontalSlideLayout) bindings[0]
                , (androidx.recyclerview.widget.RecyclerView) bindings[34]
                , (androidx.recyclerview.widget.RecyclerView) bindings[24]
                , (com.tg.live.ui.view.SbLayout) bindings[42]
                , (com.tg.live.ui.view.TransDoorView) bindings[38]
                , (TextView) bindings[25]
                , (TextView) bindings[26]
                , (TextView) bindings[30]
                , (TextView) bindings[7]
                , (TextView) bindings[2]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[19]
                , (View) bindings[21]
                , (com.tg.live.ui.view.VoiceInputView) bindings[40]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
                , new ViewStubProxy((android.view.ViewStub) bindings[28])
                , new ViewStubProxy((android.view.ViewStub) bindings[35])
                , new ViewStubProxy((android.view.ViewStub) bindings[36])
                , new ViewStubProxy((android.view.ViewStub) bindings[39]));
        // All bits set, so the binding reads as pending until invalidateAll sets 0x2.
        mDirtyFlags = -1;
        // The twenty tag-mapped views from slots 0 to 19 have their binding tags cleared; nineteen
        // of them later get a click callback, but slideLayout does not.
        tvTitle.setTag(null);
        relativeLayout.setTag(null);
        photoView.setTag(null);
        ivCover.setTag(null);
        photoView2.setTag(null);
        ivPk.setTag(null);
        ivRedPacket.setTag(null);
        ivFlower.setTag(null);
        ivUserAvatar.setTag(null);
        tvOnline.setTag(null);
        tvHint.setTag(null);
        ivEmoji.setTag(null);
        ivShare.setTag(null);
        ivSetting.setTag(null);
        slideLayout.setTag(null);
        tvGuide.setTag(null);
        tvTime.setTag(null);
        tvTip.setTag(null);
        tvTopic.setTag(null);
        tvRank.setTag(null);
        // Each stub proxy is given its owning binding so that a layout inflated from it can be
        // linked back to this binding.
        observableMic.setContainingBinding(this);
        observableGift.setContainingBinding(this);
        observableBanner.setContainingBinding(this);
        observableMsg.setContainingBinding(this);


        // Tags the root with this binding so the binding can be found from the view.
        setRootTag(root);
        // listeners
        mCallback11 = new ClickCallback(this, 11);
        mCallback19 = new ClickCallback(this, 19);
        mCallback7 = new ClickCallback(this, 7);
        mCallback15 = new ClickCallback(this, 15);
        mCallback3 = new ClickCallback(this, 3);
        mCallback12 = new ClickCallback(this, 12);
        mCallback8 = new ClickCallback(this, 8);
        mCallback16 = new ClickCallback(this, 16);
        mCallback4 = new ClickCallback(this, 4);
        mCallback1 = new ClickCallback(this, 1);
        mCallback13 = new ClickCallback(this, 13);
        mCallback9 = new ClickCallback(this, 9);
        mCallback17 = new ClickCallback(this, 17);
        mCallback5 = new ClickCallback(this, 5);
        mCallback2 = new ClickCallback(this, 2);
        mCallback10 = new ClickCallback(this, 10);
        mCallback6 = new ClickCallback(this, 6);
        mCallback18 = new ClickCallback(this, 18);
        mCallback14 = new ClickCallback(this, 14);
        // Runs after every callback exists, because the pass it schedules attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-rebind bit, dropping any listener bit; a full pass already does
            // everything a listener pass would.
            mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports only this binding's own flags; bindings inside inflated stubs are not checked
        // here.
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
        // Variable id 2 is the listener; any other id returns false, and a value of the wrong type
        // throws ClassCastException.
        if (2 == variableId) {
            setListener((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setListener(@Nullable final android.view.View.OnClickListener Listener) {

        // The new listener takes effect on the next click without reattaching views, since
        // handleCallback reads mClickListener each time.
        mClickListener = Listener;
        synchronized (this) {
            // Sets only the listener bit; executeBindings does not test it, so the rebind below
            // reattaches no callbacks but still runs the stub bindings.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers of variable id 2.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Runs on the pass scheduled by requestRebind; mClickListener is never read here, only the
     * callbacks that later read it are attached.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and reset under the lock so changes made during the pass schedule a new
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // On a full pass each view gets its fixed callback, for example ivUserAvatar gets id 1 and
        // tvRank id 19; passes with only bit 0x1 skip this block.
        if ((dirtyFlags & 0x2L) != 0) {

            this.tvTitle.setOnClickListener(mCallback10);
            this.relativeLayout.setOnClickListener(mCallback6);
            this.photoView.setOnClickListener(mCallback13);
            this.ivCover.setOnClickListener(mCallback4);
            this.photoView2.setOnClickListener(mCallback15);
            this.ivPk.setOnClickListener(mCallback14);
            this.ivRedPacket.setOnClickListener(mCallback12);
            this.ivFlower.setOnClickListener(mCallback11);
            this.ivUserAvatar.setOnClickListener(mCallback1);
            this.tvOnline.setOnClickListener(mCallback3);
            this.tvHint.setOnClickListener(mCallback17);
            this.ivEmoji.setOnClickListener(mCallback16);
            this.ivShare.setOnClickListener(mCallback5);
            this.ivSetting.setOnClickListener(mCallback18);
            this.tvGuide.setOnClickListener(mCallback7);
            this.tvTime.setOnClickListener(mCallback2);
            this.tvTip.setOnClickListener(mCallback8);
            this.tvTopic.setOnClickListener(mCallback9);
            this.tvRank.setOnClickListener(mCallback19);
        }
        // A stub has a binding only after it has been inflated with a bound layout, and until then
        // it is skipped; afterwards its pending bindings run on every pass of this binding,
        // whatever the flags.
        if (this.observableMic.getBinding() != null) {
            executeBindingsOn(this.observableMic.getBinding());
        }
        if (this.observableGift.getBinding() != null) {
            executeBindingsOn(this.observableGift.getBinding());
        }
        if (this.observableBanner.getBinding() != null) {
            executeBindingsOn(this.observableBanner.getBinding());
        }
        if (this.observableMsg.getBinding() != null) {
            executeBindingsOn(this.observableMsg.getBinding());
        }
    }

    /**
     * The switch routes ids 1 to 19 all to the same listener, so the listener can tell the source
     * only from the clicked view passed in; any other id does nothing.
     */
    @Override
    public final void handleCallback(final int sourceId, final View callbackArg_0) {
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        switch (sourceId) {
            // Reached from clicks on ivUserAvatar.
            case 1:
                // Each case reads mClickListener once into a local so the null check and the call
                // use the same object; with no listener the click is dropped.
                android.view.View.OnClickListener clickListener = mClickListener;

                listenerJavaLangObjectNull = (clickListener) != (null);
                if (listenerJavaLangObjectNull) {
                    clickListener.onClick(callbackArg_0);
                }
                break;
            // Reached from clicks on tvTime.
            case 2:
                android.view.View.OnClickListener clickListener1 = mClickListener;

                listenerJavaLangObjectNull = (clickListener1) != (null);
                if (listenerJavaLangObjectNull) {
                    clickListener1.onClick(callbackArg_0);
                }
                break;
            // Reached from clicks on tvOnline.
            case 3:
                android.view.View.OnClickListener clickListener2 = mClickListener;

                listenerJavaLangObjectNull = (clickListener2) != (null);
                if (listenerJavaLangObjectNull) {
                    clickListener2.onClick(callbackArg_0);
                }
                break;
            // Reached from clicks on ivCover.
            case 4:
                android.view.View.OnClickListener clickListener3 = mClickListener;

                listenerJavaLangObjectNull = (clickListener3) != (null);
                if (listenerJavaLangObjectNull) {
                    clickListener3.onClick(callbackArg_0);
                }
                break;
            // Reached from clicks on ivShare.
            case 5:
                android.view.View.OnClickListener clickListener4 = mClickListener;

                listenerJavaLangObjectNull = (clickListener4) != (null);
                if (listenerJavaLangObjectNull) {
                    clickListener4.onClick(callbackArg_0);
                }
                break;
            // Reached from clicks on relativeLayout.
            case 6:
                android.view.View.OnClickListener clickListener5 = mClickListener;

                listenerJavaLangObjectNull = (clickListener5) != (null);
                if (listenerJavaLangObjectNull) {
                    clickListener5.onClick(callbackArg_0);
                }
                break;
            // Reached from clicks on tvGuide.
            case 7:
                android.view.View.OnClickListener clickListener6 = mClickListener;

                listenerJavaLangObjectNull = (clickListener6) != (null);
                if (listenerJavaLangObjectNull) {
                    clickListener6.onClick(callbackArg_0);
                }
                break;
            // Reached from clicks on tvTip.
            case 8:
                android.view.View.OnClickListener clickListener7 = mClickListener;

                listenerJavaLangObjectNull = (clickListener7) != (null);
                if (listenerJavaLangObjectNull) {
                    clickListener7.onClick(callbackArg_0);
                }
                break;
            // Reached from clicks on tvTopic.
            case 9:
                android.view.View.OnClickListener clickListener8 = mClickListener;

                listenerJavaLangObjectNull = (clickListener8) != (null);
                if (listenerJavaLangObjectNull) {
                    clickListener8.onClick(callbackArg_0);
                }
                break;
            // Reached from clicks on tvTitle.
            case 10:
                android.view.View.OnClickListener clickListener9 = mClickListener;

                listenerJavaLangObjectNull = (clickListener9) != (null);
                if (listenerJavaLangObjectNull) {
                    clickListener9.onClick(callbackArg_0);
                }
                break;
            // Reached from clicks on ivFlower.
            case 11:
                android.view.View.OnClickListener clickListener10 = mClickListener;

                listenerJavaLangObjectNull = (clickListener10) != (null);
                if (listenerJavaLangObjectNull) {
                    clickListener10.onClick(callbackArg_0);
                }
                break;
            // Reached from clicks on ivRedPacket.
            case 12:
                android.view.View.OnClickListener clickListener11 = mClickListener;

                listenerJavaLangObjectNull = (clickListener11) != (null);
                if (listenerJavaLangObjectNull) {
                    clickListener11.onClick(callbackArg_0);
                }
                break;
            // Reached from clicks on photoView.
            case 13:
                android.view.View.OnClickListener clickListener12 = mClickListener;

                listenerJavaLangObjectNull = (clickListener12) != (null);
                if (listenerJavaLangObjectNull) {
                    clickListener12.onClick(callbackArg_0);
                }
                break;
            // Reached from clicks on ivPk.
            case 14:
                android.view.View.OnClickListener clickListener13 = mClickListener;

                listenerJavaLangObjectNull = (clickListener13) != (null);
                if (listenerJavaLangObjectNull) {
                    clickListener13.onClick(callbackArg_0);
                }
                break;
            // Reached from clicks on photoView2.
            case 15:
                android.view.View.OnClickListener clickListener14 = mClickListener;

                listenerJavaLangObjectNull = (clickListener14) != (null);
                if (listenerJavaLangObjectNull) {
                    clickListener14.onClick(callbackArg_0);
                }
                break;
            // Reached from clicks on ivEmoji.
            case 16:
                android.view.View.OnClickListener clickListener15 = mClickListener;

                listenerJavaLangObjectNull = (clickListener15) != (null);
                if (listenerJavaLangObjectNull) {
                    clickListener15.onClick(callbackArg_0);
                }
                break;
            // Reached from clicks on tvHint.
            case 17:
                android.view.View.OnClickListener clickListener16 = mClickListener;

                listenerJavaLangObjectNull = (clickListener16) != (null);
                if (listenerJavaLangObjectNull) {
                    clickListener16.onClick(callbackArg_0);
                }
                break;
            // Reached from clicks on ivSetting.
            case 18:
                android.view.View.OnClickListener clickListener17 = mClickListener;

                listenerJavaLangObjectNull = (clickListener17) != (null);
                if (listenerJavaLangObjectNull) {
                    clickListener17.onClick(callbackArg_0);
                }
                break;
            // Reached from clicks on tvRank, the highest id handled.
            case 19:
                android.view.View.OnClickListener clickListener18 = mClickListener;

                listenerJavaLangObjectNull = (clickListener18) != (null);
                if (listenerJavaLangObjectNull) {
                    clickListener18.onClick(callbackArg_0);
                }
                break;
        }
    }
}
