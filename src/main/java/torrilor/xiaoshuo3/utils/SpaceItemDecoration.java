package torrilor.xiaoshuo3.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a horizontal gap to the right of and a vertical gap below every item.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public int horizontal;
    public int vertical;

    public SpaceItemDecoration(int horizontal, int vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Gaps go only right and below, so the first column and row get no leading space and the
        // last ones keep a trailing gap.
        outRect.right = horizontal;
        outRect.bottom = vertical;
    }
}
