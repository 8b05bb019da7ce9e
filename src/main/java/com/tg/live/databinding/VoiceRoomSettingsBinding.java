/*
 * Binds a voice room settings screen to four variables: a counter flag, a fight flag, room info
 * and a click handler. Each setter stores its value, raises its own dirty bit and requests a
 * rebind, while invalidateAll raises a separate bit that stands for every variable.
 * executeBindings snapshots the bits, derives text and visibility only for the groups whose bits
 * are set, and then writes them to the views. Ten click sources are attached to views on a full
 * rebind, and each click goes through handleClick to whatever handler is current at that moment.
 */
package com.tg.live.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.drip.live.R;
import com.tg.live.generated.callback.ClickCallback;
import com.tg.live.entity.socket.VoiceRoomInfo;
import com.tg.live.ui.view.PhotoView;

public class VoiceRoomSettingsBinding extends VoiceRoomSettingsBindingBase implements ClickCallback.ClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 15 through 20 are filled by view id, and slots 0 through 14 come from binding tags
        // in the layout. Each of the tag-found views has its tag cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_room_pic, 15);
        sViewsWithIds.put(R.id.tv_room_bg, 16);
        sViewsWithIds.put(R.id.switch_team_fight, 17);
        sViewsWithIds.put(R.id.layout_switch_counter, 18);
        sViewsWithIds.put(R.id.switch_counter, 19);
        sViewsWithIds.put(R.id.switch_autoUp, 20);
    }

    /**
     * There is one listener for each click source id from 1 to 10. Each is built once in the
     * constructor and attached to its view in executeBindings.
     */
    private final android.view.View.OnClickListener mOnClickListener3;
    // views
    private final LinearLayout mboundView0;
    private final android.view.View.OnClickListener mOnClickListener6;
    private final android.view.View.OnClickListener mOnClickListener7;
    private final android.view.View.OnClickListener mOnClickListener1;
    private final android.view.View.OnClickListener mOnClickListener9;
    private final android.view.View.OnClickListener mOnClickListener8;
    private final android.view.View.OnClickListener mOnClickListener4;
    private final android.view.View.OnClickListener mOnClickListener2;
    private final android.view.View.OnClickListener mOnClickListener10;
    private final android.view.View.OnClickListener mOnClickListener5;
    // dirty flag
    private long mDirtyFlags = -1;

    public VoiceRoomSettingsBinding(DataBindingComponent bindingComponent, View root) {
        // The array has 21 slots: the root at 0, tagged views at 1 to 14, and id-found views at 15
        // to 20.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private VoiceRoomSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments reach the base constructor by position, so each base field receives the slot
        // listed in the same place. Reordering either list makes fields refer to different views.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[12]
                , (ConstraintLayout) bindings[8]
                , (ConstraintLayout) bindings[9]
                , (ConstraintLayout) bindings[4]
                , (ConstraintLayout) bindings[10]
                , (ConstraintLayout) bindings[1]
                , (ConstraintLayout) bindings[6]
                , (ConstraintLayout) bindings[13]
                , (ConstraintLayout) bindings[18]
                , (ConstraintLayout) bindings[14]
                , (PhotoView) bindings[3]
                , (Switch) bindings[20]
                , (Switch) bindings[11]
                , (Switch) bindings[19]
                , (Switch) bindings[17]
                , (TextView) bindings[16]
                , (TextView) bindings[5]
                , (TextView) bindings[15]
                , (TextView) bindings[2]
                , (TextView) bindings[7]
        );
        this.frameRoot.setTag(null);
        this.layoutPassword.setTag(null);
        this.layoutCounter.setTag(null);
        this.layoutAutoUp.setTag(null);
        this.layoutTeamFight.setTag(null);
        this.layoutRoomLock.setTag(null);
        this.layoutRoomPic.setTag(null);
        this.layoutNotice.setTag(null);
        this.layoutSwitchCounter.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.photoRoomPic.setTag(null);
        this.switchCounter.setTag(null);
        this.textRoomName.setTag(null);
        this.textPasswordHint.setTag(null);
        this.textPassword.setTag(null);
        // Tags the root view with this binding so the data binding library can find the binding
        // from the view.
        setRootTag(root);
        // listeners
        mOnClickListener3 = new ClickCallback(this, 3);
        mOnClickListener6 = new ClickCallback(this, 6);
        mOnClickListener7 = new ClickCallback(this, 7);
        mOnClickListener1 = new ClickCallback(this, 1);
        mOnClickListener9 = new ClickCallback(this, 9);
        mOnClickListener8 = new ClickCallback(this, 8);
        mOnClickListener4 = new ClickCallback(this, 4);
        mOnClickListener2 = new ClickCallback(this, 2);
        mOnClickListener10 = new ClickCallback(this, 10);
        mOnClickListener5 = new ClickCallback(this, 5);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x10 is set, but every group in executeBindings tests a mask that includes it,
            // so a full rebind recomputes all views and reattaches the listeners.
            mDirtyFlags = 0x10L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 5, 4, 10 and 2 map to the four variables, and any other id returns false without
        // changing anything. A value of the wrong type fails its cast with a ClassCastException.
        if (5 == variableId) {
            setCounterEnabled((Boolean) variable);
        } else if (4 == variableId) {
            setFightEnabled((Boolean) variable);
        } else if (10 == variableId) {
            setRoomInfo((VoiceRoomInfo) variable);
        } else if (2 == variableId) {
            setClickHandler((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCounterEnabled(Boolean counterEnabled) {
        this.mCounterEnabled = counterEnabled;
        synchronized (this) {
            // Each setter raises only its own bit under the lock, so several setters called before
            // one rebind merge into a single pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setFightEnabled(Boolean fightEnabled) {
        this.mFightEnabled = fightEnabled;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setRoomInfo(VoiceRoomInfo roomInfo) {
        this.mRoomInfo = roomInfo;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setClickHandler(android.view.View.OnClickListener ClickHandler) {
        // Bit 0x8 is not part of any mask in executeBindings, so replacing the handler redraws
        // nothing. handleClick reads this field at click time and therefore picks up the new
        // handler.
        this.mClickHandler = ClickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are swapped out and cleared under the lock, and the views are updated
            // outside it. A setter that runs after the swap raises its bit again and requests
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean counterEnabled = this.mCounterEnabled;
        Boolean fightEnabled = this.mFightEnabled;
        VoiceRoomInfo roomInfo = this.mRoomInfo;
        android.view.View.OnClickListener clickHandler = this.mClickHandler;
        String roomInfoRoomPwdTextPassJAVALangStringTextPa = null;
        int textPasswordHintVisibility = 0;
        boolean roomInfoStateZero = false;
        int roomInfoState = 0;
        // Locals keep these defaults whenever their group's bits are clear, and in that case they
        // are never written to a view.
        int countEnabledI0VISIBLECountVISGONE = 0;
        String roomInfoRoomPhoto = null;
        java.lang.String roomInfoRoomNameTextPhotoViewTextR = null;
        boolean roomInfoRoomPwdIsEmptyTextPass = false;
        java.lang.String roomInfoRoomPwdTextPass = null;
        int fightEnabledI0VISIBLECountVISGONE = 0;

        // A null flag unboxes to false. The password, counter and notice layouts therefore show
        // only when the counter flag is true, and are gone when it is false or unset.
        if ((dirtyFlags & 0x11L) != 0) {


            countEnabledI0VISIBLECountVISGONE = ViewDataBinding.safeUnbox(counterEnabled) ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x12L) != 0) {


            // The same rule applies to the auto-up, room lock and room picture layouts, driven by
            // the fight flag.
            fightEnabledI0VISIBLECountVISGONE = ViewDataBinding.safeUnbox(fightEnabled) ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x14L) != 0) {


            // With no room info, the photo, name and password stay null and the state stays 0. The
            // screen then shows the password placeholder and a visible password hint.
            if (roomInfo != null) {
                // read roomInfo.roomPhoto
                roomInfoRoomPhoto = roomInfo.getRoomPhoto();
                // read roomInfo.roomName
                roomInfoRoomNameTextPhotoViewTextR = roomInfo.getRoomName();
                // read roomInfo.roomPwd
                roomInfoRoomPwdTextPass = roomInfo.getRoomPwd();
                // read roomInfo.state
                roomInfoState = roomInfo.getState();
            }


            // read roomInfo.roomPwd.isEmpty()
            roomInfoRoomPwdIsEmptyTextPass = TextUtils.isEmpty(roomInfoRoomPwdTextPass);
            // read roomInfo.state == 0
            roomInfoStateZero = roomInfoState == 0;
            if ((dirtyFlags & 0x14L) != 0) {
                if (roomInfoRoomPwdIsEmptyTextPass) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x14L) != 0) {
                if (roomInfoStateZero) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }


            // read roomInfo.roomPwd.isEmpty() ? "暂无密码" : roomInfo.roomPwd
            roomInfoRoomPwdTextPassJAVALangStringTextPa = ((roomInfoRoomPwdIsEmptyTextPass) ? ("暂无密码") : (roomInfoRoomPwdTextPass));
            // read roomInfo.state == 0 ? VISIBLE : GONE
            textPasswordHintVisibility = roomInfoStateZero ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // These three layouts share the counter visibility, and the group below shares the
            // fight visibility.
            this.layoutPassword.setVisibility(countEnabledI0VISIBLECountVISGONE);
            this.layoutCounter.setVisibility(countEnabledI0VISIBLECountVISGONE);
            this.layoutNotice.setVisibility(countEnabledI0VISIBLECountVISGONE);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            this.layoutAutoUp.setVisibility(fightEnabledI0VISIBLECountVISGONE);
            this.layoutRoomLock.setVisibility(fightEnabledI0VISIBLECountVISGONE);
            this.layoutRoomPic.setVisibility(fightEnabledI0VISIBLECountVISGONE);
        }
        // Listeners are attached only on a full rebind, because the listener objects never change.
        // Later changes to single variables skip this block.
        if ((dirtyFlags & 0x10L) != 0) {

            this.frameRoot.setOnClickListener(mOnClickListener8);
            this.layoutPassword.setOnClickListener(mOnClickListener4);
            this.layoutCounter.setOnClickListener(mOnClickListener5);
            this.layoutAutoUp.setOnClickListener(mOnClickListener2);
            this.layoutTeamFight.setOnClickListener(mOnClickListener6);
            this.layoutRoomLock.setOnClickListener(mOnClickListener1);
            this.layoutRoomPic.setOnClickListener(mOnClickListener3);
            this.layoutNotice.setOnClickListener(mOnClickListener9);
            this.layoutSwitchCounter.setOnClickListener(mOnClickListener10);
            this.switchCounter.setOnClickListener(mOnClickListener7);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // The photo value is passed to PhotoView.loadPhoto as is, including null when room
            // info is missing.
            PhotoView.loadPhoto(this.photoRoomPic, roomInfoRoomPhoto);
            TextViewBindingAdapter.setText(this.textRoomName, roomInfoRoomNameTextPhotoViewTextR);
            this.textPasswordHint.setVisibility(textPasswordHintVisibility);
            TextViewBindingAdapter.setText(this.textPassword, roomInfoRoomPwdTextPassJAVALangStringTextPa);
        }
    }

    @Override
    public final void handleClick(int sourceId, android.view.View callbackArg_0) {
        switch (sourceId) {
            case 3: {
                // localize variables for thread safety
                android.view.View.OnClickListener clickHandler = mClickHandler;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                // With no handler set, the click is dropped without any effect.
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                android.view.View.OnClickListener clickHandler = mClickHandler;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                android.view.View.OnClickListener clickHandler = mClickHandler;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                android.view.View.OnClickListener clickHandler = mClickHandler;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                android.view.View.OnClickListener clickHandler = mClickHandler;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                android.view.View.OnClickListener clickHandler = mClickHandler;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                android.view.View.OnClickListener clickHandler = mClickHandler;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                android.view.View.OnClickListener clickHandler = mClickHandler;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 10: {
                // localize variables for thread safety
                android.view.View.OnClickListener clickHandler = mClickHandler;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                android.view.View.OnClickListener clickHandler = mClickHandler;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;


                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            default:
                break;
        }
    }
}
