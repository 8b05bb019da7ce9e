/*
 * Serializable snapshot of one saved login, built from UserInfo. The password is stored only in
 * CryptoUtil-encrypted form and is decrypted on each getPws call. Equality and hashing use userid
 * alone, so two snapshots of the same user count as duplicates, and updateInfo refreshes an
 * existing one in place.
 */
package com.tg.live.entity;

import com.tg.live.crypto.CryptoUtil;

import java.io.Serializable;
import java.util.Objects;

public class LoginAccountInfo implements Serializable {
    private static final long serialVersionUID = 2978445074942182422L;

    private int userid;

    private String name;

    private String headUrl;

    private String accout;

    private String pws;

    private int loginType;

    private long loginTime;

    public LoginAccountInfo(UserInfo info, int type) {
        loginType = type;
        userid = info.getIdx();
        name = info.getNick();
        headUrl = info.getHeadUrl();
        accout = info.getUserName();
        // Only the encrypted form is kept in the field, so serialization writes ciphertext rather
        // than the plain password.
        pws = CryptoUtil.encrypt(info.getPassword());
        loginTime = System.currentTimeMillis();
    }

    public int getUserid() {
        return userid;
    }

    public String getName() {
        return name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getAccout() {
        return accout;
    }

    public String getPws() {
        return CryptoUtil.decrypt(pws);
    }

    public int getLoginType() {
        return loginType;
    }

    public long getLoginTime() {
        return loginTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LoginAccountInfo that = (LoginAccountInfo) o;
        return userid == that.userid;
    }

    @Override
    public int hashCode() {

        return Objects.hash(userid);
    }

    /**
     * Keeps this object's userid and loginType. getPws on the source yields plain text, which is
     * encrypted again here, and loginTime is reset to now.
     */
    public void updateInfo(LoginAccountInfo loginAccountInfo) {
        name = loginAccountInfo.getName();
        headUrl = loginAccountInfo.getHeadUrl();
        accout = loginAccountInfo.getAccout();
        pws = CryptoUtil.encrypt(loginAccountInfo.getPws());
        loginTime = System.currentTimeMillis();
    }
}
