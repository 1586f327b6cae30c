/*
 * Process-wide, mutable ad settings read by AdActivity, AdFragment and AdManager. They cover the
 * SDK app id and the code-slot ids (with setters to replace them), on/off switches, and the
 * vacation mode that selects which kinds of ad may appear. All values are static, so a change made
 * anywhere applies to every later request. isHuawei compares the channel string resource to pick
 * channel-specific rules.
 */
package com.braletor.film.video.ad;

import android.text.TextUtils;

import com.braletor.film.video.App;
import com.braletor.film.video.R;

public class AdConfig {

    public static final String AD_LOG_TAG = "广告TAG";
    private static String AD_APP_ID = "YOUR_AD_APP_ID";
    private static String SplashCodeId = "YOUR_SPLASH_CODE_ID",//开屏广告
            VideoCodeId = "YOUR_VIDEO_CODE_ID",
            DialogCodeId = "YOUR_DIALOG_CODE_ID",
            BannerCodeId = "YOUR_BANNER_CODE_ID",
            BannerCodeId_600x150 = "",
            FeedCodeId = "YOUR_FEED_CODE_ID",
            SplashCodeId_other = "";
    //umeng id
    public static String UmengId = "YOUR_UMENG_APP_KEY";

    public static String getAdAppId() {
        return AD_APP_ID;
    }

    /**
     * If isHuawei() is true, SplashCodeId is always returned. Otherwise the backup
     * SplashCodeId_other wins whenever it is non-empty, and SplashCodeId is the fallback.
     */
    public static String getSplashCodeId() {
        if (isHuawei()){
            return SplashCodeId;
        }
        //备用开屏代码位不为空时使用
        if (!TextUtils.isEmpty(SplashCodeId_other)){
            return SplashCodeId_other;
        }
        return SplashCodeId;
    }

    public static String getVideoCodeId() {
        return VideoCodeId;
    }

    public static String getDialogCodeId() {
        return DialogCodeId;
    }

    public static String getBannerCodeId() {
        return BannerCodeId;
    }

    public static void setAdAppId(String adAppId) {
        AD_APP_ID = adAppId;
    }

    public static void setSplashCodeId(String splashCodeId) {
        SplashCodeId = splashCodeId;
    }

    public static void setVideoCodeId(String videoCodeId) {
        VideoCodeId = videoCodeId;
    }

    public static void setDialogCodeId(String dialogCodeId) {
        DialogCodeId = dialogCodeId;
    }

    public static void setBannerCodeId(String bannerCodeId) {
        BannerCodeId = bannerCodeId;
    }

    public static String getBannerCodeId_600x150() {
        return BannerCodeId_600x150;
    }

    public static void setBannerCodeId_600x150(String bannerCodeId_600x150) {
        BannerCodeId_600x150 = bannerCodeId_600x150;
    }

    public static String getFeedCodeId() {
        return FeedCodeId;
    }

    public static void setFeedCodeId(String feedCodeId) {
        FeedCodeId = feedCodeId;
    }

    /**
     * adDisable stops every ad path and turns video requests into an immediate close callback.
     * AdManager checks isShowAd alongside adDisable before each request.
     */
    public static boolean adDisable = false;
    public static boolean isShowAd = true;
    public static boolean isShowSplashAd = true;
    /**
     * As the other classes use them: WORKING blocks interstitials, the top banner and fragment
     * feed ads. HOLIDAY lets the video show on every channel. NOPOPAD and NOBANNERAD remove
     * interstitials/feeds or banners only when isHuawei() is true.
     */
    public static final int VACATION_WORKING = 0,VACATION_OFF_WORK = 1,VACATION_HOLIDAY = 2,
            VACATION_OFF_WORK_NOSPLASHAD = 3,VACATION_OFF_WORK_NOPOPAD = 4,VACATION_OFF_WORK_NOBANNERAD = 5;
    //配置版本和广告状态
    public static int vacation = VACATION_OFF_WORK;

    public static boolean isHuawei(){
        // Reads R.string.channel on every call, so App.getContext() must already be available.
        // Putting the literal first means the comparison is called on a known non-null value.
        return ("huawei").equals(App.getContext().getString(R.string.channel));
    }

}
