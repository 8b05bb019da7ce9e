/*
 * Holds a voice room's channel id and master index, with checks that classify the room by its
 * channel id alone.
 */
package com.tg.live.entity;

import com.zalveren.struct.StructField;

public class VoiceRoomTypeInfo {
    /**
     * The StructField order values place channelId first and masterIdx second.
     */
    @StructField(order = 0)
    private int channelId;
    @StructField(order = 1)
    private int masterIdx;

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getMasterIdx() {
        return masterIdx;
    }

    public void setMasterIdx(int masterIdx) {
        this.masterIdx = masterIdx;
    }


    public boolean isSmallCircle(){
        return channelId ==10;
    }

    public boolean isPersonalRoom(){
        return channelId ==5;
    }

    /**
     * Equals isSmallCircle() || isPersonalRoom(): channel 10 or 5 gives true, and any other id,
     * such as 7, gives false.
     */
    public boolean isDisableTeamFight() {
        return channelId == 10 || channelId == 5;
    }
}
