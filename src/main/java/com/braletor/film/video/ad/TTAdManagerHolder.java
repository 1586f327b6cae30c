/*
 * Sets up the ad SDK once per process and keeps a personalised-ads switch stored in shared
 * preferences. init runs TTAdSdk.init only while sInit is false, then always moves on to starting
 * the SDK and passes the outcome to the caller's callback. If the SDK already reports ready,
 * success is delivered at once and start is not called again. The switch is read from the
 * "ADNotice" preferences when the first config is built, and updateNotice writes it back before
 * pushing a new config.
 */
package com.braletor.film.video.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.braletor.film.video.App;

import org.json.JSONArray;
import org.json.JSONObject;

public class TTAdManagerHolder {

    /**
     * Set to true right after the first TTAdSdk.init call and never reset, so later init calls
     * skip straight to starting.
     */
    private static boolean sInit;

    public static boolean isInitAndReady() {
        // Both checks are needed because sInit only shows that init ran, not that the asynchronous
        // start has finished.
        return sInit && TTAdSdk.isSdkReady();
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(TTAdSdk.Callback callback) {
        doInit(callback);
    }

    private static void doInit(TTAdSdk.Callback callback) {
        if (!sInit) {
            TTAdSdk.init(App.getContext(), buildConfig());
            sInit = true;
        }
        // Runs even when init was skipped, so a caller that arrives before start completes still
        // gets a callback.
        doStart(callback);
    }

    private static void doStart(TTAdSdk.Callback initCallback) {
        if (isInitAndReady()) {
            if (initCallback != null) {
                initCallback.success();
            }
            return;
        }

        // Wraps the caller's callback so a null callback is tolerated in both success and failure.
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                if (initCallback != null) {
                    initCallback.success();
                }
            }

            @Override
            public void fail(int code, String msg) {
                if (initCallback != null) {
                    initCallback.fail(code, msg);
                }
            }
        });
    }


    private static TTAdConfig buildConfig() {
        return new TTAdConfig.Builder()
                .appId(AdConfig.getAdAppId())
                .directDownloadNetworkType()
                .data(getData(getNoticeState()))
                .useTextureView(true) //使用TextureView控件播放视频
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(false)
                .supportMultiProcess(false)//是否支持多进程，true支持
                .build();
    }

    public static void updateNotice(boolean isOpen) {
        App.getContext().getSharedPreferences("ADNotice", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("isOpen", isOpen)
                .apply();

        TTAdSdk.updateAdConfig(new TTAdConfig.Builder()
                .data(getData(isOpen))
                .build());

    }


    /**
     * Defaults to true when nothing is stored, so personalised ads stay on until
     * updateNotice(false) is called.
     */
    public static boolean getNoticeState() {
        SharedPreferences preferences = App.getContext().getSharedPreferences("ADNotice", Context.MODE_PRIVATE);
        return preferences.getBoolean("isOpen", true);
    }

    /**
     * Builds a one-element JSON array; for example, isOpen false gives
     * [{"name":"personal_ads_type","value":"0"}]. If building the JSON throws, an empty string is
     * returned.
     */
    private static String getData(boolean isOpen) {
        try {
            final JSONArray jsonArray = new JSONArray();
            final JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("name", "personal_ads_type");
            jsonObject1.put("value", isOpen ? "1" : "0");
            jsonArray.put(jsonObject1);
            return jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
