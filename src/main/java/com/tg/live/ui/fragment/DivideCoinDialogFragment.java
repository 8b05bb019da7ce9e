package com.tg.live.ui.fragment;

import android.os.Bundle;

import com.tg.live.entity.VoiceRoom;
import com.tg.live.entity.VoiceRoomTypeInfo;
import com.tg.live.ui.df.WebBottomDF;
import com.tg.live.util.DomainConfig;
import com.tg.live.util.UrlBuilder;

/**
 * The voice room's coin bonus, as a bottom web page for the current voice room and its master.
 */
public class DivideCoinDialogFragment extends WebBottomDF {

    /**
     * The URL is fixed when the fragment is constructed. Until the personal room info has loaded,
     * master idx 0 is sent with the room id.
     */
    public DivideCoinDialogFragment() {
        VoiceRoom voiceRoom = VoiceRoom.getInstance();
        VoiceRoomTypeInfo info = voiceRoom.getPersonalRoomInfoMutableLiveData().getValue();
        Bundle args = new Bundle();
        args.putString("webUrl", DomainConfig.loginUrl("/Voice/DivideCoin")
                + UrlBuilder.tokenQuery(UrlBuilder.buildRoomParams(info == null ? 0 : info.getMasterIdx(), voiceRoom.getRoomId())));
        setArguments(args);
    }
}
