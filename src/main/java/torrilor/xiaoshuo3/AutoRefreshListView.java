/*
 * Calls onLoadMore when scrolling stops with the last row visible. It then sets loading, so later
 * stops do nothing until the owner calls onLoadComplete.
 */
package torrilor.xiaoshuo3;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list that asks for its next page when it is scrolled to its last row, once until
 * onLoadComplete.
 */
public class AutoRefreshListView extends ListView implements AbsListView.OnScrollListener {
    public OnRefreshListener callBack;
    /**
     * If onLoadComplete is never called, this stays true and no further pages are requested.
     */
    public boolean loading;

    public AutoRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registers itself as its own scroll listener. Another setOnScrollListener call would
        // replace it and stop the paging.
        setOnScrollListener(this);
    }

    public void setCallBack(OnRefreshListener callBack) {
        this.callBack = callBack;
    }

    public void onLoadComplete() {
        loading = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // With an empty list, both getLastVisiblePosition and getCount() - 1 are -1. The count
        // check keeps that case from triggering a load.
        if (scrollState == SCROLL_STATE_IDLE && !loading && callBack != null && getCount() > 0
                && getLastVisiblePosition() == getCount() - 1) {
            loading = true;
            callBack.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface OnRefreshListener {
        void onLoadMore();
    }
}
