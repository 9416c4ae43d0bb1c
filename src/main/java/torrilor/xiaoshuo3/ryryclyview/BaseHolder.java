/*
 * Generic RecyclerView row holder that inflates the given layout for its parent; bind is empty
 * here, so a subclass overrides it to show an item of type T at a position.
 */
package torrilor.xiaoshuo3.ryryclyview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class BaseHolder<T> extends RecyclerView.ViewHolder {
    public BaseHolder(int resId, ViewGroup parent, int itemType) {
        super(
                ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                        resId, parent, false));

    }

    public void bind(T item, int positon) {

    }

}
