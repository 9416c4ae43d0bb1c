/*
 * Adds a 10 pixel gap below every RecyclerView item; the set call replaces whatever offsets the
 * super call wrote and leaves the other three sides at zero.
 */
package torrilor.xiaoshuo3;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class MyDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.set(0,0,0,10);
    }
}
