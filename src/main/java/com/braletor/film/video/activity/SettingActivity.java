/*
 * Builds a settings screen with a top bar that has a back button, feedback and policy entries, and
 * an image toggle for personalized recommendation. init sets the toggle's icon from
 * TTAdManagerHolder.getNoticeState and shows the toggle only for three listed channel values.
 * viewClick routes each bound click by view id. Tapping the toggle flips the icon, writes the
 * opposite state through updateNotice and shows a toast.
 */
package com.braletor.film.video.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.braletor.film.video.R;
import com.braletor.film.video.ad.AdActivity;
import com.braletor.film.video.ad.TTAdManagerHolder;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingActivity extends AdActivity {
    @BindView(aimei.drama.network.R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.qib_user_notice)
    ImageView qib_user_notice;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_setting_ui;
    }

    @Override
    protected void init() {
        topBar.setTitle("个人中心");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        // The first icon mirrors getNoticeState; later taps keep icon and state in step by
        // updating both together.
        if (TTAdManagerHolder.getNoticeState()) {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);

        } else {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);

        }

        // The channel is read from a string resource; any value other than the three listed hides
        // the toggle with GONE, so it takes no layout space.
        String channel = getString(R.string.channel);
        if ("vivo".equals(channel) || "xiaomi".equals(channel) || "baidu".equals(channel)
        ) {
            qib_user_notice.setVisibility(View.VISIBLE);

        } else {
            qib_user_notice.setVisibility(View.GONE);
        }

    }

    @OnClick({R.id.feedback, R.id.policy, R.id.qib_user_notice, R.id.layoutPrivacy})
    public void viewClick(View v) {
        // Only the four ids named in @OnClick reach here; any other id matches no case and does
        // nothing.
        switch (v.getId()) {
            case R.id.feedback:
                startActivity(new Intent(activity, FeedbackActivity.class));
                break;
            case R.id.layoutPrivacy:
                // The privacy row opens the policy and the policy row opens the user agreement.
                PrivacyActivity.showRule(activity, PrivacyActivity.ShowPolicy);
                break;
            case R.id.policy:
                PrivacyActivity.showRule(activity, PrivacyActivity.ShowUserAgreement);
                break;
            case R.id.qib_user_notice:
                // Reads the current state and sets the opposite: true gives the closed icon,
                // updateNotice(false) and the "closed" toast.
                if (TTAdManagerHolder.getNoticeState()) {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
                    TTAdManagerHolder.updateNotice(false);
                    Toast.makeText(activity, "个性化推荐已关闭", Toast.LENGTH_SHORT).show();
                } else {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
                    TTAdManagerHolder.updateNotice(true);
                    Toast.makeText(activity, "个性化推荐已开启", Toast.LENGTH_SHORT).show();

                }

                break;
        }
    }
}
