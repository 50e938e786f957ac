/*
 * Connects SearchActivity's annotated view fields to views in a layout and disconnects them again.
 * The constructors look up each of the fourteen fields by id under a root view and store the
 * result in the activity, and unbind nulls those same fields. Under ButterKnife's Unbinder
 * contract, a binding sets the fields once; unbinding it a second time throws.
 */
package com.veltenia.nj.njy.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltenia.nj.njy.CustomView.FocusGridView;
import com.veltenia.nj.njy.CustomView.SearchView;
import com.veltenia.nj.njy.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Without an explicit root, views are searched from the activity window's decor view, so
   * setContentView must already have run.
   */
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field from the quoted description, if the id is missing or
    // the view has another type. All fourteen views must therefore exist in the layout.
    target.sortListView = Utils.findRequiredViewAsType(source, R.id.type_list1, "field 'sortListView'", ListView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.all, "field 'scrollView'", ScrollView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.all_first, "field 'relativeLayout'", RelativeLayout.class);
    target.first = Utils.findRequiredViewAsType(source, R.id.first, "field 'first'", TextView.class);
    target.second = Utils.findRequiredViewAsType(source, R.id.second, "field 'second'", TextView.class);
    target.third = Utils.findRequiredViewAsType(source, R.id.third, "field 'third'", TextView.class);
    target.four = Utils.findRequiredViewAsType(source, R.id.four, "field 'four'", TextView.class);
    target.five = Utils.findRequiredViewAsType(source, R.id.five, "field 'five'", TextView.class);
    target.firstGrid = Utils.findRequiredViewAsType(source, R.id.firstGrid, "field 'firstGrid'", FocusGridView.class);
    target.secondGrid = Utils.findRequiredViewAsType(source, R.id.secondGrid, "field 'secondGrid'", FocusGridView.class);
    target.thirdGrid = Utils.findRequiredViewAsType(source, R.id.thirdGrid, "field 'thirdGrid'", FocusGridView.class);
    target.fourGrid = Utils.findRequiredViewAsType(source, R.id.fourGrid, "field 'fourGrid'", FocusGridView.class);
    target.fiveGrid = Utils.findRequiredViewAsType(source, R.id.fiveGrid, "field 'fiveGrid'", FocusGridView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view1, "field 'searchView'", SearchView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // target doubles as the bound flag. It is cleared before the fields, so a second unbind throws
    // instead of quietly repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sortListView = null;
    target.scrollView = null;
    target.relativeLayout = null;
    target.first = null;
    target.second = null;
    target.third = null;
    target.four = null;
    target.five = null;
    target.firstGrid = null;
    target.secondGrid = null;
    target.thirdGrid = null;
    target.fourGrid = null;
    target.fiveGrid = null;
    target.searchView = null;
  }
}
