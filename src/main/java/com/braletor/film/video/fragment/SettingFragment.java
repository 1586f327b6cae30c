/*
 * Renders the personal center screen: it sets the title, picks the notice icon from
 * TTAdManagerHolder's stored state, shows or hides the provider text, and loads a feed ad into
 * flFeed. Clicks on four views arrive through viewClick. That handler opens feedback or one of two
 * PrivacyActivity rules, or flips the notice state. Icon and stored state stay in step, because
 * each toggle writes the new state with updateNotice and sets the matching icon.
 */
package com.braletor.film.video.fragment;

import aimei.drama.network.R;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.braletor.film.video.activity.FeedbackActivity;
import com.braletor.film.video.activity.PrivacyActivity;
import com.braletor.film.video.ad.AdFragment;
import com.braletor.film.video.ad.TTAdManagerHolder;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingFragment extends AdFragment {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(com.braletor.film.video.R.id.qib_user_notice)
    ImageView qib_user_notice;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(com.braletor.film.video.R.id.tv_provider)
    TextView tvProvider;

    /**
     * Shown in tvProvider; if this were an empty string, init would hide that text view.
     */
    private String provider="粤ICP备12345678号-1";

    @Override
    protected int getLayoutId() {
        return com.braletor.film.video.R.layout.fragment_setting_ui;
    }

    @Override
    protected void init() {
        topBar.setTitle("个人中心");

        // The icon follows the stored state on every init, so it stays correct after the view is
        // rebuilt.
        if (TTAdManagerHolder.getNoticeState()){
            qib_user_notice.setImageResource(com.braletor.film.video.R.mipmap.icon_set_notice_open);
        }else{
            qib_user_notice.setImageResource(com.braletor.film.video.R.mipmap.icon_set_notice_close);
        }

        if (TextUtils.isEmpty(provider)){
            tvProvider.setVisibility(View.GONE);
        }else{
            tvProvider.setVisibility(View.VISIBLE);
            tvProvider.setText(provider);
        }

        showFeedAd(flFeed);
    }

    /**
     * All four ids share this handler; the switch picks the action by the clicked view's id.
     */
    @OnClick({com.braletor.film.video.R.id.qib_user_notice, com.braletor.film.video.R.id.feedback, com.braletor.film.video.R.id.policy,com.braletor.film.video.R.id.layoutPrivacy})
    public void viewClick(View view) {
        switch (view.getId()) {
            case com.braletor.film.video.R.id.feedback:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            // layoutPrivacy shows the ShowPolicy rule, while policy below shows ShowUserAgreement.
            case com.braletor.film.video.R.id.layoutPrivacy:
                PrivacyActivity.showRule(getContext(),PrivacyActivity.ShowPolicy);
                break;
            case com.braletor.film.video.R.id.policy:
                PrivacyActivity.showRule(getContext(),PrivacyActivity.ShowUserAgreement);
                break;
            case com.braletor.film.video.R.id.qib_user_notice:
                // Reads the current state and writes its opposite: stored true becomes false, with
                // the closed icon and a toast saying personalised recommendations are off.
                if (TTAdManagerHolder.getNoticeState()) {
                    qib_user_notice.setImageResource(com.braletor.film.video.R.mipmap.icon_set_notice_close);
                    TTAdManagerHolder.updateNotice(false);
                    Toast.makeText(getActivity(), "个性化推荐已关闭", Toast.LENGTH_SHORT).show();
                } else {
                    qib_user_notice.setImageResource(com.braletor.film.video.R.mipmap.icon_set_notice_open);
                    TTAdManagerHolder.updateNotice(true);
                    Toast.makeText(getActivity(), "个性化推荐已开启", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

}
