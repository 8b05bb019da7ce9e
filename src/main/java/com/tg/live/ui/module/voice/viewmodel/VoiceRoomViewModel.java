/*
 * Loads the data for a voice room screen through three independent requests started by loadAll:
 * room activities go to roomEventsLive and a cached list, share info goes to a field read by
 * getShareInfo, and the user card sets the voice-anchor flag on the app's user info. The activity
 * and share requests are bound to the passed fragment through RxLife. All three are registered
 * with addDisposable.
 */
package com.tg.live.ui.module.voice.viewmodel;

import http.client.request.HttpRequest;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.rxjava.rxlife.RxLife;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseViewModel;
import com.tg.live.entity.RoomEvent;
import com.tg.live.entity.UserForCard;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.entity.VoiceShareInfo;
import com.tg.live.net.CryptoUtil;
import com.tg.live.net.rx.ResponseTransformer;
import com.tg.live.crypto.HashUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class VoiceRoomViewModel extends BaseViewModel {
    private MutableLiveData<List<RoomEvent>> roomEventsLive = new MutableLiveData<>();
    private List<RoomEvent> roomEvents;
    private VoiceShareInfo shareInfo;
    /**
     * Set only while loadAll runs. The two RxLife-bound loaders read it while their chains are
     * being built.
     */
    private Fragment fragment;

    public VoiceRoomViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<RoomEvent>> getRoomEventsLive() {
        return roomEventsLive;
    }

    /**
     * Returns null until the share-info request has succeeded.
     */
    public VoiceShareInfo getShareInfo() {
        return shareInfo;
    }

    /**
     * The loaders run in order and read the fragment field as they build their chains. Clearing it
     * afterwards only drops the held reference. The two loaders that use it are private, so
     * loadAll is their only caller.
     */
    public void loadAll(@NonNull Fragment fragment) {
        this.fragment = fragment;
        loadRoomEvents();
        loadShareInfo();
        loadUserCard();
        this.fragment = null;
    }

    //获取房间活动
    private void loadRoomEvents() {
        addDisposable(HttpRequest.get("/live/get_roomac_v3.aspx").setLiveDomain()
                .add("viplevel", AppHolder.getInstance().userInfo.getLevel())
                .add("grade", AppHolder.getInstance().userInfo.getGradeLevel())
                .add("roomtype", 2)
                .asList(RoomEvent.class)
                .as(RxLife.asOnMain(fragment))
                .subscribe(list -> updateRoomEvents(list)));
    }

    private void updateRoomEvents(List<RoomEvent> roomEvents) {
        // The LiveData value and the field end up holding the same list.
        roomEventsLive.setValue(roomEvents);
        this.roomEvents = roomEvents;
    }

    private void loadShareInfo() {
        addDisposable(HttpRequest.createVoice("/Share/GetVoiceShareInfo").setVoiceDomain()
                .add("roomid", VoiceRoom.getInstance().getRoomId())
                .asObject(VoiceShareInfo.class)
                .compose(new ResponseTransformer<>())
                .as(RxLife.asOnMain(fragment))
                .subscribe(info -> updateShareInfo(info)));
    }

    private void updateShareInfo(VoiceShareInfo shareInfo) throws Exception {
        this.shareInfo = shareInfo;
    }

    private void loadUserCard() {
        // The random suffix is (int) of a value in [0, 99999), so it ranges from 0 to 99998. For
        // example, 0.5 gives 49999.
        String text = "userId=null&userIdx=" + AppHolder.getInstance().getUserIdx()
                + "&password=" + CryptoUtil.encode(HashUtil.hash("null")) + "&pType=1"
                + "&random=" + (int) (Math.random() * 99999d);
        addDisposable(HttpRequest.post("/live/getuserinfo_v3.aspx").setLiveDomain()
                .add("param", CryptoUtil.encrypt(text))
                .asObject(UserForCard.class)
                .compose(new ResponseTransformer<>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(card -> applyVoiceAnchor(card)));
    }

    private static void applyVoiceAnchor(UserForCard card) throws Exception {
        // Only the value "1" sets the anchor flag. Any other value leaves the current flag as it
        // is, and nothing here resets it to false.
        if (card.getIsonetvoiceanchor().equals("1")) {
            AppHolder.getInstance().getUserInfo().setVoiceAnchor(true);
        }
    }

}
