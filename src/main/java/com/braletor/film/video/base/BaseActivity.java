/*
 * Subclasses supply a layout id and an init step. ButterKnife binding runs before init, so bound
 * views are ready inside it. The single loadingDialog field keeps at most one loading dialog
 * alive: showLoading replaces any open one, hideLoading and closeProgressDialog clear it, and
 * onDestroy clears it before the screen goes. Failure tips are kept outside that field and close
 * themselves on a timer.
 */
package com.braletor.film.video.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Base of every screen: sets the layout, binds ButterKnife, sets the status bar text colour, then
 * calls init. Back goes through doOnBackPressed.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Activity activity;
    protected Context mContext;
    //加载框
    private QMUITipDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields point at this instance, for subclasses that need an Activity or a Context
        // reference.
        activity = this;
        mContext = this;
        setContentView(getContentViewId());
        // Binding has to follow setContentView, because it looks up views in the layout that was
        // just set.
        ButterKnife.bind(this);
        //状态栏文字颜色
        if (isStatusTextBlack()) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }
        init();
    }

    protected abstract int getContentViewId();

    protected abstract void init();

    /**
     * 状态栏文字是否为黑色，默认黑色
     */
    protected boolean isStatusTextBlack() {
        return true;
    }

    /**
     * 显示加载框，已有的加载框先关闭
     */
    public void showLoading(String msg) {
        hideLoading();
        // The field now holds only the newest dialog, so only that one can be closed later.
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create();
        loadingDialog.show();
    }

    /**
     * 关闭加载框，可重复调用
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 关闭进度框，子类可重写
     */
    protected void closeProgressDialog() {
        hideLoading();
    }

    /**
     * 错误提示，1.5秒后自动消失
     */
    protected void showErrorTip(View view, String msg) {
        // This tip is not stored in loadingDialog, so hideLoading never closes it. Only the
        // delayed post below does.
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                .setTipWord(msg)
                .create();
        tipDialog.show();
        // The view only supplies the message queue for the delay. The 1500 is milliseconds.
        view.postDelayed(() -> {
            // The screen may be gone by then, and its windows with it.
            if (!isDestroyed()) {
                tipDialog.dismiss();
            }
        }, 1500);
    }

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    /**
     * 返回键，默认关闭页面
     */
    protected void doOnBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // A late hideLoading after this is a no-op.
        hideLoading();
        super.onDestroy();
    }
}
