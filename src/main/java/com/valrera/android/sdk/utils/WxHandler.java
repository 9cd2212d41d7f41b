/*
 * Runs WeChat sign-in in two steps: it sends an auth request with the user-info scope and a
 * time-based state, and on a successful response passes the returned code to UserService.bind,
 * which reports to the same callback.
 */
package com.valrera.android.sdk.utils;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPI;
import com.valrera.android.sdk.R;
import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.XSBusi;
import com.valrera.android.xsbusi.service.UserService;

/**
 * WeChat sign-in: asks WeChat for an auth code, then binds it with the SDK's server.
 */
public class WxHandler {

    public interface WXLoginResultCallback {
        void onWxBindSuccess();

        void onWxBindError(String message);
    }

    public static void login(final WXLoginResultCallback callback) {
        WXAPI api = new WXAPI(XSBusi.context, XSBusi.context.getString(R.string.xs_wx_app_id));
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = String.valueOf(System.currentTimeMillis());
        api.sendReq(req, resp -> {
            // Any code other than OK, such as the user cancelling, reaches onWxBindError with the
            // code appended and stops before binding.
            if (resp.errCode != SendAuth.Resp.ERR_OK) {
                callback.onWxBindError("WeChat sign-in failed: " + resp.errCode);
                return;
            }
            ServiceManager.getService(UserService.class).bind(resp.code, callback);
        });
    }
}
