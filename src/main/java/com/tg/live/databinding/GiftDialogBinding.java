/*
 * Binds the gift dialog: mapBindings collects 24 views, the constructor hands them to
 * GiftDialogBaseBinding in that class's parameter order, and seven views each get a ClickCallback.
 * Clicks are not tied to a fixed handler: each callback calls onClick here with its source id, and
 * onClick looks up the clickHandler field at click time and forwards the view to it.
 * setClickListener and invalidateAll only set dirty bits and request a rebind; executeBindings
 * later attaches the callbacks to the views when bit 0x2 is set.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drip.live.R;
import com.tg.live.binding.callback.ClickCallback;
import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.GiftView;

public class GiftDialogBinding extends GiftDialogBaseBinding implements ClickCallback.ClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only indices 8 to 23 are located by id; index 0, the root, and 1 to 7, the seven
        // clickable views, are not in this map.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_dialog, 8);
        sViewsWithIds.put(R.id.top_group, 9);
        sViewsWithIds.put(R.id.top_send_to, 10);
        sViewsWithIds.put(R.id.tv_send_to, 11);
        sViewsWithIds.put(R.id.gift_panel_head, 12);
        sViewsWithIds.put(R.id.gift_to, 13);
        sViewsWithIds.put(R.id.voice_top_group, 14);
        sViewsWithIds.put(R.id.top_vertical_divider, 15);
        sViewsWithIds.put(R.id.recycler_room_user, 16);
        sViewsWithIds.put(R.id.gift_view, 17);
        sViewsWithIds.put(R.id.ll_send, 18);
        sViewsWithIds.put(R.id.bill_miao, 19);
        sViewsWithIds.put(R.id.bill_count, 20);
        sViewsWithIds.put(R.id.add_currency1, 21);
        sViewsWithIds.put(R.id.add_currency2, 22);
        sViewsWithIds.put(R.id.line, 23);
    }

    /**
     * Starts with every bit set and is overwritten by invalidateAll at the end of the constructor.
     * Bit 0x1 marks a changed click handler and bit 0x2 means the click callbacks must be
     * attached.
     */
    private long dirtyFlags = -1L;
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private final android.view.View.OnClickListener topSendListener;
    private final android.view.View.OnClickListener boxListener;
    private final android.view.View.OnClickListener giftListener;
    private final android.view.View.OnClickListener closeIconListener;
    private final android.view.View.OnClickListener giftViewListener;
    private final android.view.View.OnClickListener titleListener;
    private final android.view.View.OnClickListener sendLayoutListener;

    public GiftDialogBinding(DataBindingComponent bindingComponent, View root) {
        // 24 is the array length, one slot for each index 0 to 23 used in the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private GiftDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows GiftDialogBaseBinding's constructor rather than index order, so
        // swapping two entries would hand a view to the wrong field or fail its cast with
        // ClassCastException.
        super(bindingComponent, root, 0, (TextView) bindings[21], (TextView) bindings[22],
                (TextView) bindings[20], (ImageView) bindings[19],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[8],
                (CircleImageView) bindings[12], (Button) bindings[6], (TextView) bindings[13],
                (GiftView) bindings[17], (ImageView) bindings[2], (View) bindings[23],
                (View) bindings[18], (RecyclerView) bindings[16], (ImageView) bindings[5],
                (ImageView) bindings[3], (ImageView) bindings[4], (Group) bindings[9],
                (View) bindings[10], (View) bindings[15], (ImageView) bindings[7],
                (TextView) bindings[11], (View) bindings[1], (Group) bindings[14]);
        // The seven clickable views and the root have their tags cleared once mapBindings has
        // found them.
        this.closeIcon.setTag(null);
        this.ivRecharge.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.giftSend.setTag(null);
        this.topButton1.setTag(null);
        this.topButton2.setTag(null);
        this.ivSendAllMicro.setTag(null);
        this.box.setTag(null);
        // Registers this binding on the root view so it can later be found from that view.
        setRootTag(root);
        // Source ids: 1 box, 2 ivRecharge, 3 topButton1, 4 topButton2, 5 giftSend, 6 close, 7
        // ivSendAllMicro; each must exist in onClick.
        topSendListener = new ClickCallback(this, 3);
        boxListener = new ClickCallback(this, 1);
        giftListener = new ClickCallback(this, 5);
        closeIconListener = new ClickCallback(this, 6);
        giftViewListener = new ClickCallback(this, 4);
        titleListener = new ClickCallback(this, 2);
        sendLayoutListener = new ClickCallback(this, 7);
        // Sets bit 0x2 and requests the first rebind; the seven callback fields above must already
        // be assigned, because executeBindings passes them to setOnClickListener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assignment rather than OR, so a pending 0x1 is dropped; that loses nothing, since
        // executeBindings acts only on 0x2.
        synchronized (this) {
            // 0x2: the click callbacks still have to be attached to the views
            dirtyFlags = 0x2L;
        }
        // Schedules executeBindings instead of running it now, so several invalidations before the
        // next pass collapse into one.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means a pass is still outstanding; executeBindings is the only method here
            // that resets it to 0.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 2 is accepted, and its value must be an OnClickListener or null, else the cast
        // throws ClassCastException. Any other id returns false and changes nothing.
        if (2 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickListener(android.view.View.OnClickListener OnClickListener) {
        // Attached callbacks read this field on each click, so the new handler is used from the
        // next click on, even before any rebind.
        this.clickHandler = OnClickListener;
        synchronized (this) {
            // Sets 0x1 only, e.g. flags 0 become 0x1, and in executeBindings 0x1 & 0x2 is 0, so
            // the callbacks are not attached again; none is needed, as the attached ones already
            // forward to whatever clickHandler holds.
            dirtyFlags |= 0x1L;
        }
        // Observers are notified with the same id 2 that setVariable accepts.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a bit set by another thread after this block
        // triggers a new pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.view.View.OnClickListener clickHandler = this.clickHandler;
        // True after invalidateAll, e.g. 0x2, or 0x3 if a handler was also set before the pass;
        // attaching is all it does, so each view needs it only once.
        if ((dirtyFlags & 0x2L) != 0) {
            this.closeIcon.setOnClickListener(closeIconListener);
            this.ivRecharge.setOnClickListener(titleListener);
            this.giftSend.setOnClickListener(giftListener);
            this.topButton1.setOnClickListener(topSendListener);
            this.topButton2.setOnClickListener(giftViewListener);
            this.ivSendAllMicro.setOnClickListener(sendLayoutListener);
            this.box.setOnClickListener(boxListener);
        }
    }

    // Every click callback forwards to the current handler, if one is set.
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // The source id picks the case, but all seven cases behave alike.
        switch (sourceId) {
            case 1: {
                // Copying the field into a local first keeps the null check and the call on the
                // same reference even if the handler is replaced meanwhile.
                android.view.View.OnClickListener clickHandler = GiftDialogBinding.this.clickHandler;
                boolean clickHandlerJavaLangObjectNull = (clickHandler) != (null);


                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                android.view.View.OnClickListener clickHandler = GiftDialogBinding.this.clickHandler;
                boolean clickHandlerJavaLangObjectNull = (clickHandler) != (null);


                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                android.view.View.OnClickListener clickHandler = GiftDialogBinding.this.clickHandler;
                boolean clickHandlerJavaLangObjectNull = (clickHandler) != (null);


                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                android.view.View.OnClickListener clickHandler = GiftDialogBinding.this.clickHandler;
                boolean clickHandlerJavaLangObjectNull = (clickHandler) != (null);


                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                android.view.View.OnClickListener clickHandler = GiftDialogBinding.this.clickHandler;
                boolean clickHandlerJavaLangObjectNull = (clickHandler) != (null);


                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 6: {
                android.view.View.OnClickListener clickHandler = GiftDialogBinding.this.clickHandler;
                boolean clickHandlerJavaLangObjectNull = (clickHandler) != (null);


                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 7: {
                android.view.View.OnClickListener clickHandler = GiftDialogBinding.this.clickHandler;
                boolean clickHandlerJavaLangObjectNull = (clickHandler) != (null);


                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            // A source id without a case is ignored.
            default:
                break;
        }
    }
}
