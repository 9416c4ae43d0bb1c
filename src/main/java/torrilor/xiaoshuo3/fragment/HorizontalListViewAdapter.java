/*
 * Adapts a string array to TextView cells, each as wide as windowWidth divided by the item count,
 * so together the cells span that width. Positions serve as item ids.
 */
package torrilor.xiaoshuo3.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import torrilor.xiaoshuo3.R;

/**
 * One label per cell, the screen width shared out evenly among them.
 */
public class HorizontalListViewAdapter extends BaseAdapter {
    public Context context;
    public int windowWidth;
    public String[] info;

    public HorizontalListViewAdapter(Context context, int windowWidth, String[] info) {
        this.context = context;
        this.windowWidth = windowWidth;
        this.info = info;
    }

    @Override
    public int getCount() {
        return info.length;
    }

    @Override
    public Object getItem(int position) {
        return info[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast relies on item_horizontal's root being a TextView, including for recycled
        // views.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_horizontal, parent, false));
        // Integer division rounds down. For example, 1080 px over 7 labels gives 154 px each,
        // leaving 2 px unused.
        view.setWidth(windowWidth / info.length);
        view.setText(info[position]);
        return view;
    }
}
