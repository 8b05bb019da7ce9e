package com.tg.live.entity;

/**
 * A step of binding a phone or registering with one ("bind" or "register"), posted by each step's
 * screen with what it collected.
 */
public class PhoneAction {

    /**
     * action is "bind" or "register", and step says which screen posted it. Only the fields that
     * step collected are set.
     */
    private String action;
    private int step;
    private String phone;
    private String captcha;
    /**
     * phone, captcha and password stay null until a step sets them.
     */
    private String password;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
