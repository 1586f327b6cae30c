/*
 * Startup screen that decides how ads are configured and then opens MainActivity. init picks one
 * of two config requests: queryAdMethod when the stored app id is "1" or no splash code id is
 * stored, otherwise initAdConfig. Both write the response into static fields of AdConfig and
 * AdActivity, retry on network error, and then call showMain. After 500 ms, showMain either opens
 * MainActivity directly or sets up Umeng and the ad SDK, then shows the splash ad if it is
 * enabled. The SDK failure, splash load failure, render failure and splash close callbacks all end
 * in goToMainActivity.
 */
package com.braletor.film.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.braletor.film.video.MainActivity;
import com.braletor.film.video.R;
import com.braletor.film.video.ad.AdActivity;
import com.braletor.film.video.ad.AdConfig;
import com.braletor.film.video.ad.TTAdManagerHolder;
import com.braletor.film.video.ad.UIUtils;
import com.braletor.film.video.base.BaseActivity;
import com.braletor.film.video.entity.AdConfigModel;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.observers.ResourceObserver;

import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class LauncherActivity extends BaseActivity {
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;

    /**
     * Last argument of the SDK's loadSplashAd call, the time it waits for the splash ad: 5000 ms.
     */
    private static final int AD_TIME_OUT = 5000;

    /**
     * Retry counter for the config request, shared by queryAdMethod and initAdConfig, though one
     * init runs only one of them. It starts at 1 and grows on each error. Errors 1 and 2 raise it
     * to 2 and 3 and retry. Error 3 sees 3 > 2 and calls showMain, so there are at most three
     * attempts.
     */
    private int loadCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so both window calls
        // come ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void init() {
        // This returns before the AdActivity statics below are reset, so a relaunch into a running
        // task leaves them as they are.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            //任务已存在并被带到前台时，直接finish当前Activity
            finish();
            return;
        }
        // Reset AdActivity's static ad state on each fresh launch, before any config response can
        // change other fields.
        AdActivity.lastWatchVideo = 0;
        AdActivity.lastShowDialog = 0;
        AdActivity.onlyOneVideo = true;
        String appID=AdConfig.getAdAppId();
        // Example: a stored app id of "1" leads to the fixed-key request in queryAdMethod. Any
        // other id, with a splash code id present, is sent as the key by initAdConfig.
        if("1".equals(appID)|| TextUtils.isEmpty(AdConfig.getSplashCodeId())){
            queryAdMethod();
        }else {
            Log.i("广告TAG","开始InitAdConfig");
            initAdConfig();
        }
    }

    /**
     * 初始化友盟
     */
    private void initUmeng() {
        // The last argument is passed as an empty string. Umeng is set up here only when showMain
        // finds ads enabled.
        UMConfigure.init(this, AdConfig.UmengId, getString(R.string.channel)
                , UMConfigure.DEVICE_TYPE_PHONE, "");
        //选用AUTO页面采集模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        MobclickAgent.onEvent(this, "start_app");
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animations remove the exit transition for every finish, including the one in
        // goToMainActivity.
        overridePendingTransition(0, 0);
    }

    private void showMain() {
        Log.i("广告TAG","showMain--"+ AdConfig.adDisable);
        //广告Code为空时，默认关闭所有广告
        if(TextUtils.isEmpty(AdConfig.getSplashCodeId())){
            AdConfig.adDisable=true;
        }
        // Delay in ms before the decision below runs. The no-argument Handler posts to the looper
        // of the calling thread, which is the main thread because showMain runs from observers
        // delivered via RxLife.toMain.
        int time = 500;
        new Handler().postDelayed(() -> {
            if (!AdConfig.adDisable) {//广告打开
                //友盟
                initUmeng();
                Log.i("广告TAG","开始初始化");
                // Both SDK callbacks open MainActivity through runOnUiThread, since startActivity
                // and finish must run on the UI thread.
                TTAdManagerHolder.init(new TTAdSdk.Callback() {
                    @Override
                    public void success() {
                        Log.i("广告TAG","初始化成功");
                        if (AdConfig.isShowSplashAd){
                            loadSplashAd();
                        }else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    goToMainActivity();
                                }
                            });
                        }
                    }

                    @Override
                    public void fail(int i, String s) {
                        Log.i("广告TAG","初始化失败");
                        //初始化失败，关闭所有广告
                        AdConfig.adDisable=true;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                goToMainActivity();
                            }
                        });
                    }
                });
            } else {
                goToMainActivity();
            }
        }, time);
    }

    /**
     * Asks the config endpoint with a fixed key, then stores everything the response carries: the
     * app id and the splash, video, dialog, banner and feed code ids come from the obj entries
     * keyed "appName", "huawei", "vivo", "xiaomi", "oppo" and "three". An entry missing from obj
     * is stored as null. Unlike initAdConfig, it does not check "status".
     */
    private void queryAdMethod(){
        //压接地址
        RxHttp.postForm("api/queryConfigByKey")
                //压接key包名
                .add("key", "aimei.drama.network")
                //解析类型Simple_Json解析
                .asClass(AdConfigModel.class)
                //在主线程执行
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel model) {
                        // If the code is not 200, or obj is null, only adDisable is assigned, from
                        // closeAd. vacation, the code ids and isShowSplashAd keep their earlier
                        // values.
                        if (model.getCode() == 200) {//状态码 200,回调成功
                            Map<String, String> obj = model.getObj();//拿到Obj
                            if (obj != null) {//Obj不为空
                                AdConfig.setAdAppId(obj.get("appName"));
                                AdConfig.setSplashCodeId(obj.get("huawei"));
                                AdConfig.setVideoCodeId(obj.get("vivo"));
                                AdConfig.setDialogCodeId(obj.get("xiaomi"));
                                AdConfig.setBannerCodeId(obj.get("oppo"));
                                AdConfig.setFeedCodeId(obj.get("three"));
                                // Here closeAd can only turn ads off. Any other value leaves
                                // adDisable as it was, unlike the two else branches below, which
                                // assign it outright.
                                if (model.getCloseAd() == 1) {
                                    AdConfig.adDisable = true;//模式为关闭广告模式
                                }
                                // Start from the server's vacation value. adMode "1" to "5"
                                // replaces it, and any other adMode, or none, keeps it.
                                AdConfig.vacation = model.getVacation();
                                String vac = obj.get("adMode");
                                if ("1".equals(vac)) {
                                    AdConfig.vacation = AdConfig.VACATION_OFF_WORK;
                                } else if ("2".equals(vac)) {
                                    AdConfig.vacation = AdConfig.VACATION_HOLIDAY;
                                } else if ("3".equals(vac)) {
                                    AdConfig.vacation = AdConfig.VACATION_OFF_WORK_NOSPLASHAD;
                                } else if ("4".equals(vac)) {
                                    AdConfig.vacation = AdConfig.VACATION_OFF_WORK_NOPOPAD;
                                } else if ("5".equals(vac)) {
                                    AdConfig.vacation = AdConfig.VACATION_OFF_WORK_NOBANNERAD;
                                }
                                String delay = obj.get("adDelay");
                                if (!TextUtils.isEmpty(delay)) {//广告频次
                                    try {
                                        // Minutes become milliseconds, e.g. "3" gives 180000. Text
                                        // that is not a number leaves AdDelay unchanged. Values
                                        // above 35791 minutes go past int range, and the product
                                        // wraps.
                                        AdActivity.AdDelay = Integer.parseInt(delay) * 60 * 1000;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The splash ad is enabled in every branch except a Huawei device
                                // with zol set or vacation VACATION_OFF_WORK_NOSPLASHAD.
                                if (!TextUtils.isEmpty(obj.get("zol")) || AdConfig.vacation == AdConfig.VACATION_OFF_WORK_NOSPLASHAD) {//配置了zol或运营模式为过审模式
                                    if (AdConfig.isHuawei()) {//华为手机，禁止开屏广告
                                        AdConfig.isShowSplashAd = false;
                                    } else {
                                        AdConfig.isShowSplashAd = true;//非华为手机，可以显示开屏广告
                                    }
                                } else {
                                    AdConfig.isShowSplashAd = true;//不过审，可以显示开屏广告
                                }
                            } else {
                                AdConfig.adDisable = model.getCloseAd() == 1;//是否为关闭广告模式
                            }
                        } else {
                            AdConfig.adDisable = model.getCloseAd() == 1;//是否为关闭广告模式
                        }
                        // showMain runs after every response, whatever its code, so startup never
                        // waits on a bad config.
                        showMain();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // See loadCount: the third failed attempt stops retrying and continues
                        // with whatever AdConfig already holds.
                        if (loadCount > 2) {//3次都失败，就直接跳转
                            showMain();
                        } else {//重试
                            loadCount++;
                            // Each retry is a new request with a new observer. The counter is the
                            // only state carried between attempts.
                            queryAdMethod();
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 初始化广告配置
     */
    private void initAdConfig() {
        // Reports the app id to Umeng before the request, so the event is sent whether or not the
        // request succeeds.
        MobclickAgent.onEvent(this, "hou_tai", "Appid" + AdConfig.getAdAppId());
        //压接地址
        RxHttp.postForm("api/queryConfigByKey")
                //压接key包名
                .add("key", AdConfig.getAdAppId())
                //解析类型Simple_Json解析
                .asClass(AdConfigModel.class)
                //在主线程执行
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel model) {
                        Log.i("广告TAG","http--"+model.toString());
                        if (model.getCode() == 200) {//状态码 200,回调成功
                            Map<String, String> obj = model.getObj();//拿到Obj
                            if (obj != null) {//Obj不为空
                                // Both conditions are needed. For example, with a channel string
                                // "vivo" and obj {"status":"0","vivo":"1.5"}, ads are disabled. A
                                // different status, or another value under the channel key, leaves
                                // adDisable to the closeAd check below.
                                if ("0".equals(obj.get("status")) && "1.5".equalsIgnoreCase(obj.get(getString(R.string.channel)))) {//模式为关闭广告模式
                                    AdConfig.adDisable = true;
                                }
                                if (model.getCloseAd() == 1) {
                                    AdConfig.adDisable = true;//模式为关闭广告模式
                                }
                                // Same adMode override as in queryAdMethod. This request does not
                                // change the stored code ids.
                                AdConfig.vacation = model.getVacation();
                                String vac = obj.get("adMode");
                                if ("1".equals(vac)) {
                                    AdConfig.vacation = AdConfig.VACATION_OFF_WORK;
                                } else if ("2".equals(vac)) {
                                    AdConfig.vacation = AdConfig.VACATION_HOLIDAY;
                                } else if ("3".equals(vac)) {
                                    AdConfig.vacation = AdConfig.VACATION_OFF_WORK_NOSPLASHAD;
                                } else if ("4".equals(vac)) {
                                    AdConfig.vacation = AdConfig.VACATION_OFF_WORK_NOPOPAD;
                                } else if ("5".equals(vac)) {
                                    AdConfig.vacation = AdConfig.VACATION_OFF_WORK_NOBANNERAD;
                                }
                                String delay = obj.get("adDelay");
                                if (!TextUtils.isEmpty(delay)) {//广告频次
                                    try {
                                        AdActivity.AdDelay = Integer.parseInt(delay) * 60 * 1000;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The splash ad is turned off only on a Huawei device, and only
                                // when "zol" is set or the mode is VACATION_OFF_WORK_NOSPLASHAD.
                                if (!TextUtils.isEmpty(obj.get("zol")) || AdConfig.vacation == AdConfig.VACATION_OFF_WORK_NOSPLASHAD) {//配置了zol或运营模式为过审模式
                                    if (AdConfig.isHuawei()) {//华为手机，禁止开屏广告
                                        AdConfig.isShowSplashAd = false;
                                    } else {
                                        AdConfig.isShowSplashAd = true;//非华为手机，可以显示开屏广告
                                    }
                                } else {
                                    AdConfig.isShowSplashAd = true;//不过审，可以显示开屏广告
                                }
                            } else {
                                AdConfig.adDisable = model.getCloseAd() == 1;//是否为关闭广告模式
                            }
                        } else {
                            AdConfig.adDisable = model.getCloseAd() == 1;//是否为关闭广告模式
                        }
                        // Called after every response, as in queryAdMethod.
                        showMain();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Uses the same three-attempt limit, counted by loadCount.
                        if (loadCount > 2) {//3次都失败，就直接跳转
                            showMain();
                        } else {//重试
                            loadCount++;
                            initAdConfig();
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 加载开屏广告
     */
    final void loadSplashAd() {
        // showMain calls this only from the SDK init success callback. If the SDK still reports
        // not ready, it returns without opening MainActivity.
        if (!TTAdManagerHolder.isInitAndReady()) {
            return;
        }
        Log.i("广告TAG","开始加载广告"+AdConfig.getSplashCodeId());
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        // The express view size is given in dp and the image size in px, as the two AdSlot setters
        // expect.
        int screenWidth = UIUtils.getScreenWidthInPx(this);
        int screenHeight = UIUtils.getScreenHeight(this);
        float expressViewWidth = UIUtils.getScreenWidthDp(this);
        float expressViewHeight = UIUtils.px2dip(this, screenHeight);
        Log.d("广告TAG", "loadSplashAd--" + expressViewWidth + "--" + expressViewHeight + "--" + screenWidth+"--"+screenHeight);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getSplashCodeId())// 广告位id
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(screenWidth, screenHeight)// 要求平台下发的广告图片宽高，单位px。
                .setAdLoadType(TTAdLoadType.LOAD)//标注此次的广告请求用途为预加载还是实时加载
                .build();
        MobclickAgent.onEvent(this, "start_load_splash", "广告位:" + AdConfig.getSplashCodeId() + "_模块渲染尺寸：" + expressViewWidth + "*" + expressViewHeight + "-Image尺寸" + screenWidth + "*" + screenHeight);
        // Load success only reports to Umeng. The ad appears in onSplashRenderSuccess. A load or
        // render failure opens MainActivity at once, and a successful ad opens it when closed.
        TTAdManagerHolder.get().createAdNative(this).loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                MobclickAgent.onEvent(LauncherActivity.this, "splash_load_success", "交互类型：" + csjSplashAd.getInteractionType());
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                MobclickAgent.onEvent(LauncherActivity.this, "splash_load_fail", AdConfig.getSplashCodeId() + "-" + csjAdError.getMsg());
                Log.d("广告TAG", "onSplashLoadFail--" + csjAdError.getCode() + "--" + csjAdError.getMsg());
                goToMainActivity();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                if (csjSplashAd == null) {
                    return;
                }
                // The container is shown before the ad view is added to it. The listener is
                // attached right after, so the show, click and close events reach it.
                mSplashContainer.setVisibility(View.VISIBLE);
                //把SplashView 添加到ViewGroup中
                csjSplashAd.showSplashView(mSplashContainer);
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        MobclickAgent.onEvent(LauncherActivity.this, "render_success");
                        Log.d("广告TAG", "onAdShow");
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        MobclickAgent.onEvent(LauncherActivity.this, "render_click");
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                        MobclickAgent.onEvent(LauncherActivity.this, "render_close", "关闭类型:" + i);
                        // Every close type, whatever i is, leads to MainActivity.
                        goToMainActivity();
                    }
                });
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                MobclickAgent.onEvent(LauncherActivity.this, "render_fail", csjAdError.getCode() + ":" + csjAdError.getMsg());
                Log.d("广告TAG", "csjAdError-:" + csjAdError.getCode() + "---" + csjAdError.getMsg());
                goToMainActivity();
            }
        }, AD_TIME_OUT);
    }

    /**
     * Starts MainActivity, then empties the splash container so the ad view is detached, then
     * finishes through the overridden finish with no exit animation.
     */
    final void goToMainActivity() {
        Log.d("广告TAG", "goToMainActivity-:");
        startActivity(new Intent(LauncherActivity.this, MainActivity.class));
        // The field is null once the binding has been cleared.
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        /**
         * 页面统计
         */
        MobclickAgent.onResume(this);
    }

    /**
     * 页面统计
     *
     * onPause 中调用 。
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
