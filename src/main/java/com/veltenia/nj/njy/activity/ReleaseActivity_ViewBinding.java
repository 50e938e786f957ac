/*
 * Wires the views of ReleaseActivity's layout into its fields and clears them again. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches any
 * root it is given. Each field is looked up by resource id and cast to its widget type. unbind
 * nulls every field the constructor set, so the activity no longer holds its views, and it can be
 * called only once.
 */
package com.veltenia.nj.njy.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.nj.njy.R;

public class ReleaseActivity_ViewBinding implements Unbinder {
  private ReleaseActivity target;

  /**
   * Uses the window decor view as the search root, so the activity's content view must already be
   * set when this runs.
   */
  public ReleaseActivity_ViewBinding(ReleaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReleaseActivity_ViewBinding(ReleaseActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing under source or the
    // view is not of the requested class, so layout ids and field types must stay in step.
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", LinearLayout.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.sd_back, "field 'back'", ImageButton.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.release_sd_name, "field 'title'", EditText.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.sd_price, "field 'price'", EditText.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.sd_amount, "field 'count'", EditText.class);
    target.describe = Utils.findRequiredViewAsType(source, R.id.sd_content, "field 'describe'", EditText.class);
    target.contact = Utils.findRequiredViewAsType(source, R.id.sd_contacter, "field 'contact'", EditText.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
    target.tel = Utils.findRequiredViewAsType(source, R.id.sd_mobile, "field 'tel'", EditText.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.sd_spinner_category, "field 'category'", Spinner.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.sd_spinner_type, "field 'type'", Spinner.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.sd_spinner_level, "field 'level'", Spinner.class);
    target.unit = Utils.findRequiredViewAsType(source, R.id.sd_spinner_unit, "field 'unit'", Spinner.class);
    target.radio = Utils.findRequiredViewAsType(source, R.id.release_sd_rg, "field 'radio'", RadioGroup.class);
    target.rd = Utils.findRequiredViewAsType(source, R.id.release_sd_rdS, "field 'rd'", RadioButton.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.sd_button, "field 'submit'", Button.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.sd_cancel, "field 'cancel'", Button.class);
  }

  @Override
  public void unbind() {
    ReleaseActivity target = this.target;
    // A second call fails here because the first call already cleared target below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, while the local copy keeps access to the activity for
    // the rest of the method.
    this.target = null;

    // Nulls the same fields the constructor bound, one for one, so a field added there needs a
    // matching line here.
    target.date = null;
    target.time = null;
    target.back = null;
    target.title = null;
    target.price = null;
    target.count = null;
    target.describe = null;
    target.contact = null;
    target.address = null;
    target.tel = null;
    target.category = null;
    target.type = null;
    target.level = null;
    target.unit = null;
    target.radio = null;
    target.rd = null;
    target.submit = null;
    target.cancel = null;
  }
}
