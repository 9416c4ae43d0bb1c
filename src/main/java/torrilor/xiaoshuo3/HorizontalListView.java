package torrilor.xiaoshuo3;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * A list laid out in one row: a grid with as many columns as the adapter has items.
 */
public class HorizontalListView extends GridView {

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // One column per item puts everything in one row. An empty adapter still gets one column.
        setNumColumns(Math.max(1, adapter.getCount()));
        super.setAdapter(adapter);
    }
}
