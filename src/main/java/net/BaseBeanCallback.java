/*
 * Turns Retrofit callbacks for requests whose body is a BaseBean into calls on a ResponseCallback.
 * A successful body has its data posted to the main thread through a ResultRunnable. A body
 * flagged unsuccessful, a body that throws while being read, and a transport failure all end in
 * AppConfig.notifyFailure. Both branches of each switch on kind run the same steps.
 */
package net;

import settings.SettingsHolder;

import android.os.Handler;
import android.os.Looper;

import alterel.http.bean.BaseBean;

import utils.AppUtils;

import callback.ApiCallback;

import network.ApiClient;

import task.ResultRunnable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import config.AppConfig;
import appconfig.ResponseCallback;

public final class BaseBeanCallback implements Callback {
    public final Object target;
    public final ResponseCallback callback;
    /**
     * Selects a switch branch in both callbacks. The branches match, so any int gives the same
     * result.
     */
    public final int kind;

    public BaseBeanCallback(ApiCallback apiCallback, ResponseCallback baseCallBack, int i) {
        this.kind = i;
        this.target = apiCallback;
        this.callback = baseCallBack;
    }

    /**
     * Transport failure: the throwable goes to notifyFailure together with its toString() as the
     * message. Nothing is posted here, so the call runs on whatever thread Retrofit invokes
     * onFailure.
     */
    @Override
    public final void onFailure(Call call, Throwable th) {
        int kind2 = this.kind;
        ResponseCallback baseCallBack = this.callback;
        switch (kind2) {
            case 0: {
                SettingsHolder settings = AppConfig.settings;
                AppConfig config = ApiClient.getConfig();
                String message = th.toString();
                // throws if no config is available
                config.getClass();
                AppConfig.notifyFailure(baseCallBack, th, message);
                return;
            }
            default: {
                SettingsHolder settings = AppConfig.settings;
                AppConfig config = ApiClient.getConfig();
                String message = th.toString();
                config.getClass();
                AppConfig.notifyFailure(baseCallBack, th, message);
                return;
            }
        }
    }

    /**
     * Any Exception in the try, including a NullPointerException from a null body, falls to the
     * catch. The catch then reports failure with a null throwable and message.
     */
    @Override
    public final void onResponse(Call call, Response response) {
        ResponseCallback baseCallBack = this.callback;
        int kind2 = this.kind;
        switch (kind2) {
            case 0:
                try {
                    // The body is cast and read twice: once for isSuccess() and once more for
                    // getData().
                    if (((BaseBean) response.body()).isSuccess()) {
                        SettingsHolder settings = AppConfig.settings;
                        AppConfig config = ApiClient.getConfig();
                        Object data = ((BaseBean) response.body()).getData();
                        config.getClass();
                        AppUtils.checkParameter(baseCallBack, "baseCallBack");
                        // deliver the result on the main thread
                        new Handler(Looper.getMainLooper()).post(new ResultRunnable(1, baseCallBack, data));
                        return;
                    }
                    // A body that says it did not succeed reports failure with a null throwable
                    // and message, unlike onFailure, which passes the cause.
                    SettingsHolder settings = AppConfig.settings;
                    ApiClient.getConfig().getClass();
                    AppUtils.checkParameter(baseCallBack, "baseCallBack");
                    AppConfig.notifyFailure(baseCallBack, null, null);
                    return;
                } catch (Exception ignored) {
                    // Also reached when a step on the success path throws after isSuccess(), so
                    // such a call reports failure instead of posting.
                    SettingsHolder settings = AppConfig.settings;
                    ApiClient.getConfig().getClass();
                    AppUtils.checkParameter(baseCallBack, "baseCallBack");
                    AppConfig.notifyFailure(baseCallBack, null, null);
                    return;
                }
            default:
                try {
                    if (((BaseBean) response.body()).isSuccess()) {
                        SettingsHolder settings = AppConfig.settings;
                        AppConfig config = ApiClient.getConfig();
                        Object data = ((BaseBean) response.body()).getData();
                        config.getClass();
                        AppUtils.checkParameter(baseCallBack, "baseCallBack");
                        new Handler(Looper.getMainLooper()).post(new ResultRunnable(1, baseCallBack, data));
                        return;
                    }
                    SettingsHolder settings = AppConfig.settings;
                    ApiClient.getConfig().getClass();
                    AppUtils.checkParameter(baseCallBack, "baseCallBack");
                    AppConfig.notifyFailure(baseCallBack, null, null);
                    return;
                } catch (Exception ignored) {
                    SettingsHolder settings = AppConfig.settings;
                    ApiClient.getConfig().getClass();
                    AppUtils.checkParameter(baseCallBack, "baseCallBack");
                    AppConfig.notifyFailure(baseCallBack, null, null);
                    return;
                }
        }
    }
}
