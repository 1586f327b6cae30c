/*
 * Binds FeedbackActivity's top bar and three edit texts, and wires the submit button's click to
 * onViewClick. unbind nulls the fields and detaches the click listener from the stored button.
 */
package com.braletor.film.video.activity;

import aimei.drama.network.R;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * Holds the submit button so that unbind can remove its click listener later.
   */
  private View view7f08006a;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is final because the anonymous listener below captures it.
   */
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, com.braletor.film.video.R.id.etContent, "field 'etContent'", EditText.class);
    target.etContent1 = Utils.findRequiredViewAsType(source, com.braletor.film.video.R.id.etContent1, "field 'etContent1'", EditText.class);
    target.etContent2 = Utils.findRequiredViewAsType(source, com.braletor.film.video.R.id.etContent2, "field 'etContent2'", EditText.class);
    // Only presence is checked here, with no type, and the quoted method name appears in the error
    // if the id is missing.
    view = Utils.findRequiredView(source, com.braletor.film.video.R.id.btnSubmit, "method 'onViewClick'");
    view7f08006a = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the previous one
    // has been handled, so a fast double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.etContent = null;
    target.etContent1 = null;
    target.etContent2 = null;

    // Clearing the listener cuts the link from the button back to the activity through the
    // anonymous class.
    view7f08006a.setOnClickListener(null);
    view7f08006a = null;
  }
}
