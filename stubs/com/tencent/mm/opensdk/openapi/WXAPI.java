// Stand-in for the WeChat open SDK and the WeChat app: a sign-in request is answered here, as the
// WeChat app would after the user agrees, with a fresh auth code on the main thread.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.UUID;

public class WXAPI {

    public interface EventHandler {
        void onResp(SendAuth.Resp resp);
    }

    private final String appId;

    public WXAPI(Context context, String appId) {
        this.appId = appId;
    }

    public boolean sendReq(final SendAuth.Req req, final EventHandler handler) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            SendAuth.Resp resp = new SendAuth.Resp();
            // Always succeeds here; in WeChat the user can deny or cancel sign-in.
            resp.errCode = SendAuth.Resp.ERR_OK;
            resp.code = appId + "-" + UUID.randomUUID();
            resp.state = req.state;
            handler.onResp(resp);
        }, 300);
        return true;
    }
}
