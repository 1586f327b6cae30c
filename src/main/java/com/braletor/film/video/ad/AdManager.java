/*
 * Singleton that sends every ad request to the TTAdNative loader and reports the end of
 * full-screen videos by posting ADCloseEvent on EventBus. Callers chain
 * getInstance().setActivity(page) before a show method, because the activity stored last is the
 * one that later SDK callbacks show into and log against. For full-screen videos it keeps at most
 * one preloaded ad in fullScreenVideoAd. A show uses that ad if present and otherwise loads one
 * and shows it on arrival, and every close starts a background preload. Banner and feed methods
 * render the first returned ad into the container they are given.
 */
package com.braletor.film.video.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.braletor.film.video.App;
import com.braletor.film.video.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AdManager {

    /**
     * Shared by all callers and overwritten by each setActivity call; listeners read this field
     * when they fire, so they use whichever page set it last.
     */
    private Activity activity;
    private final String TAG = "广告TAG";

    // 视频广告
    private TTFullScreenVideoAd fullScreenVideoAd;

    //穿山甲广告广告加载器
    private TTAdNative mTTAdNative;

    private static AdManager adManager;

    private AdManager() {
        // The loader is built from the application context, not from any page, so it can outlive
        // the activities that call it.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(App.getContext());
    }

    public AdManager setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public static AdManager getInstance() {
        // Created lazily. After destory clears adManager, the next call builds a fresh instance;
        // the check below rebuilds a cleared loader on an existing instance.
        if (adManager == null) {
            adManager = new AdManager();
        }

        if (adManager.mTTAdNative == null) {
            adManager.mTTAdNative = TTAdManagerHolder.get().createAdNative(App.getContext());
        }

        return adManager;
    }

    /**
     * A caller still holding the old instance then sees mTTAdNative == null. The video and
     * interstitial methods treat that as "ads off" and answer at once with a close event.
     */
    public void destory(){
        fullScreenVideoAd = null;
        mTTAdNative = null;
        adManager = null;
    }

    /**
     * 仅展示一次退出广告
     */
    public void showVideoAdOnce() {
        //一次退出广告
        if (mTTAdNative == null || !AdConfig.isShowAd || AdConfig.adDisable) {
            // Posting the close here lets the waiting page carry on as if the video had ended.
            adClose();
            return;
        }

        //onlyOneVideo未展示过广告，默认为true
        if (AdActivity.onlyOneVideo) {
            //进入后展示一次广告
           AdActivity.onlyOneVideo = false;
           // onlyOneVideo is static and this class never sets it back to true, so only the first
           // request in a process shows a video. Later requests post ADCloseEvent at once.
           showFullVideoAd();
        } else {
            //自定义一个事件通知广告退出
            adClose();
        }
    }

    /**
     * 每次进入都展示退出广告
     */
    public void showVideoAdEveryTime(){
        //一次退出广告
        if (mTTAdNative == null || !AdConfig.isShowAd || AdConfig.adDisable) {
            adClose();
            return;
        }
        // There is no once-only gate here: every call shows the cached video or loads a new one.
        showFullVideoAd();
    }

    /**
     * 弹窗提示观看广告，确认后展示全屏视频
     */
    public void showVideoAdInterval(){
        if (mTTAdNative == null || !AdConfig.isShowAd || AdConfig.adDisable) {
            adClose();
        } else {
            // Needs a stored activity to host the dialog. setCancelable(false) means the user must
            // press one of the two buttons to dismiss it.
            new AlertDialog.Builder(activity)
                    .setTitle("提示")
                    .setMessage("观看广告可以解锁所有功能哦！")
                    .setIcon(R.mipmap.ic_launcher)
                    .setCancelable(false)
                    .setPositiveButton("观看广告", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The watch time is recorded when the user confirms, before the video
                            // has loaded or played.
                            AdActivity.lastWatchVideo = System.currentTimeMillis();
                            showFullVideoAd();

                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancelling posts no ADCloseEvent, so a page waiting in adClose gets
                            // no callback on this path.
                            dialog.cancel();
                        }
                    })
                    .create()
                    .show();
        }
    }
    /**
     * 广告,全屏视频
     */
    private void showFullVideoAd() {
        // With no preloaded ad, the method loads one with isShow=true. That load shows the ad on
        // arrival, or posts a close if it fails.
        if (fullScreenVideoAd == null){
            loadFullVideoAd(true);
        }else {
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                @Override
                public void onAdShow() {
                    Log.d(AdConfig.AD_LOG_TAG, "Callback --> FullVideoAd show");
                }

                @Override
                public void onAdVideoBarClick() {
                    Log.d(AdConfig.AD_LOG_TAG, "Callback --> FullVideoAd bar click");
                }

                @Override
                public void onAdClose() {
                    Log.d(AdConfig.AD_LOG_TAG, "Callback --> FullVideoAd close");
                    // Cleared before the close is posted and the preload starts, so the used ad is
                    // not shown twice and the preload result can fill the slot.
                    fullScreenVideoAd = null;
                    //广告退出，发送退出信号
                    adClose();
                    //预加载下一份广告
                    loadFullVideoAd(false);
                }

                @Override
                public void onVideoComplete() {
                    Log.d(AdConfig.AD_LOG_TAG, "Callback --> FullVideoAd complete");
                }

                @Override
                public void onSkippedVideo() {
                    Log.d(AdConfig.AD_LOG_TAG, "Callback --> FullVideoAd skipped");
                }
            });

            // The listener is set before showing, so the close of this ad reaches the handler
            // above.
            fullScreenVideoAd.showFullScreenVideoAd(activity);
        }
    }

    /**
     * 提前预加载一份广告
     * @param isShow 是否展示
     */
    public void loadFullVideoAd(boolean isShow){
        // isShow selects the role. true shows the loaded ad immediately and turns a load error
        // into ADCloseEvent. false only stores the ad in fullScreenVideoAd and ignores errors.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getVideoCodeId())
                .build();

        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i(TAG, "全屏视频广告，" + code + " : " + message);
                // Only a showing load posts a close, so a failed background preload never triggers
                // a page callback.
                if (isShow){
                    adClose();
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                if (!isShow){
                    // A later preload result replaces any ad already stored here.
                    fullScreenVideoAd = ttFullScreenVideoAd;
                }else {
                    ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                        @Override
                        public void onAdShow() {
                            Log.d(AdConfig.AD_LOG_TAG, "Callback --> FullVideoAd show");
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            Log.d(AdConfig.AD_LOG_TAG, "Callback --> FullVideoAd bar click");
                        }

                        @Override
                        public void onAdClose() {
                            Log.d(AdConfig.AD_LOG_TAG, "Callback --> FullVideoAd close");
                            //广告退出，发送退出信号
                            adClose();
                            // The ad shown on this path was never stored, so fullScreenVideoAd
                            // needs no clearing before the next preload.
                            loadFullVideoAd(false);
                        }

                        @Override
                        public void onVideoComplete() {
                            Log.d(AdConfig.AD_LOG_TAG, "Callback --> FullVideoAd complete");
                        }

                        @Override
                        public void onSkippedVideo() {
                            Log.d(AdConfig.AD_LOG_TAG, "Callback --> FullVideoAd skipped");
                        }
                    });

                    ttFullScreenVideoAd.showFullScreenVideoAd(activity);
                }
            }

            // The cache callbacks do nothing; both load paths act in onFullScreenVideoAdLoad
            // instead.
            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });
    }

    /**
     * 加载并展示插屏广告
     */
    public void loadDialogAdNew() {
        //广告关闭标志
        if (mTTAdNative == null || !AdConfig.isShowAd || AdConfig.adDisable) {
            //广告退出，发送退出信号
            adDialogClose();
            return;
        }
        // The interstitial is requested as a full-screen video, using the dialog code id and a 500
        // × 500 accepted size. Only the disabled exit above posts ADDialogCloseEvent; the load
        // callbacks below post none.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getDialogCodeId())
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1) //期望视频的播放方向
                .build();

        // The Umeng events start_dialog_load, start_dialog_error and start_dialog_finish count
        // requests, failures and loads, tagged with the code id.
        MobclickAgent.onEvent(activity,"start_dialog_load","插屏广告" + AdConfig.getDialogCodeId());

        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                MobclickAgent.onEvent(activity,"start_dialog_error",AdConfig.getDialogCodeId() + "-" + code + message);
                Log.i(TAG, "插屏广告，" + code + " : " + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {

                MobclickAgent.onEvent(activity,"start_dialog_finish",AdConfig.getDialogCodeId() + "-" + ad.getInteractionType());

                // Shown as soon as it loads, into the activity stored at that moment; it is never
                // cached.
                ad.showFullScreenVideoAd(activity);
            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }

        });
    }

    private void adClose() {
        // Every registered AdActivity and AdFragment receives this event, and each compares its
        // videoPage with curVideoClass to decide whether the event is meant for it.
        EventBus.getDefault().post(new ADCloseEvent());
    }

    private void adDialogClose() {
        EventBus.getDefault().post(new ADDialogCloseEvent());
    }

    /**
     * 新版模板banner广告
     * @param viewGroup
     */
    public void showBannerBottom(ViewGroup viewGroup) {
        if (!AdConfig.isShowAd || AdConfig.adDisable) return;
        // Height is 15% of width: a width of 360 gives an accepted size of 360 × 54.
        float width = UIUtils.getScreenWidthDp(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getBannerCodeId())
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(width,(float) (width * 0.15))
                .build();
        MobclickAgent.onEvent(activity,"start_banner_load","banner广告" + AdConfig.getBannerCodeId());
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                MobclickAgent.onEvent(activity,"start_banner_error",AdConfig.getBannerCodeId() + "-" + code + message);
                Log.d(AdConfig.AD_LOG_TAG, "showBannerBottom code==" + code + ", message = " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty result ends quietly, and the container keeps whatever it already
                // showed.
                if (list == null || list.isEmpty() || list.get(0) == null) {
                    return;
                }

                MobclickAgent.onEvent(activity,"start_banner_request",AdConfig.getBannerCodeId() + "请求条数：" +list.size());
                // Up to three ads are requested, but only the first one is configured and
                // rendered.
                TTNativeExpressAd ad = list.get(0);
                //轮播间隔
                ad.setSlideIntervalTime(3000);
                // The listener and dislike dialog are attached before render() at the end, so the
                // render callbacks find them in place.
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {

                    }

                    @Override
                    public void onAdShow(View view, int type) {

                    }

                    // 渲染失败回调
                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        MobclickAgent.onEvent(activity,"start_banner_fail",AdConfig.getBannerCodeId() + "-" + msg + "-" + code);
                    }

                    //渲染成功回调
                    @Override
                    public void onRenderSuccess(final View view, float width, float height) {
                        MobclickAgent.onEvent(activity,"start_banner_success",AdConfig.getBannerCodeId() + "-" + width + ":" + height);
                        // Replacing the container's views instead of appending keeps a single
                        // banner in the container across repeated calls.
                        if (viewGroup != null) {
                            viewGroup.removeAllViews();
                            viewGroup.addView(view);
                        }
                    }
                });

                //设置反馈
                DislikeInfo dislikeInfo = ad.getDislikeInfo();
                if (dislikeInfo != null) {
                    List<FilterWord> filterWords = dislikeInfo.getFilterWords();
                    // A dislike dialog is attached only when the SDK supplies filter words.
                    // Picking one empties the container, which hides the banner.
                    if (filterWords != null && !filterWords.isEmpty()) {
                        DislikeDialog dialog = new DislikeDialog(activity, dislikeInfo);
                        dialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                            @Override
                            public void onItemClick(FilterWord filterWord) {
                                viewGroup.removeAllViews();
                            }
                        });
                        dialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
                            @Override
                            public void onClick(PersonalizationPrompt personalizationPrompt) {

                            }
                        });
                        ad.setDislikeDialog(dialog);
                    }
                }
                ad.render();
            }
        });
    }

    /**
     * 模板banner，尺寸为600*150
     * @param viewGroup
     */
    public void showBannerMiddle(ViewGroup viewGroup) {
        // Same flow as showBannerBottom, but with a fixed 600 × 150 size, the 600x150 code id, and
        // no analytics events.
        if (!AdConfig.isShowAd || AdConfig.adDisable) return;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getBannerCodeId_600x150())
                .setSupportDeepLink(true)
                //请求几条广告
                .setAdCount(3)
                //dp
                .setExpressViewAcceptedSize(600,150)
                .build();
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(AdConfig.AD_LOG_TAG, "showBannerMiddle code==" + code + ", message = " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (list == null || list.isEmpty() || list.get(0) == null) {
                    return;
                }
                TTNativeExpressAd ad = list.get(0);
                //轮播间隔
                ad.setSlideIntervalTime(3000);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {

                    }

                    @Override
                    public void onAdShow(View view, int type) {

                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {

                    }

                    @Override
                    public void onRenderSuccess(final View view, float width, float height) {
                        if (viewGroup != null) {
                            viewGroup.removeAllViews();
                            viewGroup.addView(view);
                        }
                    }
                });
                //设置反馈
                DislikeInfo dislikeInfo = ad.getDislikeInfo();
                if (dislikeInfo != null) {
                    List<FilterWord> filterWords = dislikeInfo.getFilterWords();
                    if (filterWords != null && !filterWords.isEmpty()) {
                        DislikeDialog dialog = new DislikeDialog(activity, dislikeInfo);
                        dialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                            @Override
                            public void onItemClick(FilterWord filterWord) {
                                viewGroup.removeAllViews();
                            }
                        });
                        dialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
                            @Override
                            public void onClick(PersonalizationPrompt personalizationPrompt) {

                            }
                        });
                        ad.setDislikeDialog(dialog);
                    }
                }
                ad.render();
            }
        });
    }

    /**
     * feed广告
     * @param mExpressContainer
     */
    public void loadExpressAd(final ViewGroup mExpressContainer) {
        if (!AdConfig.isShowAd || AdConfig.adDisable) return;
        // A null container ends the call. Otherwise it is emptied first, so any old feed ad
        // disappears while the new one loads.
        if (mExpressContainer == null) return;
        mExpressContainer.removeAllViews();
        float width = UIUtils.getScreenWidthDp(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getFeedCodeId())
                .setAdCount(1) // 请求广告数量为1到3条
                .setExpressViewAcceptedSize(width,0) //期望view尺寸，高度为0，代表高度自适应
                .build();

        // 请求广告，加载到广告后渲染
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(AdConfig.AD_LOG_TAG, "loadExpressAd code==" + code + ", message = " + message);
                // On a load error the container is left empty.
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only one ad is requested, so the first item is the only one used.
                TTNativeExpressAd ad = ads.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {

                    }

                    @Override
                    public void onAdShow(View view, int type) {

                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {

                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Replacing the container's contents keeps one feed ad per container even
                        // if renders repeat.
                        mExpressContainer.removeAllViews();
                        mExpressContainer.addView(view);
                    }
                });

                // 设置反馈
                DislikeInfo dislikeInfo = ad.getDislikeInfo();
                if (dislikeInfo != null) {
                    List<FilterWord> filterWords = dislikeInfo.getFilterWords();
                    if (filterWords != null && !filterWords.isEmpty()) {
                        DislikeDialog dialog = new DislikeDialog(activity, dislikeInfo);
                        dialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                            @Override
                            public void onItemClick(FilterWord filterWord) {
                                mExpressContainer.removeAllViews();
                            }
                        });
                        dialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
                            @Override
                            public void onClick(PersonalizationPrompt personalizationPrompt) {

                            }
                        });
                        ad.setDislikeDialog(dialog);
                    }
                }
                //渲染广告
                ad.render();



            }
        });

    }

}
