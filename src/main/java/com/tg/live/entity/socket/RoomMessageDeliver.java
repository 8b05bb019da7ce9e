package com.tg.live.entity.socket;

/**
 * A room message for the screens: its code, and up to two arguments and a data object whose
 * kind the code tells.
 */
public class RoomMessageDeliver {

    /**
     * code decides how arg1, arg2 and data are cast. Any of them stays null if the sender never
     * set it.
     */
    private int code;
    private Object arg1;
    private Object arg2;
    private Object data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getArg1() {
        return arg1;
    }

    public void setArg1(Object arg1) {
        this.arg1 = arg1;
    }

    public Object getArg2() {
        return arg2;
    }

    public void setArg2(Object arg2) {
        this.arg2 = arg2;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
