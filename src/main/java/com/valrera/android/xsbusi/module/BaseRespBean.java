package com.valrera.android.xsbusi.module;

/**
 * Head of every server answer: rc "0" is success, anything else an error with msg.
 */
public class BaseRespBean {
    /**
     * rc is a string; BaseService compares it with "0" exactly.
     */
    public String rc;
    public String msg;
}
