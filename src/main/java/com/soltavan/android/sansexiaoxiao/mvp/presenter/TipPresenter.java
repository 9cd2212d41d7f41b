/*
 * Loads the eye-care tip list from the eyeshield.json asset and hands it to the view. Parsing runs
 * on a new thread and the result is delivered on the main thread. Empty text or an empty list
 * become errors, which reach the view as their message. onDestroy disposes the pending
 * subscription so no callback reaches a view that is gone.
 */
package com.soltavan.android.sansexiaoxiao.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soltavan.android.sansexiaoxiao.bean.EyeShieldBean;
import com.soltavan.android.sansexiaoxiao.model.AssetsJsonFileUtils;
import com.soltavan.android.sansexiaoxiao.mvp.TipContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class TipPresenter implements TipContract.Presenter {
    private TipContract.View mView;
    private Disposable getEyeShieldListDisposable;

    public TipPresenter(TipContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void getEyeShieldList(Context context) {
        // Observable.just evaluates getJson right away, so the file read happens on the caller's
        // thread; only the map step runs on the subscribeOn thread.
        getEyeShieldListDisposable = Observable.just(AssetsJsonFileUtils.getJson(context, "eyeshield.json"))
                .map(jsonString -> {
                    if (TextUtils.isEmpty(jsonString)) {
                        throw new IllegalArgumentException("json文件解析失败");
                    }
                    ArrayList<EyeShieldBean> beans = new Gson().fromJson(jsonString,
                            new TypeToken<List<EyeShieldBean>>() {
                            }.getType());
                    // A file holding an empty JSON array parses to an empty list and is turned
                    // into a failure, so the view never receives an empty list.
                    if(beans == null || beans.size() <= 0) {
                        throw new IllegalArgumentException("数据解析失败");
                    }
                    return beans;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(beans -> {
                    mView.getEyeShieldListSuccess(beans);
                }, throwable -> {
                    String message = throwable.getMessage();
                    // An error without a message is dropped, so in that case the view gets neither
                    // callback.
                    if(!TextUtils.isEmpty(message)) {
                        mView.getEyeShieldListFail(message);
                    }
                });
    }

    @Override
    public void onDestroy() {
        if (getEyeShieldListDisposable != null && !getEyeShieldListDisposable.isDisposed()) {
            getEyeShieldListDisposable.dispose();
        }
    }
}
