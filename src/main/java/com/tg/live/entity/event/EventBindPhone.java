package com.tg.live.entity.event;

/**
 * A phone number was bound to the account, or binding failed.
 */
public class EventBindPhone {
    private String phone;
    /**
     * Defaults to false, so an event that never gets a setBindPhone call reports a failure.
     */
    private boolean bindPhone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(boolean bindPhone) {
        this.bindPhone = bindPhone;
    }
}
