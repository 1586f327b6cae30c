/*
 * Each constructor adds one horizontal ProgressBar as a child of the WebView and installs a
 * WebChromeClient that feeds it load progress. The bar shows while progress is below 100 and hides
 * at 100. Setting another WebChromeClient on this view replaces this one, and the bar then stops
 * updating.
 */
package com.braletor.film.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * WebView with a thin progress bar at the top, hidden once the page has loaded.
 */
public class ProgressWebView extends WebView {
    private ProgressBar progressBar;

    public ProgressWebView(Context context) {
        super(context);
        initProgress(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initProgress(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initProgress(context);
    }

    private void initProgress(Context context) {
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // A max of 100 matches the 0..100 range of onProgressChanged, so values are passed through
        // unscaled.
        progressBar.setMax(100);
        // WebView lays children out as an AbsoluteLayout: full width, 3dp high, at 0,0.
        progressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                QMUIDisplayHelper.dp2px(context, 3), 0, 0));
        addView(progressBar);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                //加载完成隐藏进度条
                if (newProgress >= 100) {
                    progressBar.setVisibility(GONE);
                } else {
                    // The bar is made visible again on each new load, because it stays GONE after
                    // the previous load finished.
                    progressBar.setVisibility(VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }
}
