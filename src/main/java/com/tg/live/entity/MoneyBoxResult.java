package com.tg.live.entity;

/**
 * The answer of the room server to a money box request (EntityParseUtil reads its layout).
 */
public class MoneyBoxResult {

    /**
     * cash, boxCash and bankPassMd5 can be set but not read back here; only result and setKey have
     * getters. The amounts are long, so values beyond int range fit.
     */
    private int result;
    private int setKey;
    private long cash;
    private long boxCash;
    private String bankPassMd5;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getSetKey() {
        return setKey;
    }

    public void setSetKey(int setKey) {
        this.setKey = setKey;
    }

    public void setCash(long cash) {
        this.cash = cash;
    }

    public void setBoxCash(long boxCash) {
        this.boxCash = boxCash;
    }

    public void setBankPassMd5(String bankPassMd5) {
        this.bankPassMd5 = bankPassMd5;
    }

}
