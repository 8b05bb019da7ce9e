package com.tg.live.entity.socket;

/**
 * One of the user's tasks in the list UserInfo keeps; nothing reads its fields yet.
 */
public class UserTaskInfo {
}
