/*
 * Binds the view fields of one HWCNAdapter.MyHolder to views in its row layout, and later clears
 * them. The constructor fills all eight fields through findRequiredViewAsType, which throws when
 * an id is missing from the row or the view has a different type. unbind nulls the same eight
 * fields and can run only once per binding.
 */
package com.prirenix.schoolapp.HWCN.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirenix.schoolapp.R;

public class HWCNAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can reach the holder; it becomes null after unbinding, and that is how a
   * repeated unbind is detected.
   */
  private HWCNAdapter.MyHolder target;

  @UiThread
  public HWCNAdapter$MyHolder_ViewBinding(HWCNAdapter.MyHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.categoty = Utils.findRequiredViewAsType(source, R.id.categoty, "field 'categoty'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.createddate = Utils.findRequiredViewAsType(source, R.id.createddate, "field 'createddate'", TextView.class);
    target.kindof = Utils.findRequiredViewAsType(source, R.id.kindof, "field 'kindof'", TextView.class);
    target.nameofdoc = Utils.findRequiredViewAsType(source, R.id.nameofdoc, "field 'nameofdoc'", TextView.class);
    target.downloadBtn = Utils.findRequiredViewAsType(source, R.id.download_btn, "field 'downloadBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HWCNAdapter.MyHolder target = this.target;
    // A second call finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.categoty = null;
    target.type = null;
    target.date = null;
    target.createddate = null;
    target.kindof = null;
    target.nameofdoc = null;
    target.downloadBtn = null;
  }
}
