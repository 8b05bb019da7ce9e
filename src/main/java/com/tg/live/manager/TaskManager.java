/*
 * Holds the task list and applies binary socket packets to it. setTasks installs the list, and
 * onTaskListPacket copies reward data from decoded entries onto matching tasks. onTaskStatePacket
 * sets a task's state and moves the task to the front, while onRewardReceived marks a task
 * rewarded and moves it to the end or drops it. Changes post a TaskChangeNotifyEvent on EventBus
 * and post to tasksChangedLive whether any task is pending. The packet and reward handlers iterate
 * tasks, so setTasks must run first.
 */
package com.tg.live.manager;

import com.tg.live.AppHolder;
import com.tg.live.entity.ActivityTaskInfo;
import com.tg.live.entity.event.TaskChangeNotifyEvent;
import com.tg.live.entity.mytask.Reward;
import com.tg.live.entity.mytask.Task;
import com.tg.live.util.ByteReader;
import com.zalveren.codec.BinaryCodec;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskManager {
    private static TaskManager instance;

    private List<Task> tasks;//全部任务
    private androidx.lifecycle.MutableLiveData<Boolean> tasksChangedLive;
    /**
     * rewardCount and pendingCount are only reset to 0 here; rewardCountLive gets values from
     * resetTasks and updateRewardCount.
     */
    public int rewardCount = 0;
    public androidx.lifecycle.MutableLiveData<Integer> rewardCountLive = new androidx.lifecycle.MutableLiveData<>();
    public int pendingCount = 0;
    //活动任务
    public List<ActivityTaskInfo> activityTasks;

    public TaskManager() {
        tasksChangedLive = new androidx.lifecycle.MutableLiveData<>();
    }

    public static TaskManager getInstance() {
        if (instance == null) {
            synchronized (TaskManager.class) {
                if (instance == null) {
                    instance = new TaskManager();
                }
            }
        }
        return instance;
    }

    public androidx.lifecycle.MutableLiveData<Boolean> getTasksChangedLiveData() {
        return tasksChangedLive;
    }

    public List<Task> getTasks() {
        return tasks;
    }

    public void setTasks(List<Task> tasks) {
        this.tasks = tasks;
        notifyTasksChanged();
    }

    /**
     * Body layout: int result at offset 0, int mode at 4, then the encoded task list from 8 to the
     * end, so a 40-byte body gives a 32-byte task body. Updates apply only when result is 0, but
     * the event is posted either way.
     */
    public void onTaskListPacket(byte[] body) {
        int result = ByteReader.readInt(body, 0);
        if (result == 0) {
            int mode = ByteReader.readInt(body, 4);
            byte[] taskBody = new byte[body.length - 8];
            ByteReader.copy(body, 8, taskBody, 0, taskBody.length);
            List<Task> taskList = BinaryCodec.decodeList(mode, taskBody, Task.class);
            for (int i = 0; i < taskList.size(); i++) {
                Task task = taskList.get(i);
                // Skips entries with a negative reward type or a minimum reward of 0 or less.
                if (task.getRewardType() < 0 || task.getRewardNumMin() <= 0)
                    continue;
                // The scan continues after a match, so every task with that id is updated.
                for (int j = 0; j < tasks.size(); j++) {
                    Task task1 = tasks.get(j);
                    if (task.getTaskId() != task1.getTaskId()) continue;
                    task1.setRewardNumMax(task.getRewardNumMax());
                    task1.setRewardNumMin(task.getRewardNumMin());
                    task1.setRewardType(task.getRewardType());
                    // Reward type 0 shows coin text; otherwise the backpack item name for the type
                    // is used, with a generic item label as fallback. The minimum is truncated to
                    // int in the text.
                    if (task.getRewardType() == 0)
                        task1.setDetail_1("金币" + (int) task.getRewardNumMin());
                    else if (BackpackManager.getInstance().getPropertyByGiftId(task1.getRewardType()) != null)
                        task1.setDetail_1(BackpackManager.getInstance().getPropertyByGiftId(task1.getRewardType()).getName() + (int) task.getRewardNumMin());
                    else
                        task1.setDetail_1("道具" + (int) task.getRewardNumMin());
                }

            }
        }
        EventBus.getDefault().post(new TaskChangeNotifyEvent(true));
    }

    /**
     * Reads result at 0, task id at 4 and state at 12, skipping bytes 8 to 11; only result 1
     * changes a task, setting its state and moving it to the front.
     */
    public void onTaskStatePacket(byte[] data) {
        int result = ByteReader.readInt(data, 0);
        int taskId = ByteReader.readInt(data, 4);
        int task_status = ByteReader.readInt(data, 12);
        if (result == 1) {
            for (int i = 0; i < tasks.size(); i++) {
                Task task = tasks.get(i);
                if (task.getTaskId() == taskId) {
                    task.setState((short) task_status);
                    tasks.remove(i);
                    tasks.add(0, task);
                    break;
                }
            }
        }
        EventBus.getDefault().post(new TaskChangeNotifyEvent(true));
        notifyTasksChanged();
    }

    /**
     * Sets the matching task to state 2, appends it again unless its small type is 8, then removes
     * index i. A kept task therefore moves to the end, and a type-8 task leaves the list. With no
     * match, i equals the size and nothing is removed.
     */
    public void onRewardReceived(Reward reward) {
        int i = 0;
        Task targetTask = getTaskById(reward.getTaskID());
        for (; i < tasks.size(); i++) {
            if (tasks.get(i).getTaskId() == reward.getTaskID()) {
                tasks.get(i).setState((short) 2);
                tasks.get(i).setRewardedCoin(reward.getCoin());
                tasks.get(i).setCurrentStep((short) reward.getCurrentStep());
                if (targetTask != null && targetTask.getSmallType() != 8)
                    tasks.add(tasks.get(i));
                break;
            }
        }
        if (i < tasks.size())
            tasks.remove(i);
        notifyTasksChanged();
        EventBus.getDefault().post(new TaskChangeNotifyEvent(true));
    }

    public void notifyTasksChanged() {
        // Uses postValue so it can be called from any thread; the value is the hasPendingTask
        // result.
        tasksChangedLive.postValue(hasPendingTask());
    }

    public Task getTaskById(int taskId) {
        for (Task task : tasks) {
            if (task.getTaskId() == taskId) {
                return task;
            }
        }
        return null;
    }

    public Task getTaskBySmallType(int smallType) {
        for (Task task : tasks) {
            if (task.getSmallType() == smallType) {
                return task;
            }
        }
        return null;
    }

    /**
     * A task counts when its state is 1 and its small type is not 9, or is 9 with grade level at
     * least 4. A type-9 task at index 0 never counts; for example, that task at index 2 with grade
     * 4 counts.
     */
    private boolean hasPendingTask() {
        if (tasks == null)
            return false;
        for (int i = 0; i < tasks.size(); i++) {
            //只有普通用户以上等级才有他相关的任务
            if (((tasks.get(i).getState() == 1 &&
                    tasks.get(i).getSmallType() == 9 &&
                    AppHolder.getInstance().getUserInfo().getGradeLevel() >= 4) ||
                    (tasks.get(i).getState() == 1 && (tasks.get(i).getSmallType() != 9)))
                    && !(i == 0 && tasks.get(0).getSmallType() == 9))
                return true;
        }
        return false;
    }


    /**
     * If content is not a JSON object, nothing is reset. Otherwise both counters, the LiveData and
     * activityTasks are reset whatever the object holds.
     */
    public void resetTasks(String content) {
        try {
            JSONObject obj = new JSONObject(content);
            rewardCount = 0;
            pendingCount = 0;
            rewardCountLive.postValue(0);
            activityTasks = new ArrayList<>();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the value without updating the rewardCount field.
     */
    public void updateRewardCount(int rewardCount) {
        rewardCountLive.postValue(rewardCount);
    }

}
