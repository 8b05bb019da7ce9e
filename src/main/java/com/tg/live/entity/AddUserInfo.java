package com.tg.live.entity;

/**
 * An account signed in on this device, kept for the account picker: the account, its password
 * and when it was last used.
 */
public class AddUserInfo {

    private String user;
    private String pwd;
    private long createTime;

    public String getUser() {
        return user;
    }

    /**
     * Values are kept exactly as given. This class does no checking of the account or the
     * password.
     */
    public void setUser(String user) {
        this.user = user;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
