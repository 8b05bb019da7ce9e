package com.tg.live.entity;

/**
 * The three security questions of an account, as SecurityResult carries them.
 */
public class Question {
    /**
     * There are no setters, so a question that was not filled stays null.
     */
    private String question1;
    private String question2;
    private String question3;

    public String getQuestion1() {
        return question1;
    }

    public String getQuestion2() {
        return question2;
    }

    public String getQuestion3() {
        return question3;
    }
}
