/*
 * Pages search results; totalNumber is stored separately from results, so it need not match the
 * list's size, and results stays null until set.
 */
package com.tg.live.entity;

import java.util.List;

public class SearchUserList {
    private int totalNumber;
    private List<SearchUser> results;

    public List<SearchUser> getResults() {
        return results;
    }

    public void setResults(List<SearchUser> results) {
        this.results = results;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }
}
