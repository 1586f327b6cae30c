/*
 * Collects three text inputs on a feedback screen. The ButterKnife-bound submit click checks
 * whether all three are blank after trimming. If they are, it shows one toast and stays open.
 * Otherwise it shows a different toast and closes the activity.
 */
package com.braletor.film.video.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.braletor.film.video.R;
import com.braletor.film.video.ad.AdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FeedbackActivity extends AdActivity {

    @BindView(aimei.drama.network.R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.etContent1)
    EditText etContent1;
    @BindView(R.id.etContent2)
    EditText etContent2;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void init() {
        topBar.setTitle("问题反馈");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
    }

    @OnClick({R.id.btnSubmit})
    public void onViewClick(View view) {

        // Only btnSubmit is handled, and any other id passes through the switch with no effect.
        switch (view.getId()) {
            case R.id.btnSubmit:
                String message = etContent1.getText().toString();
                String email = etContent.getText().toString();
                String other = etContent2.getText().toString();
                // The input is rejected only when every field is blank, so spaces in all three are
                // rejected, while text in any single field is accepted.
                if ((message.trim().isEmpty()) && (email.trim().isEmpty()) && (other.trim().isEmpty())) {
                    Toast.makeText(activity, "未输入内容", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "提交成功", Toast.LENGTH_SHORT).show();
                    // Finishing right after the toast is fine, because a toast outlives the
                    // activity that showed it.
                    finish();
                }
                break;
        }
    }
}
