/*
 * Holder that also acts as a click listener and dispatches on the clicked view's id. It is built
 * with a null context and a null view.
 */
package torrilor.xiaoshuo3.normalrecycleview;

import android.view.View;

import com.zhy.adapter.recyclerview.base.ViewHolder;

public class LunboHolder  extends ViewHolder implements View.OnClickListener {


    protected LunboHolder() {
        super(null,null);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

        }

    }
}
