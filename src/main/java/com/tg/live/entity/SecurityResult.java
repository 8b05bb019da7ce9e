/*
 * Pairs a Question payload with a Response state for one result; both fields are null until their
 * setters are called.
 */
package com.tg.live.entity;

public class SecurityResult {
    private Question results;
    private Response state;

    public Question getResults() {
        return results;
    }

    public void setResults(Question results) {
        this.results = results;
    }

    public Response getState() {
        return state;
    }

    public void setState(Response state) {
        this.state = state;
    }
}
