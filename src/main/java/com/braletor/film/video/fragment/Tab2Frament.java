/*
 * Shows a vertical list of Tab2Model.getDatas(), with a top bar button that opens SettingActivity
 * and a feed ad in flFeed. A tapped row is stored in model and a video ad is shown.
 * fragmentAdClose() then passes that row's title1 to App.getContext().copyText and clears model.
 */
package com.braletor.film.video.fragment;

import aimei.drama.network.R;

import android.content.Intent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.braletor.film.video.App;
import com.braletor.film.video.activity.SettingActivity;
import com.braletor.film.video.ad.AdFragment;
import com.braletor.film.video.adapter.Tab2Adapter;
import com.braletor.film.video.entity.Tab2Model;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Tab2Frament extends AdFragment {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.list1)
    RecyclerView list1;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    private Tab2Adapter adapter1;
    private Tab2Model model;
    private int topPos = -1;

    @Override
    protected int getLayoutId() {
        return com.braletor.film.video.R.layout.fragment_tab2;
    }

    @Override
    protected void init() {
        // top 右边按钮
        topBar.addRightImageButton(com.braletor.film.video.R.mipmap.icon_mine, com.braletor.film.video.R.id.top_bar_right_image)
                .setOnClickListener(v -> startActivity(new Intent(getContext(), SettingActivity.class)));


        list1.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter1 = new Tab2Adapter(Tab2Model.getDatas());
        list1.setAdapter(adapter1);
        // Stores the tapped row rather than acting at once; the action waits for
        // fragmentAdClose().
        adapter1.setOnItemClickListener((adapter, view, position) -> {
            model = adapter1.getItem(position);
            showVideoAd();
        });

        showFeedAd(flFeed);
    }

    @Override
    protected void fragmentAdClose() {
        // Posted to topBar so it runs on the UI thread after the current callback; model is reset
        // even when null, so a close with no waiting tap does nothing.
        topBar.post(() -> {
            if (model!=null) App.getContext().copyText(model.title1);
            model = null;
        });
    }
}
