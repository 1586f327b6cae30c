/*
 * Fragment counterpart of AdActivity. It registers with EventBus for its lifetime, requests video
 * or feed ads through its hosting activity, and runs fragmentAdClose when its own video request
 * ends. It reuses AdActivity's static curVideoClass and videoPage, so activities and fragments
 * share one pending-video slot, and the latest requester is the one whose close callback runs.
 */
package com.braletor.film.video.ad;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import com.braletor.film.video.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AdFragment extends BaseFragment {
    private boolean isShowDialog = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * 广告,全屏视频
     *
     * 此方法是fragment进入后，展示一次视频
     */
    protected void showVideoAd(){
        if (AdConfig.adDisable){
            //去广告标识
            fragmentAdClose();
            return;
        }

        //EventBus接收信号
        AdActivity.curVideoClass = AdActivity.videoPage(this);

        if (AdConfig.vacation == AdConfig.VACATION_HOLIDAY){
            //假期允许观看广告
            AdManager.getInstance().setActivity(requireActivity()).showVideoAdOnce();
            return;
        }

        if (AdConfig.isHuawei()){
            //华为渠道不展示视频广告
            fragmentAdClose();
        }else {
            AdManager.getInstance().setActivity(requireActivity()).showVideoAdOnce();

        }
    }

    /**
     * fragment使用EventBus
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(ADCloseEvent event) {
        // Matches the asking instance only, and is cleared before the callback, so it runs once.
        if (AdActivity.videoPage(this).equals(AdActivity.curVideoClass)){
            AdActivity.curVideoClass = null;
            fragmentAdClose();
        }
    }

    /**
     * 插屏关闭
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(ADDialogCloseEvent event) {
        if (isShowDialog){
            isShowDialog = false;
        }
    }

    /**
     * 加载feed广告
     * @param view
     */
    protected void showFeedAd(ViewGroup view){
        // Stricter than AdActivity.showFeedAd: feeds are also blocked in WORKING mode, and in
        // NOPOPAD mode when isHuawei() is true.
        if (AdConfig.vacation == AdConfig.VACATION_WORKING
                ||(AdConfig.isHuawei() && AdConfig.vacation == AdConfig.VACATION_OFF_WORK_NOPOPAD)) return;
        if (AdConfig.adDisable) return;
        AdManager.getInstance().setActivity(requireActivity()).loadExpressAd(view);
    }

    protected void showToast(String content){
        Toast.makeText(mContext, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * 供子类重写
     */
    protected void fragmentAdClose(){

    }

}
