/*
 * Lists stored audio items in a pull-to-refresh XRecyclerView, ten at a time, from a
 * StoreDataLoader. A refresh, including the one loadData starts, waits 500 ms and hides the host's
 * layout. It then reloads page one into the shared items list and shows the layout again. Each
 * load-more asks the loader for the next ten, using the current item count as the offset.
 * StoreListAdapter reads the same list, and its footer row hands its TextView to emptyView, which
 * is set to 加载完成 once nothing more is left.
 */
package torrilor.xiaoshuo3.fragment.lazyloadfragment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.toolbox.ImageLoader;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import common.data.StoreDataLoader;
import e.a.audio.AudioItem;

import torrilor.xiaoshuo3.ApplicationController;
import torrilor.xiaoshuo3.BendStoreActivity;
import torrilor.xiaoshuo3.MyDecoration;
import torrilor.xiaoshuo3.R;
import torrilor.xiaoshuo3.utils.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class BendStroeFragment extends LazyloadFragment implements XRecyclerView.LoadingListener {
    public XRecyclerView recyclerView;
    public CommonAdapter<AudioItem> adapter;
    public ImageLoader imageLoader;
    //整个表中的所有数据用List记录
    public List<AudioItem> items =new ArrayList<>();
    public StoreDataLoader initialLoader;
    public BendStoreActivity storeActivity;
    public Handler handler=new Handler();
    public List<AudioItem> pageItems=new ArrayList<>();
    public TextView emptyView=null;
    /**
     * Created only in loadFirstPage, so onLoadMore depends on a first page having been loaded
     * before it runs.
     */
    public StoreDataLoader pageLoader;

    public static List<AudioItem> getItems(BendStroeFragment fragment) {
        return fragment.items;
    }

    public static ImageLoader getImageLoader(BendStroeFragment fragment) {
        return fragment.imageLoader;
    }

    public static StoreDataLoader getInitialLoader(BendStroeFragment fragment) {
        return fragment.initialLoader;
    }

    public static void reloadFirstPage(BendStroeFragment fragment) {
        fragment.loadFirstPage();
    }

    public static TextView setEmptyView(BendStroeFragment fragment, TextView emptyView) {
        fragment.emptyView = emptyView;
        return emptyView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_store;
    }

    @Override
    public void loadData() {
        recyclerView.refresh();

    }

    @Override
    public void initViews() {
        recyclerView=(XRecyclerView)rootView.findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, 30));//设置间隙
        recyclerView.addItemDecoration(new MyDecoration());//设置上下间隙
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));//LinearLayoutManager是系统提供的布局管理器之一
        // The loader is fetched once from ApplicationController and kept for later view creations.
        if(imageLoader==null)imageLoader= ApplicationController.getInstance().getImageLoader();
        initialLoader = new StoreDataLoader(getActivity());
        adapter = new StoreListAdapter(this, getActivity(), R.layout.item_zuojuhefang, items);// 添加数据源
        recyclerView.setAdapter(adapter);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingListener(this);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        storeActivity = (BendStoreActivity) getActivity();

    }

    @Override
    public void onRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                storeActivity.setLayoutVisible(false);
                // 重新加载第一页数据
                reloadFirstPage(BendStroeFragment.this);
            }
        }, 500);

    }

    @Override
    public void onLoadMore() {
        // The offset is the number of items already shown. With 23 stored items, page one gives
        // 10, offsets 10 and 20 give 10 and 3, and offset 23 gives 0, which sets the footer text.
        final int itemCount = items.size();
        pageItems.clear();
        pageItems = pageLoader.loadPage(itemCount, 10);
        if (pageItems.size() == 0) {
            if (emptyView!=null) {
                emptyView.setText("加载完成");
            }
        }
        items.addAll(pageItems);
            adapter.notifyDataSetChanged();
            recyclerView.loadMoreComplete();

    }

    public class EmptyViewHolder extends ViewHolder {

        public EmptyViewHolder(Context context, View itemView) {
            super(context, itemView);
            // The footer's TextView becomes the fragment's emptyView, so emptyView stays null
            // until the footer row is first created.
            emptyView = itemView.findViewById(R.id.empty_view);

        }
    }

    public final void loadFirstPage() {
        pageItems.clear();
        pageLoader = new StoreDataLoader(getActivity());
        pageItems = pageLoader.loadPage(0, 10);
        items.clear();
        items.addAll(pageItems);
        // A first page shorter than ten means nothing follows. Load-more instead waits for an
        // empty page before marking the end.
        if(pageItems.size() < 10){
            if (emptyView!=null) {
                emptyView.setText("加载完成");
            }
        }
        adapter.notifyDataSetChanged();
        recyclerView.refreshComplete();
        storeActivity.setLayoutVisible(true);
    }

}
