/*
 * Pairs the interfaces for loading the eye-care tip list: the presenter loads it, and the view
 * receives either the list or an error message.
 */
package com.soltavan.android.sansexiaoxiao.mvp;

import android.content.Context;

import com.soltavan.android.sansexiaoxiao.bean.EyeShieldBean;

import java.util.ArrayList;

public class TipContract {
    public interface Presenter {
        void onDestroy();
        void getEyeShieldList(Context context);
    }

    public interface View {
        void getEyeShieldListSuccess(ArrayList<EyeShieldBean> beans);
        void getEyeShieldListFail(String msg);
    }
}
