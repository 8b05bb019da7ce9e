package com.tg.live.entity.event;

/**
 * The task list changed (change) or was only looked at again.
 */
public class TaskChangeNotifyEvent {
    private boolean change;

    /**
     * False when the list was only looked at again, not changed.
     */
    public TaskChangeNotifyEvent(boolean change) {
        this.change = change;
    }

    public boolean isChange() {
        return change;
    }
}
