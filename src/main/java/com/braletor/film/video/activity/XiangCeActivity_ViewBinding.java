/*
 * Fills XiangCeActivity's topbar and list fields from views found by id, searching the window's
 * decor view by default. It clears them again in unbind, which throws if called a second time.
 */
package com.braletor.film.video.activity;

import aimei.drama.network.R;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class XiangCeActivity_ViewBinding implements Unbinder {
  private XiangCeActivity target;

  public XiangCeActivity_ViewBinding(XiangCeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public XiangCeActivity_ViewBinding(XiangCeActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has a different type.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    XiangCeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.list = null;
  }
}
