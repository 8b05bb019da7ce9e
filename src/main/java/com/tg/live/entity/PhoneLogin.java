/*
 * One page of phone-user results: the list for this page plus totalNumber. results stays null
 * until set, and getResults returns the stored list itself.
 */
package com.tg.live.entity;

import java.util.List;

/**
 * 分页实体类
 */
public class PhoneLogin {

    private int             totalNumber;
    private List<PhoneUser> results;

    public List<PhoneUser> getResults() {
        return results;
    }

    public void setResults(List<PhoneUser> results) {
        this.results = results;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

}
