/*
 * Item decoration that spaces a grid of spanCount columns evenly. The three public fields must be
 * set before use, and spanCount must be non-zero because every offset divides by it.
 */
package torrilor.xiaoshuo3.recyclenestdemo;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;//列数
    public int spacing;//间距的值
    public boolean includeEdge;//是否包含边距

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;//item的位置
        //左右间隔一样
        if (includeEdge) {
            // With edges, each column's left and right offsets sum to the same total, so cells
            // stay equal width. For example, with spanCount 3 and spacing 30, column 1 gets left
            // 30 - 10 = 20 and right 2 * 30 / 3 = 20.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            //上边
            if (position < spanCount) {

                outRect.top = spacing;
            }
            //下边
            outRect.bottom = spacing;
        } else {
            //左列为0间隔为0，右列为最大
            outRect.left = column * spacing / spanCount;
            // Without edges, the outer columns sit flush with the sides. With spanCount 3 and
            // spacing 30, column 0 gets left 0 and right 20, and column 2 gets left 20 and right
            // 0.
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            //上边，第一行除外
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
