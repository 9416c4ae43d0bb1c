/*
 * Lists the audio items for one title of a SecFlActivity host. A refresh takes the title from this
 * fragment's index in the host's fragments list, e.g. third in the list means titles[2]. The
 * lazy-load base builds the views and then calls loadData, which starts a refresh; onRefresh waits
 * 500 ms and fetches offset 0, and reaching the end of the list calls onLoadMore for the next
 * offset. The repository callback rewrites or extends the items list that the adapter reads, then
 * shows the host's layout and hides its progress view.
 */
package torrilor.xiaoshuo3.fragment.lazyloadfragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import e.a.audio.AudioItem;
import e.a.util.AudioRepository;
import e.a.util.AudioRepository.RepositoryCallback;

import torrilor.xiaoshuo3.ApplicationController;
import torrilor.xiaoshuo3.MyDecoration;
import torrilor.xiaoshuo3.R;
import torrilor.xiaoshuo3.SecFlActivity;
import torrilor.xiaoshuo3.threelistActivity;
import torrilor.xiaoshuo3.utils.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class PageFragment extends LazyloadFragment implements XRecyclerView.LoadingListener {

    public XRecyclerView recyclerView;
    /**
     * Backs the adapter directly; the first page replaces it and later pages append to it.
     */
    public List<AudioItem> items = new ArrayList<>();
    public CommonAdapter<AudioItem> adapter;
    public AudioRepository loader;
    /**
     * Null until a FooterViewHolder is constructed, so the load callbacks check it before setting
     * the end-of-list text.
     */
    public TextView footerText = null;
    /**
     * Filled from the application-wide loader only while null, so it survives view rebuilds.
     */
    public ImageLoader imageLoader;

    /**
     * Posts to the looper of the thread that constructs the fragment, since it is built without an
     * explicit looper.
     */
    public Handler handler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_page;
    }

    /**
     * Runs at most once per view creation, through lazyLoad; the refresh leads to onRefresh, which
     * performs the fetch.
     */
    @Override
    public void loadData() {
        // 这里获取数据，现在直接刷新界面
        recyclerView.refresh();
    }

    /**
     * Called from the base onCreateView once rootView exists. The callbacks use adapter, which is
     * assigned only further down, so fetching must not begin before this method ends.
     */
    @Override
    public void initViews() {
        // 初始化控件
        recyclerView = (XRecyclerView) rootView.findViewById(R.id.recyclerview1);
        recyclerView.addItemDecoration(new
                SpaceItemDecoration(0, 30));
        recyclerView.addItemDecoration(new MyDecoration());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (imageLoader == null) {
            imageLoader = ApplicationController.getInstance().getImageLoader();
        }
        // Each view creation builds a new repository and registers a new callback.
        loader = new AudioRepository(getActivity());
        loader.setCallback(new RepositoryCallback() {
            // A first page with fewer than 10 items is treated as the whole list: 4 items set the
            // finished text, while 10 items leave the footer as it is.
            @Override
            public void onLoaded(List<AudioItem> newItems) {
                // Replaces rather than appends, so a refresh starts the list anew.
                items.clear();
                items.addAll(newItems);
                adapter.notifyDataSetChanged();
                // Stops the refresh state; onRefresh hid the host layout, and it is shown again
                // below.
                recyclerView.refreshComplete();
                activity.setLayoutVisible(true);
                activity.setProgressVisible(false);
                if (newItems.size() < 10) {
                    if (footerText != null) {
                        footerText.setText("加载完成");
                    }
                }
            }

            // Adds a later page to the end of the list; the finished text appears only when that
            // page is empty.
            @Override
            public void onLoadedMore(List<AudioItem> newItems) {
                items.addAll(newItems);
                if (newItems.size() == 0) {
                    if (footerText != null) {
                        footerText.setText("加载完成");
                    }
                }
                adapter.notifyDataSetChanged();
                // Ends the load-more state so the next scroll to the bottom can call onLoadMore
                // again.
                recyclerView.loadMoreComplete();
            }

            // Keeps items as they were and only resets the UI, null-checking each field in case
            // the adapter or host is missing.
            @Override
            public void onError() {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (recyclerView != null) {
                    recyclerView.refreshComplete();
                }

                if (activity != null) {
                    activity.setLayoutVisible(true);
                    activity.setProgressVisible(false);
                }
            }
        });

        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // Holds the same list object as items, so changes made by the callbacks reach the adapter;
        // a new list assigned to items would not.
        adapter = new CommonAdapter<AudioItem>(getActivity(), R.layout.item1, items) {
            @Override
            public void convert(ViewHolder holder, AudioItem audio, int position) {
            }

            @Override
            public int getItemCount() {
                return items.size();
            }

            @Override
            public int getItemViewType(int position) {
                if (position == items.size()) {
                    return 1; // 底部视图
                }
                return super.getItemViewType(position);
            }

            // Binds each data row's four text views and its cover image, loaded by
            // NetworkImageView through the shared imageLoader.
            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {
                if (position < items.size()) {
                    // 绑定普通Item数据
                    holder.setText(R.id.textview, items.get(position).getThreefenlei());
                    holder.setText(R.id.textview1, items.get(position).getMiaoshu());
                    holder.setText(R.id.textview3, items.get(position).getRenshu());
                    holder.setText(R.id.textview2, items.get(position).getShijian());

                    NetworkImageView networkImageView = (NetworkImageView) holder.itemView.findViewById(R.id.img1);
                    networkImageView.setImageUrl(items.get(position).getTupian(), imageLoader);
                    // Uses the position captured at bind time; after notifyDataSetChanged the rows
                    // are rebound, so the index stays current.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes to threelistActivity the same values that this row displays.
                            Intent intent = new Intent(getActivity(), threelistActivity.class);
                            intent.putExtra("data", items.get(position).getThreefenlei());
                            intent.putExtra("tupian", items.get(position).getTupian());
                            startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                if (viewType == 1) {
                    // A null parent means the layout params on the footer layout's root are
                    // ignored.
                    View view = View.inflate(getActivity(), R.layout.footer, null);
                    return new FooterViewHolder(getActivity(), view);
                }
                return super.onCreateViewHolder(parent, viewType);
            }
        };
        recyclerView.setAdapter(adapter);

        // 设置刷新和加载更多
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingListener(this);

    }


    /**
     * Non-static so that building it can set the fragment's footerText.
     */
    public class FooterViewHolder extends ViewHolder {
        public FooterViewHolder(Context context, View itemView) {
            super(context, itemView);
            footerText = (TextView) itemView.findViewById(R.id.lang1);
        }
    }

    // 加载首页数据
    public final void loadFirstPage() {
        // The category is this fragment's own page, even when another tab is selected meanwhile.
        loader.fetchAudioList("", ((SecFlActivity)activity).titles[((SecFlActivity)activity).fragments.indexOf(this)], "", "2","0");
    }

    @Override
    public void onLoadMore() {
        // Unlike loadFirstPage, the title here comes from the page the pager currently shows. The
        // offset is the count already held, e.g. "30" after 30 rows.
        loader.fetchMoreAudio("", ((SecFlActivity)activity).titles[((SecFlActivity)activity).viewPager.getCurrentItem()],"", "2", Integer.toString(items.size()));
    }

    @Override
    public void onRefresh() {
        // Delays the fetch by 500 ms and hides the host layout until onLoaded or onError makes it
        // visible.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.setLayoutVisible(false);
                loadFirstPage(); // 刷新时从第一页重新加载
            }
        }, 500);
    }
}
