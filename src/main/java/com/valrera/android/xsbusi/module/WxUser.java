package com.valrera.android.xsbusi.module;

/**
 * Answer of the sign-in bind: the account's display name and avatar.
 */
public class WxUser extends BaseRespBean {
    public Data data;

    public static class Data {
        /**
         * UserService passes name and avatar to UnityNative.register unchanged.
         */
        public String name;
        public String avatar;
    }
}
