/*
 * Binds ShareFragment2's list1 RecyclerView from the inflated layout and throws if it is absent or
 * not a RecyclerView. unbind() nulls list1 once and throws on any repeat call.
 */
package com.braletor.film.video.fragment;

import aimei.drama.network.R;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ShareFragment2_ViewBinding implements Unbinder {
  private ShareFragment2 target;

  public ShareFragment2_ViewBinding(ShareFragment2 target, View source) {
    this.target = target;

    target.list1 = Utils.findRequiredViewAsType(source, R.id.list1, "field 'list1'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShareFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list1 = null;
  }
}
