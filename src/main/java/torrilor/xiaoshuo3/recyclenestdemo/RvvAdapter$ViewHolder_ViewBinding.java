/*
 * Fills a RvvAdapter.ViewHolder's six public view fields by finding each id in the row view passed
 * in, and clears them again on unbind. The constructor does every lookup at once, and the holder
 * reference it keeps is what unbind checks to tell whether the bindings are still live.
 */
package torrilor.xiaoshuo3.recyclenestdemo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.volley.toolbox.NetworkImageView;

import torrilor.xiaoshuo3.R;

public class RvvAdapter$ViewHolder_ViewBinding implements Unbinder {
  public RvvAdapter.ViewHolder holder;

  @UiThread
  public RvvAdapter$ViewHolder_ViewBinding(RvvAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    // Each lookup throws if the id is absent from the row or the view is not of the given class;
    // the quoted field name is used only in that error message.
    holder.mitemImageNetworkGrid = Utils.findRequiredViewAsType(source, R.id.recy_item_image_network, "field 'mitemImageNetworkGrid'", NetworkImageView.class);
    holder.mitemtitle = Utils.findRequiredViewAsType(source, R.id.recy_item_title, "field 'mitemtitle'", TextView.class);
    holder.mitemmiaosu = Utils.findRequiredViewAsType(source, R.id.item_miaosu, "field 'mitemmiaosu'", TextView.class);
    holder.mitemrenshu = Utils.findRequiredViewAsType(source, R.id.item_renshu, "field 'mitemrenshu'", TextView.class);
    holder.mitemriqi = Utils.findRequiredViewAsType(source, R.id.item_riqi, "field 'mitemriqi'", TextView.class);
    holder.mllItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'mllItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RvvAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the reference before the fields means a second unbind call hits the null check
    // above and throws instead of doing nothing.
    this.holder = null;

    holder.mitemImageNetworkGrid = null;
    holder.mitemtitle = null;
    holder.mitemmiaosu = null;
    holder.mitemrenshu = null;
    holder.mitemriqi = null;
    holder.mllItem = null;
  }
}
