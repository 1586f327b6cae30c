/*
 * Consent is kept as one boolean in a private SharedPreferences file. showPrivacy returns early
 * when it is set; otherwise it builds a message with two clickable agreement links and shows a
 * dialog that cannot be cancelled. Only the agree button stores the flag, before calling
 * onPositiveClick. Disagreeing calls onNegtiveClick and stores nothing, so the next call shows the
 * dialog again.
 */
package com.braletor.film.video.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.braletor.film.video.R;
import com.braletor.film.video.activity.PrivacyActivity;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * First-run consent dialog for the privacy policy and the user agreement. Agreeing is remembered,
 * so later runs skip the dialog.
 */
public class PrivacyDialog {
    private static final String SP_NAME = "privacy";
    private static final String KEY_AGREED = "agreed";

    /**
     * @return false when consent was given before (nothing shown), true when the dialog is shown
     */
    public static boolean showPrivacy(Activity activity, OnClickBottomListener listener) {
        SharedPreferences sp = activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // A missing key reads as false, so a first run or cleared app data shows the dialog.
        if (sp.getBoolean(KEY_AGREED, false)) {
            return false;
        }
        SpannableStringBuilder text = new SpannableStringBuilder();
        text.append("欢迎使用").append(activity.getString(R.string.app_name))
                .append("！我们非常重视您的个人信息和隐私保护。使用前请您仔细阅读");
        // The int tells PrivacyActivity which text to open when the link is tapped.
        appendLink(text, activity, "《隐私政策》", PrivacyActivity.ShowPolicy);
        text.append("和");
        appendLink(text, activity, "《用户协议》", PrivacyActivity.ShowUserAgreement);
        text.append("，点击“同意”即表示您已阅读并同意上述条款。");

        TextView content = new TextView(activity);
        int padding = QMUIDisplayHelper.dp2px(activity, 20);
        content.setPadding(padding, padding, padding, 0);
        content.setText(text);
        //链接可点击
        content.setMovementMethod(LinkMovementMethod.getInstance());

        // Back presses and outside taps cannot close the dialog, so the user must press one of the
        // two buttons. Each button's handler runs as the dialog closes.
        new AlertDialog.Builder(activity)
                .setTitle("用户协议和隐私政策")
                .setView(content)
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    // apply writes to disk in the background, but getBoolean in this process sees
                    // the new value at once.
                    sp.edit().putBoolean(KEY_AGREED, true).apply();
                    listener.onPositiveClick();
                })
                .setNegativeButton("不同意", (dialog, which) -> listener.onNegtiveClick())
                .show();
        return true;
    }

    /**
     * 添加可点击的协议链接，点击打开对应协议
     */
    private static void appendLink(SpannableStringBuilder text, Activity activity, String name, int type) {
        // start is taken before the append, so the span covers exactly the inserted title.
        int start = text.length();
        text.append(name);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The span holds on to activity and uses it only when the link is tapped.
                PrivacyActivity.showRule(activity, type);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }
}
