/*
 * Posts a sign-in code to the server and, on success, hands the returned name and avatar to
 * UnityNative.register before telling the callback.
 */
package com.valrera.android.xsbusi.service;

import com.valrera.android.sdk.utils.UnityNative;
import com.valrera.android.sdk.utils.WxHandler;
import com.valrera.android.xsbusi.module.WxUser;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds a WeChat sign-in code to this device's account on the server.
 */
public class UserService extends BaseService<Object> {

    /**
     * Every handler branch ends in one of the callback's methods, and the handler runs on the main
     * thread.
     */
    public void bind(String code, final WxHandler.WXLoginResultCallback callback) {
        Map<String, Object> reqData = new HashMap<>();
        reqData.put("code", code);
        postRequest("base/wx/bind", reqData, new RequestHandler<WxUser>() {
            @Override
            public void onPostRequestSuccess(String action, WxUser value, String msg) {
                // A success with no data block is reported as an error, so register is never
                // reached without one.
                if (value.data == null) {
                    callback.onWxBindError("bind answered no user");
                    return;
                }
                UnityNative.register(value.data.name, value.data.avatar);
                callback.onWxBindSuccess();
            }

            @Override
            public void onPostRequestFail(String action, int code, String e) {
                callback.onWxBindError(e);
            }

            @Override
            public void onPostRequestServerError(String action, String rc, String msg) {
                // A server refusal passes its msg, not its rc, to the callback.
                callback.onWxBindError(msg);
            }
        });
    }
}
