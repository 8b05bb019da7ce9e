package com.tg.live.entity.mytask;

import java.util.List;

/**
 * The task list the room server sends as JSON: code 1 when it holds the user's tasks.
 */
public class ReceiveTask {

    private int code;
    /**
     * Read taskInfo only when code is 1. Otherwise it holds none of the user's tasks.
     */
    private List<Task> taskInfo;

    public int getCode() {
        return code;
    }

    public List<Task> getTaskInfo() {
        return taskInfo;
    }
}
