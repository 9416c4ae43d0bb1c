/*
 * ButterKnife binding for MainActivity. The constructor looks up c_RecyclerView in the source view
 * and assigns it to the activity, and unbind clears that field.
 */
package torrilor.xiaoshuo3.recyclenestdemo;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import torrilor.xiaoshuo3.R;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.c_RecyclerView = Utils.findRequiredViewAsType(source, R.id.c_RecyclerView, "field 'c_RecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field, so a second unbind fails the null check above with
    // IllegalStateException.
    this.target = null;

    target.c_RecyclerView = null;
  }
}
