/*
 * Process-wide holder of recent lucky-win entries as LiveData, newest first, with a flag telling
 * observers whether the list is empty. addWin and clearWins use setValue, which LiveData allows
 * only on the main thread, so they must be called there.
 */
package com.tg.live.util;

import androidx.lifecycle.MutableLiveData;

import com.tg.live.entity.LuckyWin;

import java.util.ArrayList;
import java.util.List;

public class LuckyWinManager {

    private static LuckyWinManager instance;

    private MutableLiveData<List<LuckyWin>> luckyWins;
    private MutableLiveData<Boolean> emptyState;

    private LuckyWinManager(){
        luckyWins = new MutableLiveData<>();
        emptyState = new MutableLiveData<>(true);
    }

    public static LuckyWinManager getInstance(){
        if(instance == null){
            synchronized (VideoViewHelper.class) {
                if (instance == null) {
                    instance = new LuckyWinManager();
                }
            }
        }
        return instance;
    }

    public synchronized void addWin(LuckyWin win){
        if(luckyWins.getValue() == null){
            luckyWins.setValue(new ArrayList<>());
        }
        // Index 0 keeps the newest win at the front.
        luckyWins.getValue().add(0, win);
        // 重新赋值以通知观察者
        luckyWins.setValue(luckyWins.getValue());
        // The flag is set only on the first add after an empty state, so emptyState observers
        // aren't notified on every win.
        if(emptyState.getValue()) emptyState.setValue(false);
    }

    public void clearWins(){
        // The list is cleared in place without setValue, so list observers get no new emission.
        // Only emptyState notifies.
        if(luckyWins.getValue() != null)
            luckyWins.getValue().clear();
        emptyState.setValue(true);
    }

    public MutableLiveData<List<LuckyWin>> getLuckyWins() {
        return luckyWins;
    }

    public MutableLiveData<Boolean> getEmptyState() {
        return emptyState;
    }
}
