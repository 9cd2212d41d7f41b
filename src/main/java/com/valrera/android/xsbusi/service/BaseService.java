package com.valrera.android.xsbusi.service;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.valrera.android.sdk.R;
import com.valrera.android.sdk.utils.UnityNative;
import com.valrera.android.xsbusi.XSBusi;
import com.valrera.android.xsbusi.module.BaseRespBean;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A service of the SDK: talks to the SDK's server (the xs_server_url setting) and holds its
 * config of type T, loaded from getRequestAction().
 */
public abstract class BaseService<T> {
    /**
     * Cached pool shared by every service: each request gets a thread, and idle threads are
     * reused.
     */
    private static final ExecutorService NETWORK = Executors.newCachedThreadPool();
    /**
     * Gson is thread-safe, so one instance serves all network threads.
     */
    private static final Gson GSON = new Gson();

    /**
     * Written on the main thread by the update's answer; null means not loaded, which isExpired
     * reads as expired.
     */
    protected T config;

    /**
     * The waiting callbacks of the update in flight, while isUpdateBlocked() holds back others.
     */
    private List<Runnable> updating;

    /**
     * Only a missing config expires; once loaded, it is not loaded again unless a subclass
     * overrides this.
     */
    protected boolean isExpired() {
        return config == null;
    }

    /**
     * The config's action; null for a service without config.
     */
    protected String getRequestAction() {
        return null;
    }

    /**
     * True: while an update is in flight no second one is posted; its callback waits for the
     * first answer.
     */
    protected boolean isUpdateBlocked() {
        return false;
    }

    protected void onUpdateConfigSuccess() {
    }

    /**
     * Loads the config while it is expired. done (may be null) runs on the main thread after the
     * answer, whatever it is, or at once when there is nothing to load.
     */
    public void updateConfig(Runnable done) {
        // done runs synchronously here, on the caller's thread, not posted to the main thread.
        if (getRequestAction() == null || !isExpired()) {
            if (done != null) {
                done.run();
            }
            return;
        }
        // Joins only when blocked; otherwise a second request is sent, and the first one's finish
        // leaves updating alone.
        if (updating != null && isUpdateBlocked()) {
            updating.add(done);
            return;
        }
        // A new list per request, so finish runs exactly the callbacks that joined this request.
        final List<Runnable> waiting = new ArrayList<>();
        waiting.add(done);
        updating = waiting;
        // Reads T from the subclass's extends clause, for example BaseService<InitConfig>;
        // services without an action returned earlier and never get here.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        post(getRequestAction(), new HashMap<String, Object>(), type, new RequestHandler<T>() {
            @Override
            public void onPostRequestSuccess(String action, T value, String msg) {
                // Stored as parsed; a missing data part is left for the getters to handle.
                config = value;
                onUpdateConfigSuccess();
                finish();
            }

            @Override
            public void onPostRequestFail(String action, int code, String e) {
                // A failure keeps config null, so the next updateConfig tries again; the waiting
                // callbacks still run.
                finish();
            }

            @Override
            public void onPostRequestServerError(String action, String rc, String msg) {
                finish();
            }

            private void finish() {
                // Clears updating only when no newer request has replaced it.
                if (updating == waiting) {
                    updating = null;
                }
                // Entries added by updateConfig(null) are skipped.
                for (Runnable runnable : waiting) {
                    if (runnable != null) {
                        runnable.run();
                    }
                }
            }
        });
    }

    protected <V> void postRequest(String action, Map<String, Object> data, RequestHandler<V> handler) {
        // getGenericInterfaces()[0] must be RequestHandler with a concrete V, as in new
        // RequestHandler<AccountInfo>() {...}.
        Type type = ((ParameterizedType) handler.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
        post(action, data, type, handler);
    }

    /**
     * POSTs the data as JSON with the device id; the answer comes back on the main thread.
     */
    private <V> void post(final String action, Map<String, Object> data, final Type type,
                          final RequestHandler<V> handler) {
        // Copied so adding deviceId leaves the caller's map alone; a deviceId key in data is
        // overwritten.
        final Map<String, Object> body = new HashMap<>(data);
        body.put("deviceId", UnityNative.getPhoneID());
        // action is appended directly to xs_server_url, for example that value followed by
        // "base/account".
        final String url = XSBusi.context.getString(R.string.xs_server_url) + action;
        // Every handler call is posted here, so handlers run on the main thread whatever thread
        // called post.
        final Handler main = new Handler(Looper.getMainLooper());
        NETWORK.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // 10 s to connect and 10 s per read; a timeout lands in the catch with code -1.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(GSON.toJson(body).getBytes("UTF-8"));
                }
                final int code = connection.getResponseCode();
                // Any status but 200 fails with that code, and the body is not read.
                if (code != HttpURLConnection.HTTP_OK) {
                    main.post(() -> handler.onPostRequestFail(action, code, "HTTP " + code));
                    return;
                }
                String text = read(connection.getInputStream());
                // Parsed twice: first the head for rc, then the full type only on success.
                final BaseRespBean head = GSON.fromJson(text, BaseRespBean.class);
                // "0".equals also covers a null rc; an empty body makes head null, and that ends
                // in the catch.
                if ("0".equals(head.rc)) {
                    final V value = GSON.fromJson(text, type);
                    main.post(() -> handler.onPostRequestSuccess(action, value, head.msg));
                } else {
                    main.post(() -> handler.onPostRequestServerError(action, head.rc, head.msg));
                }
            } catch (final Exception e) {
                // Any exception, parse errors included, reports code -1; a null message becomes
                // the text "null".
                main.post(() -> handler.onPostRequestFail(action, -1, String.valueOf(e.getMessage())));
            }
        });
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // Stops at -1, the end of the stream; with a non-empty buffer read never returns 0.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        // Decoded as UTF-8 whatever charset the server declares.
        return out.toString("UTF-8");
    }
}
