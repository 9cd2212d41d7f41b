/*
 * Shared constants: a preferences file name and keys, web page addresses, and integer codes naming
 * the two test types.
 */
package com.soltavan.android.sansexiaoxiao;

public class Constant {
    /**
     * SP名称
     */
    public static final String APP_SHARD_NAME = "SSDDD_SP";
    public static final String RECORD_RESULT = "RECORD_RESULT";

    public static String AGREEMENT_URL = "http://gameweb.example/sansexiaoxiaoxiao/service.html";

    public static String PRIVACY_URL = "http://gameweb.example/sansexiaoxiaoxiao/privacy.html";

    public static final String AGREE_PRIVACY = "AGREE_PRIVACY";

    public static String FEEDBACK_URL = "http://api.center.example/msg/index";

    /**
     * HistoryActivity labels a record blue-yellow only for this code; any other type value gets
     * the red-green label.
     */
    public static final int BLUE_YELLOW = 0;

    public static final int RED_GREEN = 1;
}
