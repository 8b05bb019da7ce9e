package com.tg.live.entity.socket;

import com.tg.live.util.ByteReader;

/**
 * One of the user's tasks. Packet record: ints taskId, state and progress at 0, 4 and 8.
 */
public class UserTaskInfo {
    public final int taskId;
    public final int state;
    public final int progress;

    public UserTaskInfo(byte[] data) {
        taskId = ByteReader.readInt(data, 0);
        state = ByteReader.readInt(data, 4);
        progress = ByteReader.readInt(data, 8);
    }
}
