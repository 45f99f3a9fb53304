/*
 * Looks up an ad unit ID over HTTP by appending the position code to the ad_postion_url string.
 * The request runs on OkHttp's thread, and the result always comes back on the main thread through
 * postionAdCallBack. A network error, a non-2xx status, a body that won't parse or an empty adID
 * all end in onFail; only a non-empty ID reaches onSuccess.
 */
package com.zenbevio.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.sydatro.applovin.log.MethodUtils;
import com.unity3d.player.UnityPlayerActivity;
import com.zenbevio.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求广告位ID
 */
public class BwOkhttpUtlis {

    /**
     * One shared client for every look-up, so connections and threads are reused.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Asks the ad-position server (the ad_postion_url setting) for the ad unit ID of postionAd
     * and calls back on the main thread.
     */
    public static void requestPostionAd(String postionAd, final postionAdCallBack callBack) {
        // Reads UnityPlayerActivity.context, so an activity must have been created first, or this
        // throws NullPointerException.
        String url = UnityPlayerActivity.context.getString(R.string.ad_postion_url) + postionAd;
        final Handler handler = new Handler(Looper.getMainLooper());
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MethodUtils.e("requestPostionAd=" + e);
                callBack(handler, callBack, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String adID = null;
                try {
                    if (response.isSuccessful()) {
                        adID = MethodUtils.toJsonBean(response.body().string()).adID;
                    }
                    MethodUtils.e("requestPostionAd=" + response.code() + ", adID=" + adID);
                } catch (Exception e) {
                    MethodUtils.e("requestPostionAd=" + e);
                } finally {
                    // In finally, so the response is released even when reading or parsing the
                    // body throws.
                    response.close();
                }
                // Runs after the try, so every response gets exactly one callback, with adID still
                // null after any failure.
                callBack(handler, callBack, adID);
            }
        });
    }

    private static void callBack(Handler handler, final postionAdCallBack callBack, final String adID) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (MethodUtils.isNotEmpty(adID)) {
                    callBack.onSuccess(adID);
                } else {
                    callBack.onFail();
                }
            }
        });
    }
}
