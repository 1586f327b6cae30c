/*
 * ButterKnife view binding that fills PrivacyActivity's webView and topBar from a given view, by
 * default the window's decor view, and clears both in unbind.
 */
package com.braletor.film.video.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braletor.film.video.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Binds webView and topBar from the decor view. The topbar id comes from aimei.drama.network.R and
 * the webView id from com.braletor.film.video.R.
 */
public class PrivacyActivity_ViewBinding implements Unbinder {
    private PrivacyActivity target;

    public PrivacyActivity_ViewBinding(PrivacyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PrivacyActivity_ViewBinding(PrivacyActivity target, View source) {
        this.target = target;

        // Each lookup throws if its view is missing or has the wrong type, so the inflated layout
        // must contain both ids.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.topBar = Utils.findRequiredViewAsType(source, aimei.drama.network.R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    }

    @Override
    public void unbind() {
        PrivacyActivity target = this.target;
        // target is set to null on the first unbind, so any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.topBar = null;
    }
}
