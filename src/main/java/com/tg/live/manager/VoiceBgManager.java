/*
 * Singleton cache of background entries. updateBgInfos stores the list from a non-null VoiceBg and
 * posts it to the LiveData, and getBgImage looks up an image by id.
 */
package com.tg.live.manager;

import androidx.lifecycle.MutableLiveData;

import com.tg.live.entity.VoiceBg;

import java.util.List;

public class VoiceBgManager {

    private MutableLiveData<List<VoiceBg.BgInfoBean>> bgInfosLiveData = new MutableLiveData<>();

    private static VoiceBgManager instance;

    private List<VoiceBg.BgInfoBean> bgInfos;

    public MutableLiveData<List<VoiceBg.BgInfoBean>> getBgInfosLiveData() {
        return bgInfosLiveData;
    }

    public static VoiceBgManager getInstance() {
        if (instance == null) {
            synchronized (VoiceBgManager.class) {
                if (instance == null) instance = new VoiceBgManager();
            }
        }
        return instance;
    }


    public void updateBgInfos(VoiceBg voiceBg) {
        if (voiceBg != null) {
            bgInfos = voiceBg.getBgInfo();
            bgInfosLiveData.postValue(bgInfos);
        }
    }

    /**
     * A linear scan returns the first matching entry's image. It returns null when nothing has
     * been loaded or no id matches.
     */
    public String getBgImage(int bgId) {
        if (bgInfos == null) return null;
        for (VoiceBg.BgInfoBean bgInfoBean : bgInfos) {
            if (bgInfoBean.getBgId() == bgId) return bgInfoBean.getImgBg();
        }
        return null;
    }
}
