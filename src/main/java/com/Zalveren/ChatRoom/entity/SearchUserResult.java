/*
 * Pairs a search hit's user record with its room record in one holder; both start null and are
 * filled only through the setters.
 */
package com.Zalveren.ChatRoom.entity;

public class SearchUserResult {
    private SearchUser user;//用户信息
    private SearchUserRoom room;//房间信息

    public SearchUser getUser() {
        return user;
    }

    public void setUser(SearchUser user) {
        this.user = user;
    }

    public SearchUserRoom getRoom() {
        return room;
    }

    public void setRoom(SearchUserRoom room) {
        this.room = room;
    }
}
