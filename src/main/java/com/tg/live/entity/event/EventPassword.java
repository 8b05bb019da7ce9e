package com.tg.live.entity.event;

/**
 * The room password the user typed, or that the user cancelled.
 */
public class EventPassword {
    private String password;
    /**
     * Defaults to false. password stays null unless setPassword is called, whatever cancel says.
     */
    private boolean cancel;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }
}
