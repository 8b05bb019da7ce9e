/*
 * Holds a response code, user index and cash amount. All three are kept as strings, so any numeric
 * parsing or validation is left to the code that reads them.
 */
package com.Zalveren.ChatRoom.entity;

public class UserCash {
    private String code;
    private String userIdx;
    private String cash;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUserIdx() {
        return userIdx;
    }

    public void setUserIdx(String userIdx) {
        this.userIdx = userIdx;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }
}
