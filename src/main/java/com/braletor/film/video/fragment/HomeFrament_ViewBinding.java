/*
 * Fills HomeFrament's five view fields from an inflated layout and clears them again. The
 * constructor looks up each id in source and casts it; findRequiredViewAsType throws if a view is
 * missing or has the wrong type. unbind() nulls the same fields and refuses a second call. Ids
 * come from both aimei.drama.network.R and com.braletor.film.video.R, so the layout must hold
 * views from each.
 */
package com.braletor.film.video.fragment;

import aimei.drama.network.R;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.youth.banner.Banner;

public class HomeFrament_ViewBinding implements Unbinder {
  private HomeFrament target;

  public HomeFrament_ViewBinding(HomeFrament target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.tabSegment = Utils.findRequiredViewAsType(source, com.braletor.film.video.R.id.tabs, "field 'tabSegment'", QMUITabSegment.class);
    target.pager = Utils.findRequiredViewAsType(source, com.braletor.film.video.R.id.pager, "field 'pager'", QMUIViewPager.class);
    target.mBanner = Utils.findRequiredViewAsType(source, com.braletor.film.video.R.id.banner, "field 'mBanner'", Banner.class);
    target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    HomeFrament target = this.target;
    // target is nulled first, so a second unbind() hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.tabSegment = null;
    target.pager = null;
    target.mBanner = null;
    target.flFeed = null;
  }
}
