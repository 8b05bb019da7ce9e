/*
 * Holds which user entered and on which ride as two ints, set and read through plain accessors
 * with no checks.
 */
package com.tg.live.entity;

/**
 * A user entering on a mount (ride).
 */
public class RidePetInfo {

    private int userId;
    private int rideId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getRideId() {
        return rideId;
    }

    public void setRideId(int rideId) {
        this.rideId = rideId;
    }

}
