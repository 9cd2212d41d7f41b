/*
 * One eye-care tip with three text fields, Parcelable by writing and reading those strings in one
 * fixed order.
 */
package com.soltavan.android.sansexiaoxiao.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EyeShieldBean implements Parcelable {
    public String content;
    public String name;
    public String picture;

    /**
     * Reads name, picture and content in exactly the order writeToParcel writes them; changing one
     * order without the other swaps the fields.
     */
    protected EyeShieldBean(Parcel in) {
        name = in.readString();
        picture = in.readString();
        content = in.readString();
    }

    public static final Creator<EyeShieldBean> CREATOR = new Creator<EyeShieldBean>() {
        @Override
        public EyeShieldBean createFromParcel(Parcel in) {
            return new EyeShieldBean(in);
        }

        @Override
        public EyeShieldBean[] newArray(int size) {
            return new EyeShieldBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(picture);
        parcel.writeString(content);
    }
}
