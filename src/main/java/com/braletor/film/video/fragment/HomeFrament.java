/*
 * Builds the home screen: a top bar button that opens SettingActivity, an auto-looping banner of
 * CardModel.getRecommend() images, a feed ad in flFeed, and two tabs tied to a pager that cannot
 * be swiped and holds ShareFragment and ShareFragment2. A banner click stores its position in
 * bannerPos and calls showVideoAd(). fragmentAdClose() later uses that position to open
 * ImagePreview on the same image list, then resets it to -1. init() reads every bound view field,
 * so those fields must be set before it runs.
 */
package com.braletor.film.video.fragment;

import aimei.drama.network.R;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;

import com.braletor.film.video.activity.SettingActivity;
import com.braletor.film.video.ad.AdFragment;
import com.braletor.film.video.adapter.CardBannerAdapter;
import com.braletor.film.video.base.BaseFragment;
import com.braletor.film.video.entity.CardModel;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class HomeFrament extends AdFragment {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(com.braletor.film.video.R.id.tabs)
    QMUITabSegment tabSegment;

    @BindView(com.braletor.film.video.R.id.pager)
    QMUIViewPager pager;
    @BindView(com.braletor.film.video.R.id.banner)
    Banner mBanner;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    /**
     * Page fragments in tab order: index 0 pairs with the first tab added in initTabs and index 1
     * with the second.
     */
    private ArrayList<BaseFragment> mPages;
    private CardBannerAdapter adapter1;

    @Override
    protected void init() {
        // top 右边按钮
        topBar.addRightImageButton(
                com.braletor.film.video.R.mipmap.icon_mine,
                com.braletor.film.video.R.id.top_bar_right_image)
                .setOnClickListener(v -> startActivity(new Intent(getContext(), SettingActivity.class)));

        // 影视轮播
        adapter1 = new CardBannerAdapter(CardModel.getRecommend());
        // Slides advance every 5000 ms, and the CircleIndicator marks the current slide.
        mBanner.setAdapter(adapter1)
                .setIndicator(new CircleIndicator(getActivity()))
                .setBannerGalleryEffect(0, 0)
                .setLoopTime(5000);
        // A click does not open the preview directly; it records the position and shows a video
        // ad, and the preview opens from fragmentAdClose().
        adapter1.setOnBannerListener(new OnBannerListener<String>() {
            @Override
            public void OnBannerClick(String data, int position) {
                bannerPos = position;
                showVideoAd();
            }
        });


        showFeedAd(flFeed);

        // Tabs are added before the pager is set up, so setupWithViewPager links the pager to the
        // two tabs already present.
        initTabs();
        initPages();
    }

    /**
     * -1 means no banner click is waiting; any other value is the slide index to preview once the
     * ad closes.
     */
    private int bannerPos=-1;
    @Override
    protected void fragmentAdClose() {
        // Posting to topBar's queue runs the preview on the UI thread after the current callback
        // returns; requireContext() inside throws if the fragment is no longer attached by then.
        topBar.post(new Runnable() {
            @Override
            public void run() {
                if (bannerPos!=-1) {
                    // Index and list line up with the banner because both come from
                    // CardModel.getRecommend(), so clicking slide 2 opens the preview at image 2.
                    ImagePreview.getInstance()
                            .setContext(requireContext())
                            .setIndex(bannerPos)
                            .setImageList(CardModel.getRecommend())
                            .setShowCloseButton(true)
                            .setShowDownButton(true)
                            .start();
                }
                // Reset outside the if, so a later ad close without a new banner click shows
                // nothing.
                bannerPos = -1;
            }
        });
    }

    /**
     * 选项卡
     */
    private void initTabs() {
        // One builder is reused for both tabs, so the style set here applies to each: white at
        // 16sp when not selected, #0033FF at 18sp when selected.
        QMUITabBuilder tabBuilder = tabSegment.tabBuilder();
        tabBuilder.setTypeface(null, Typeface.DEFAULT_BOLD);
        tabBuilder.setSelectedIconScale(1f)
                .setColor(
                    Color.parseColor("#FFFFFF"),
                        Color.parseColor("#0033FF"))
                .setTextSize(
                        QMUIDisplayHelper.sp2px(getContext(), 16),
                        QMUIDisplayHelper.sp2px(getContext(), 18))
                .setDynamicChangeIconColor(false);

        QMUITab tab1 = tabBuilder
                .setText("精选")
                .setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(false)
                .build(getContext());
        QMUITab tab2 = tabBuilder
                .setText("热门")
                .setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(false)
                .build(getContext());
        // Order matters: tab1 pairs with pager page 0 and tab2 with page 1.
        tabSegment.addTab(tab1);
        tabSegment.addTab(tab2);
        tabSegment.notifyDataChanged();
    }

    /**
     * 视图
     */
    private void initPages() {
        mPages = new ArrayList<>();
        mPages.add(new ShareFragment());
        mPages.add(new ShareFragment2());
        // Uses the child fragment manager because the pages are nested inside this fragment.
        pager.setAdapter(new PagerAdapter(getChildFragmentManager(), mPages));
        // Swiping is off, so pages change only through the tab segment.
        pager.setSwipeable(false);
        // false keeps the tabs added in initTabs instead of building them from adapter titles.
        tabSegment.setupWithViewPager(pager, false);
    }

    /**
     * Serves the fragments created in initPages from the shared list; positions and count follow
     * that list, two here, matching the two tabs.
     */
    private class PagerAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> fragmentList;

        public PagerAdapter(FragmentManager fragmentManager, List<BaseFragment> fragmentList) {
            super(fragmentManager);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

    @Override
    protected int getLayoutId() {
        return com.braletor.film.video.R.layout.fragment_home_ui;
    }
}
