/*
 * Maps anchor ids to live players and their video views through two parallel lists. Each int array
 * in playerIds lines up by position with a TxPlayerHolder array in playerGroups, so addPlayers and
 * addPlayerIds must receive groups in the same order. A static map records per-id visibility and
 * is shared by all instances.
 */
package com.tg.live.util;

import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tg.live.entity.TxPlayerHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayerManager {

    /**
     * Static, so every instance sees the same entries. Ids that were never set read as not
     * visible.
     */
    public static Map<Integer, Boolean> visibilityMap = new HashMap<>();

    private List<TxPlayerHolder[]> playerGroups = new ArrayList<>();
    private List<int[]> playerIds = new ArrayList<>();

    public void addPlayers(TxPlayerHolder[]... players){
        Collections.addAll(playerGroups, players);
    }

    public void addPlayerIds(int[]... ids){
        Collections.addAll(playerIds, ids);
    }

    public static void setVisibility(int id, boolean visible){
        visibilityMap.put(id, visible);
    }

    public static boolean isVisible(int anchorIdx){
        Boolean result = visibilityMap.get(anchorIdx);
        return result == null ? false : result;
    }

    public Map<Integer, Boolean> getVisibilityMap(){
        return visibilityMap;
    }

    public TXLivePlayer getLivePlayer(int anchorIdx){
        // Id 0 is rejected up front, so zero entries in an id array never match.
        if(anchorIdx == 0) return null;
        for(int i = 0; i < playerIds.size(); i++){
            int[] thisIds = playerIds.get(i);
            for(int j = 0; j < thisIds.length; j++){
                if(anchorIdx == thisIds[j]){
                    // Every id array needs at least two entries because index 1 is read. When that
                    // second id is 0, the group counts as a single player and holder 0 serves any
                    // matching position. Otherwise id j maps to holder j + 1: ids {5, 7} with 7
                    // matching return holder 2, so the holder array must be one longer than the id
                    // array.
                    if(thisIds[1] == 0){
                        return playerGroups.get(i)[0].getTxLivePlayer();
                    } else {
                        return playerGroups.get(i)[j + 1].getTxLivePlayer();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup as getLivePlayer, returning the view instead of the player.
     */
    public TXCloudVideoView getVideoView(int anchorIdx){
        if(anchorIdx == 0) return null;
        for(int i = 0; i < playerIds.size(); i++){
            int[] thisIds = playerIds.get(i);
            for(int j = 0; j < thisIds.length; j++){
                if(anchorIdx == thisIds[j]){
                    if(thisIds[1] == 0){
                        return playerGroups.get(i)[0].getTxCloudVideoView();
                    } else {
                        return playerGroups.get(i)[j + 1].getTxCloudVideoView();
                    }
                }
            }
        }
        return null;
    }

}
