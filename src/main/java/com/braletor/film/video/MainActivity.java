/*
 * Main screen: it builds a four-tab bar and a four-page pager, links them, and then starts the
 * ads. Tabs and pages are added in the same order (player, films, stills and lines, video tools),
 * so tab index i always opens mPages.get(i). Swiping is turned off, so the pages change only when
 * a tab is tapped. Ads are skipped entirely when AdConfig.adDisable is set; otherwise a banner is
 * placed in bannerView, and in holiday mode a full-screen video is loaded as well.
 */
package com.braletor.film.video;

import android.graphics.Typeface;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.braletor.film.video.ad.AdActivity;
import com.braletor.film.video.ad.AdConfig;
import com.braletor.film.video.ad.AdManager;
import com.braletor.film.video.base.BaseFragment;
import com.braletor.film.video.fragment.HomeFrament;
import com.braletor.film.video.fragment.PlayerFrament;
import com.braletor.film.video.fragment.Tab2Frament;
import com.braletor.film.video.fragment.Tab3Frament;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends AdActivity {
    @BindView(R.id.pager)
    QMUIViewPager viewPager;
    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;
    /**
     * Resolved from the aimei.drama.network R class, which matches the APPLICATION_ID in
     * BuildConfig, while pager and tabs use this package's R.
     */
    @BindView(aimei.drama.network.R.id.bannerView)
    FrameLayout bannerView;


    /**
     * Filled by initPages; its order must match the order of addTab calls in initTabs.
     */
    private ArrayList<BaseFragment> mPages;
    private Map<String,Boolean> dialogMap =new HashMap<>();
    @Override
    protected void init() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // Tabs are built first, and initPages ends by linking them to the pager.
        initTabs();
        initPages();

        showDialogAd();
    }

    private void showDialogAd(){
        // An early return here means neither the video nor the banner is requested.
        if (AdConfig.adDisable) return;

        // The full-screen video loads only in holiday mode. The banner is shown for every
        // value.
        if (AdConfig.vacation == AdConfig.VACATION_HOLIDAY){
            AdManager.getInstance().setActivity(this).loadFullVideoAd(false);
        }
        showSecondPage_OneBanner(bannerView);
    }

    private void initTabs() {
        // A single builder is reused, so the bold typeface, 1f icon scale and text size set here
        // carry over to all four tabs, while drawables and text are reset for each tab.
        QMUITabBuilder builder= tabSegment.tabBuilder();
        builder.setTypeface(null, Typeface.DEFAULT_BOLD);
        builder.setSelectedIconScale(1f);
        // The same 13sp value, converted to pixels, is used for the normal and selected states, so
        // text size does not change when a tab is selected.
        builder.setTextSize(QMUIDisplayHelper.sp2px(this,13),QMUIDisplayHelper.sp2px(this,13))//设置字体大小
        .setDynamicChangeIconColor(false);//取消动态变色
        QMUITab tab4 =builder.setNormalDrawable( ContextCompat.getDrawable(this,R.mipmap.tab4_nor))
                .setSelectedDrawable( ContextCompat.getDrawable(this,R.mipmap.tab4_sel))
                .setText("播放器")
                .setDynamicChangeIconColor(false)//取消动态变色
                .skinChangeWithTintColor(false)//取消皮肤切换时着色
                .build(this);

        QMUITab tab1 =builder.setNormalDrawable( ContextCompat.getDrawable(this,R.mipmap.tab1_nor))
                .setSelectedDrawable( ContextCompat.getDrawable(this,R.mipmap.tab1_sel))
                .setText("影视")
                .setDynamicChangeIconColor(false)//取消动态变色
                .skinChangeWithTintColor(false)//取消皮肤切换时着色
                .build(this);
        QMUITab tab2 =builder.setNormalDrawable( ContextCompat.getDrawable(this,R.mipmap.tab2_nor))
                .setSelectedDrawable( ContextCompat.getDrawable(this,R.mipmap.tab2_sel))
                .setText("剧照台词")
                .setDynamicChangeIconColor(false)//取消动态变色
                .skinChangeWithTintColor(false)//取消皮肤切换时着色
                .build(this);
        QMUITab tab3 =builder.setNormalDrawable( ContextCompat.getDrawable(this,R.mipmap.tab3_nor))
                .setSelectedDrawable( ContextCompat.getDrawable(this,R.mipmap.tab3_sel))
                .setText("视频工具")
                .setDynamicChangeIconColor(false)//取消动态变色
                .skinChangeWithTintColor(false)//取消皮肤切换时着色
                .build(this);

        // The player tab is added first, so it sits at index 0, matching PlayerFrament in
        // initPages.
        tabSegment.addTab(tab4);
        tabSegment.addTab(tab1);
        tabSegment.addTab(tab2);
        tabSegment.addTab(tab3);

        tabSegment.notifyDataChanged();
    }
    private void initPages(){
        mPages = new ArrayList<>();

        mPages.add(new PlayerFrament());
        mPages.add(new HomeFrament());
        mPages.add(new Tab2Frament());
        mPages.add(new Tab3Frament());
        // The adapter returns the very instances held in mPages and does not build new fragments.
        viewPager.setAdapter(new PageAdapter(getSupportFragmentManager(),mPages));
        viewPager.setSwipeable(false);
        // false keeps the tabs built in initTabs instead of taking titles from the adapter.
        tabSegment.setupWithViewPager(viewPager,false);
    }
    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }
    /**
     * Serves a fixed list of pages; with the list from initPages, getCount is 4.
     */
    private class PageAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> list;

        public PageAdapter(FragmentManager fm, List<BaseFragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }
}
