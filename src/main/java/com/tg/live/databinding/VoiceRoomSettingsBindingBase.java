/*
 * Declares the views and variables of the voice room settings binding. A subclass finds the views,
 * stores variables through the four abstract setters and writes them to the views on rebind. The
 * view fields are final and set once by the constructor. The variables are protected so the
 * subclass can read them while rebinding.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.tg.live.entity.socket.VoiceRoomInfo;
import com.tg.live.ui.view.PhotoView;

public abstract class VoiceRoomSettingsBindingBase extends ViewDataBinding {
    /**
     * The views are public so screen code can reach them directly. The room background row and
     * text, the title text, and the team fight, auto-up and room lock switches are only exposed
     * here; the subclass rebind gives them no visibility, text or listener.
     */
    public final FrameLayout frameRoot;
    public final ConstraintLayout layoutPassword;
    public final ConstraintLayout layoutCounter;
    public final ConstraintLayout layoutAutoUp;
    public final ConstraintLayout layoutTeamFight;
    public final ConstraintLayout layoutRoomLock;
    public final ConstraintLayout layoutRoomPic;
    public final ConstraintLayout layoutNotice;
    public final ConstraintLayout layoutRoomBg;
    public final ConstraintLayout layoutSwitchCounter;
    public final PhotoView photoRoomPic;
    public final Switch switchTeamFight;
    public final Switch switchCounter;
    public final Switch switchAutoUp;
    public final Switch switchRoomLock;
    public final TextView textRoomBg;
    public final TextView textRoomName;
    public final TextView textRoomTitle;
    public final TextView textPasswordHint;
    public final TextView textPassword;
    // variables
    protected Boolean mCounterEnabled;
    protected Boolean mFightEnabled;
    protected VoiceRoomInfo mRoomInfo;
    /**
     * The handler is kept here and read on each click rather than captured by the listeners, so a
     * new handler applies at once.
     */
    protected View.OnClickListener mClickHandler;

    protected VoiceRoomSettingsBindingBase(Object bindingComponent, View root, int localFieldCount
            , FrameLayout frameRoot
            , ConstraintLayout layoutPassword
            , ConstraintLayout layoutCounter
            , ConstraintLayout layoutAutoUp
            , ConstraintLayout layoutTeamFight
            , ConstraintLayout layoutRoomLock
            , ConstraintLayout layoutRoomPic
            , ConstraintLayout layoutNotice
            , ConstraintLayout layoutRoomBg
            , ConstraintLayout layoutSwitchCounter
            , PhotoView photoRoomPic
            , Switch switchTeamFight
            , Switch switchCounter
            , Switch switchAutoUp
            , Switch switchRoomLock
            , TextView textRoomBg
            , TextView textRoomName
            , TextView textRoomTitle
            , TextView textPasswordHint
            , TextView textPassword
    ) {
        // localFieldCount is passed through to the library; the subclass passes 0 because it
        // observes no fields.
        super(bindingComponent, root, localFieldCount);
        this.frameRoot = frameRoot;
        this.layoutPassword = layoutPassword;
        this.layoutCounter = layoutCounter;
        this.layoutAutoUp = layoutAutoUp;
        this.layoutTeamFight = layoutTeamFight;
        this.layoutRoomLock = layoutRoomLock;
        this.layoutRoomPic = layoutRoomPic;
        this.layoutNotice = layoutNotice;
        this.layoutRoomBg = layoutRoomBg;
        this.layoutSwitchCounter = layoutSwitchCounter;
        this.photoRoomPic = photoRoomPic;
        this.switchTeamFight = switchTeamFight;
        this.switchCounter = switchCounter;
        this.switchAutoUp = switchAutoUp;
        this.switchRoomLock = switchRoomLock;
        this.textRoomBg = textRoomBg;
        this.textRoomName = textRoomName;
        this.textRoomTitle = textRoomTitle;
        this.textPasswordHint = textPasswordHint;
        this.textPassword = textPassword;
    }

    /**
     * The subclass implements each setter by storing the value, raising that variable's dirty bit,
     * notifying the property change and requesting a rebind.
     */
    public abstract void setClickHandler(View.OnClickListener ClickHandler);

    public abstract void setRoomInfo(VoiceRoomInfo roomInfo);

    public abstract void setFightEnabled(Boolean FightEnabled);

    public abstract void setCounterEnabled(Boolean CounterEnabled);
}
