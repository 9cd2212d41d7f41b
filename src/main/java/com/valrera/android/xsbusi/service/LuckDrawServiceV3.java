package com.valrera.android.xsbusi.service;

/**
 * The luck draw's state. This app has no luck draw, so it never warns.
 */
public class LuckDrawServiceV3 extends BaseService<Object> {

    public boolean isWarning() {
        return false;
    }
}
