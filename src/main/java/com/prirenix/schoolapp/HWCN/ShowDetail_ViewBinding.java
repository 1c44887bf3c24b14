/*
 * Finds each of ShowDetail's twelve bound views by ID inside a root view and assigns it to the
 * matching field, then sets all of them back to null in unbind. The Unbinder owns the reference to
 * the activity until it is unbound.
 */
package com.prirenix.schoolapp.HWCN;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirenix.schoolapp.R;

public class ShowDetail_ViewBinding implements Unbinder {
  private ShowDetail target;

  @UiThread
  public ShowDetail_ViewBinding(ShowDetail target) {
    // With no root given, the activity window's decor view serves as the root, so every ID is
    // searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowDetail_ViewBinding(ShowDetail target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and to have the given type. The quoted field name
    // identifies which binding failed.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", TextView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.nameSpinner = Utils.findRequiredViewAsType(source, R.id.name_spinner, "field 'nameSpinner'", Spinner.class);
    target.subCatogorySpinner = Utils.findRequiredViewAsType(source, R.id.sub_catogory_spinner, "field 'subCatogorySpinner'", Spinner.class);
    target.selctor = Utils.findRequiredViewAsType(source, R.id.selctor, "field 'selctor'", LinearLayout.class);
    target.imageView6 = Utils.findRequiredViewAsType(source, R.id.imageView6, "field 'imageView6'", ImageView.class);
    target.resultFor = Utils.findRequiredViewAsType(source, R.id.resultFor, "field 'resultFor'", TextView.class);
    target.relativeLayout6 = Utils.findRequiredViewAsType(source, R.id.relativeLayout6, "field 'relativeLayout6'", RelativeLayout.class);
    target.documentList = Utils.findRequiredViewAsType(source, R.id.document_list, "field 'documentList'", RecyclerView.class);
    target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar1'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ShowDetail target = this.target;
    // A second unbind call finds the target already cleared and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the activity reference first means this binding no longer holds the activity once
    // the view fields below are cleared.
    this.target = null;

    target.backBtn = null;
    target.logo = null;
    target.header = null;
    target.info = null;
    target.nameSpinner = null;
    target.subCatogorySpinner = null;
    target.selctor = null;
    target.imageView6 = null;
    target.resultFor = null;
    target.relativeLayout6 = null;
    target.documentList = null;
    target.progressBar1 = null;
  }
}
