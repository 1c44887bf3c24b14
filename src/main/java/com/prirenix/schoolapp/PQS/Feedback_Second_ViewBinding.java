/*
 * Binds Feedback_Second's eight TextView fields to views found by id, and clears them again in
 * unbind.
 */
package com.prirenix.schoolapp.PQS;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirenix.schoolapp.R;

public class Feedback_Second_ViewBinding implements Unbinder {
  private Feedback_Second target;

  public Feedback_Second_ViewBinding(Feedback_Second target) {
    // With no root given, views are searched from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public Feedback_Second_ViewBinding(Feedback_Second target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not a TextView; the
    // quoted field name goes into that error message.
    target.fc_typeee = Utils.findRequiredViewAsType(source, R.id.fc_type, "field 'fc_typeee'", TextView.class);
    target.subject = Utils.findRequiredViewAsType(source, R.id.subject, "field 'subject'", TextView.class);
    target.discription = Utils.findRequiredViewAsType(source, R.id.discription, "field 'discription'", TextView.class);
    target.statusss = Utils.findRequiredViewAsType(source, R.id.statusss, "field 'statusss'", TextView.class);
    target.child_name = Utils.findRequiredViewAsType(source, R.id.child_name, "field 'child_name'", TextView.class);
    target.servity = Utils.findRequiredViewAsType(source, R.id.servity, "field 'servity'", TextView.class);
    target.subname = Utils.findRequiredViewAsType(source, R.id.subname, "field 'subname'", TextView.class);
    target.empname = Utils.findRequiredViewAsType(source, R.id.empname, "field 'empname'", TextView.class);
  }

  @Override
  public void unbind() {
    Feedback_Second target = this.target;
    // unbind works once; target is nulled below so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.fc_typeee = null;
    target.subject = null;
    target.discription = null;
    target.statusss = null;
    target.child_name = null;
    target.servity = null;
    target.subname = null;
    target.empname = null;
  }
}
