package com.valrera.android.xsbusi.service;

/**
 * Answer of one postRequest, on the main thread. V is read from the implementing class's type
 * argument, so handlers are anonymous classes.
 */
public interface RequestHandler<V> {
    void onPostRequestSuccess(String action, V value, String msg);

    /**
     * code is the HTTP status, or -1 when the request or the parsing threw.
     */
    void onPostRequestFail(String action, int code, String e);

    void onPostRequestServerError(String action, String rc, String msg);
}
