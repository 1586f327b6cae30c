/*
 * Base activity that decides which ads a page may show, asks the shared AdManager for them, and
 * learns over EventBus when a full-screen video is over. Each instance registers with the bus in
 * onCreate and unregisters in onDestroy, so only live pages get close events. Static fields shared
 * by every page and fragment hold three things: the one-video flag, the single page waiting for a
 * video close, and the hourly interstitial timer. Subclasses override adCloseCallBack to continue
 * after a video ends, fails, or is not shown.
 */
package com.braletor.film.video.ad;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import com.braletor.film.video.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AdActivity extends BaseActivity {
    /**
     * Set true just before an interstitial request and cleared when an ADDialogCloseEvent arrives.
     */
    protected boolean isShowDialog = false;
    //onlyOneVideo：是否还未播放过视频
    public static boolean onlyOneVideo = true;
    //记录请求视频广告的页面（类名@实例），只让它处理关闭事件
    public static String curVideoClass = null;
    //插屏广告间隔一小时
    public static long AdDelay = 3600000,lastWatchVideo = 0,lastShowDialog = 0;

    /**
     * 页面实例的标识（类名@实例），写入 curVideoClass，并用来匹配关闭事件
     */
    static String videoPage(Object page) {
        // Two instances of one class give different strings when their identity hash codes differ,
        // for example "…MainActivity@12345" versus "…MainActivity@67890".
        return page.getClass().getName() + "@" + System.identityHashCode(page);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this registration the @Subscribe methods below never run, and adCloseCallBack
        // would not fire after a real video.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 展示全屏视频广告，关闭后回调adCloseCallBack
     */
    protected void showVideoAd() {
        // The callback still runs when ads are off, so callers can always rely on adCloseCallBack
        // to continue their flow.
        if (AdConfig.adDisable){
            //去广告标识
            adCloseCallBack();
            return;
        }
        //EventBus接收信号
        curVideoClass = videoPage(this);
        // Holiday mode is checked before the channel test, so in this mode the video is requested
        // even when isHuawei() is true.
        if (AdConfig.vacation == AdConfig.VACATION_HOLIDAY){
            //假期允许观看广告
            AdManager.getInstance().setActivity(this).showVideoAdOnce();

            return;
        }

        if (AdConfig.isHuawei()){
            //华为渠道不展示视频广告
            adCloseCallBack();
            return;
        }else {
            AdManager.getInstance().setActivity(this).showVideoAdOnce();
        }
    }

    /**
     * 加载插屏广告
     */
    private void loadDialogAd(){
        //工作日不展示插屏
        if (AdConfig.vacation == AdConfig.VACATION_WORKING){
            return;
        }

        //华为渠道无弹窗广告配置时不展示插屏
        if (AdConfig.isHuawei() && AdConfig.vacation == AdConfig.VACATION_OFF_WORK_NOPOPAD){
            return;
        }
        // Raised before the request, so the flag is already set if AdManager answers at once with
        // ADDialogCloseEvent.
        isShowDialog = true;
        AdManager.getInstance().setActivity(this).loadDialogAdNew();
    }

    /**
     * 显示banner广告
     * @param container
     */

    private void showBannerAd(ViewGroup container){
        //华为渠道无banner配置时不展示
        if (AdConfig.isHuawei() && AdConfig.vacation == AdConfig.VACATION_OFF_WORK_NOBANNERAD){
            return;
        }
        AdManager.getInstance().setActivity(this).showBannerBottom(container);
    }

    /**
     * 二级页面展示两个banner
     * @param buttom
     * @param top
     */
    protected void showSecondPageAd_TwoBanner(ViewGroup buttom,ViewGroup top){
        if (AdConfig.adDisable) return;

        //一小时间隔
        if (System.currentTimeMillis() - lastShowDialog >= AdDelay){
        // The timestamp is taken before anything loads, so the hour counts from the attempt, not
        // from a successful show. Banners share the gate: a call 30 minutes later (1800000 <
        // 3600000) shows neither the interstitial nor any banner.
        lastShowDialog = System.currentTimeMillis();
        //展示插屏广告
        loadDialogAd();

        //顶部banner
        if (AdConfig.vacation != AdConfig.VACATION_WORKING)
            showBannerAd(top);
        //底部banner
        showBannerAd(buttom);
        }
    }

    /**
     * 二级页面加载插屏和一个banner
     * @param bannerTop
     */
    protected void showSecondPage_OneBanner(ViewGroup bannerTop){
        if (AdConfig.adDisable) return;

        //一小时间隔
        if (System.currentTimeMillis() - lastShowDialog >= AdDelay){
        // The same one-hour gate as the two-banner variant, using the same shared lastShowDialog,
        // so a call to either method blocks both methods for the next hour.
        lastShowDialog = System.currentTimeMillis();
        //展示插屏广告
        loadDialogAd();

        //顶部banner
        showBannerAd(bannerTop);
        }
    }

    /**
     * 页面插入feed广告
     * @param mExpressContainer
     */
    protected void showFeedAd(ViewGroup mExpressContainer){
        if (AdConfig.adDisable) return;
        // Feed ads here skip the vacation and interval checks; only adDisable here and AdManager's
        // own switches stop them.
        AdManager.getInstance().setActivity(this).loadExpressAd(mExpressContainer);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(ADCloseEvent event) {
        // Matches the asking instance, so another open page of the same class does not take its
        // close. curVideoClass is cleared first, so the callback runs once.
        if (videoPage(this).equals(curVideoClass)){
            curVideoClass = null;
            adCloseCallBack();
        }
    }

    /**
     * 插屏关闭
     * @param ea
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(ADDialogCloseEvent ea) {
        if (isShowDialog){
            isShowDialog = false;
        }
    }
    protected void showToast(String content) {
        Toast.makeText(mContext, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * Empty by default. It is reached either directly, when no video is shown, or through adClose
     * when this page's ADCloseEvent arrives.
     */
    protected void adCloseCallBack(){

    }
}
