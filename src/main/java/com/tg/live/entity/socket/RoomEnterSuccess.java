package com.tg.live.entity.socket;

/**
 * The room was entered; blockSysInfo is not 0 when the room's system messages are blocked.
 */
public class RoomEnterSuccess {

    /**
     * Defaults to 0, so system messages count as not blocked until this is set.
     */
    private int blockSysInfo;

    public int getBlockSysInfo() {
        return blockSysInfo;
    }

    public void setBlockSysInfo(int blockSysInfo) {
        this.blockSysInfo = blockSysInfo;
    }
}
