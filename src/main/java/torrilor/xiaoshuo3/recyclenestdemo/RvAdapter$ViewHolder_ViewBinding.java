/*
 * ButterKnife binding for RvAdapter.ViewHolder. The constructor assigns tv_title, mmore_title and
 * rvItemItem from the row view, matching the @BindView fields, and unbind nulls the same three
 * fields. The target reference is dropped before the fields are cleared, so a second unbind throws
 * IllegalStateException instead of clearing again.
 */
package torrilor.xiaoshuo3.recyclenestdemo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import torrilor.xiaoshuo3.R;

public class RvAdapter$ViewHolder_ViewBinding implements Unbinder {
  public RvAdapter.ViewHolder target;

  @UiThread
  public RvAdapter$ViewHolder_ViewBinding(RvAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup needs its id to be present in the two_item view that RvAdapter inflates.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mmore_title = Utils.findRequiredViewAsType(source, R.id.mmore_title, "field 'mmore_title'", TextView.class);
    target.rvItemItem = Utils.findRequiredViewAsType(source, R.id.rvItemItem, "field 'rvItemItem'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RvAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.mmore_title = null;
    target.rvItemItem = null;
  }
}
