/*
 * Abstract base for voice-room talk fragments. Subclasses supply refresh, the talk listener and
 * event dispatch, while the base clears the gift panel's selected user each time the fragment
 * starts and when it is destroyed.
 */
package com.tg.live.ui.module.voice.fragment;

import com.tg.live.base.BaseFragment;
import com.tg.live.ui.module.voice.df.VoiceGiftPanelDF;

/**
 * 语音房发言的Fragment
 */

public abstract class BaseVoiceTalkFragment extends BaseFragment {

    public abstract void refresh();

    public abstract void setTalkListener(VoiceTalkCallback talkListener);

    public abstract void dispatchEvent(int event, Object arg);



    @Override
    public void onStart() {
        super.onStart();
        VoiceGiftPanelDF.resetSelectedUser();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VoiceGiftPanelDF.resetSelectedUser();
    }
}
