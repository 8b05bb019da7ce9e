/*
 * Decodes a Task from a fixed binary layout by reading each field at a hard-coded byte offset.
 * parseTask creates a new Task and hands it to parse, which fills that object in place.
 */
package com.tg.live.entity.mytask;

import com.zalveren.struct.StructReader;

public final class MytaskParseUtil {


    public static Task parseTask(byte[] body) {
        Task task = new Task();
        parse(task, body);
        return task;
    }

    /**
     * Offsets run back to back: twelve 2-byte shorts and four strings of 60, 80, 90 and 20 bytes,
     * so the layout ends at byte 274 (254 + 20).
     */
    public static void parse(Task task, byte[] body) {
        task.setTaskId(StructReader.readShort(body, 0));
        task.setSort(StructReader.readShort(body, 2));
        task.setBigType(StructReader.readShort(body, 4));
        task.setSmallType(StructReader.readShort(body, 6));
        task.setSzName(StructReader.readString(body, 8, 60));
        task.setSteps(StructReader.readShort(body, 68));
        task.setCurrentStep(StructReader.readShort(body, 70));
        task.setEventCount(StructReader.readShort(body, 72));
        task.setCurrentEventCount(StructReader.readShort(body, 74));
        task.setState(StructReader.readShort(body, 76));
        task.setDayCountLimit(StructReader.readShort(body, 78));
        task.setPicUrl(StructReader.readString(body, 80, 80));
        task.setDetail_1(StructReader.readString(body, 160, 90));
        task.setRewardType(StructReader.readShort(body, 250));
        task.setRewardNumMin(StructReader.readShort(body, 252));
        // The last slot is read as a 20-byte string, matching Task's String rewardNumMax;
        // rewardedCoin is never read here and keeps its default.
        task.setRewardNumMax(StructReader.readString(body, 254, 20));
    }

}
