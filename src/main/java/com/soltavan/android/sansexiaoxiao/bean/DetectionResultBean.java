/*
 * Plain holder for one detection result entry: icon and background resource ids, a name, a result
 * text and an integer type.
 */
package com.soltavan.android.sansexiaoxiao.bean;

public class DetectionResultBean {
    public int iconResId;
    public int bgResId;
    public String name;
    public int type;
    public String result;

    /**
     * Arguments take result before type, unlike the field order above.
     */
    public DetectionResultBean(int iconResId, int bgResId, String name, String result, int type) {
        this.iconResId = iconResId;
        this.bgResId = bgResId;
        this.name = name;
        this.type = type;
        this.result = result;
    }
}
