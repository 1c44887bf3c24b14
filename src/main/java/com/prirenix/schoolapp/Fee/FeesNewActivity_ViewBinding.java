/*
 * Connects FeesNewActivity's annotated fields to their views and wires the back icon's clicks to
 * onViewClicked. unbind clears all of these references again.
 */
package com.prirenix.schoolapp.Fee;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirenix.schoolapp.R;

public class FeesNewActivity_ViewBinding implements Unbinder {
  private FeesNewActivity target;

  private View view2131230839;

  /**
   * Uses the window's decor view as the lookup root, so it must run after setContentView or the
   * required views are missing.
   */
  public FeesNewActivity_ViewBinding(FeesNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeesNewActivity_ViewBinding(final FeesNewActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails when the id is absent. The description string names the field and
    // method involved.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    // The back icon view is kept so that unbind can detach its click listener.
    view2131230839 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap calls onViewClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", TextView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    FeesNewActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.logo = null;
    target.header = null;
    target.webview = null;

    // Removing the listener stops the view from keeping a reference to the activity after unbind.
    view2131230839.setOnClickListener(null);
    view2131230839 = null;
  }
}
