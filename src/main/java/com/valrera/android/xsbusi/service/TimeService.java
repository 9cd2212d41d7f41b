package com.valrera.android.xsbusi.service;

/**
 * The time the SDK's daily counters go by.
 */
public class TimeService extends BaseService<Object> {

    public long getCurrentTime() {
        // The device clock in milliseconds, not the server's time.
        return System.currentTimeMillis();
    }
}
