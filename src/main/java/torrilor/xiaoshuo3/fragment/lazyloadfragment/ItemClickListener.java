/*
 * Holds the tapped row's adapter position and, on each click, starts a new CacheWriteThread for
 * that position.
 */
package torrilor.xiaoshuo3.fragment.lazyloadfragment;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {
    public final StoreListAdapter adapter;
    public final int position;

    public ItemClickListener(StoreListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        new CacheWriteThread(this).start();

    }
}
