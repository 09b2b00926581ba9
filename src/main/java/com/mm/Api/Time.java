package com.mm.Api;

/**
 * A point in time, held in milliseconds since the epoch.
 */
public class Time {
    private final long timeMillis;

    public Time(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public long toSeconds() {
        return timeMillis / 1000;
    }
}
