/*
 * Lists search results for the first entry of the host SearchActivity's titles in a paged
 * XRecyclerView and opens threelistActivity for a tapped row. A pull-refresh, or loadData, which
 * starts one, waits 500 ms, hides the host layout and asks the AudioRepository for the first page.
 * onLoaded replaces items with that page. onLoadMore asks for the next batch from offset
 * items.size(), and onLoadedMore appends it. The adapter adds one footer row after the items; its
 * TextView is kept in footerView once created, so the callbacks can write the completion text into
 * it.
 */
package torrilor.xiaoshuo3.fragment.lazyloadfragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import e.a.audio.AudioItem;
import e.a.util.AudioRepository;

import torrilor.xiaoshuo3.ApplicationController;
import torrilor.xiaoshuo3.MyDecoration;
import torrilor.xiaoshuo3.R;
import torrilor.xiaoshuo3.SearchActivity;
import torrilor.xiaoshuo3.threelistActivity;
import torrilor.xiaoshuo3.utils.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends LazyloadFragment implements XRecyclerView.LoadingListener {
    public CommonAdapter<AudioItem> adapter;
    public List<AudioItem> items = new ArrayList<>();
    public Handler handler = new Handler();
    public AudioRepository dataLoader;
    public ImageLoader imageLoader;
    public XRecyclerView recyclerView;
    /**
     * Null until the footer row's holder is first created; every write to it is guarded by a null
     * check.
     */
    public TextView footerView = null;
    /** Set once all the results are in; the footer row then says so whenever it is bound. */
    public boolean loadedAll = false;
    /**
     * Host activity, cast in onAttach; every fetch reads the search term from its titles[0].
     */
    public SearchActivity searchActivity;

    @Override
    public int getLayoutId() {
        return R.layout.twofragment_layout;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException unless the host is a SearchActivity.
        this.searchActivity = (SearchActivity) getActivity();
    }

    @Override
    public void onRefresh() {
        // The fetch starts only after the 500 ms delay; the host layout stays hidden until
        // onLoaded or onError shows it again.
        this.handler.postDelayed(new Runnable() {
            public void run() {
                SearchFragment.this.getSearchActivity().setLayoutVisible(false);
                reloadData();
            }
        }, 500L);
    }

    @Override
    public void onLoadMore() {
        // The offset is the number of items already held, so with 10 items loaded the request
        // passes "10", and onLoadedMore appends the batch.
        this.dataLoader.fetchMoreAudio("", "", this.searchActivity.titles[0], "4", Integer.toString(items.size()));
    }

    @Override
    public void loadData() {
        // Starting the refresh from the list lets the pull-refresh path in onRefresh do the actual
        // fetch.
        this.recyclerView.refresh();
    }

    @Override
    public void initViews() {
        this.recyclerView = (XRecyclerView) this.rootView.findViewById(R.id.recy);
        this.recyclerView.addItemDecoration(new SpaceItemDecoration(0, 30));
        this.recyclerView.addItemDecoration(new MyDecoration());
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (this.imageLoader == null) {
            this.imageLoader = ApplicationController.getInstance().getImageLoader();
        }

        // The repository reports each fetch through the callback set just below, so adapter and
        // recyclerView must exist before any result arrives.
        this.dataLoader = new AudioRepository(getActivity());
        this.dataLoader.setCallback(new AudioRepository.RepositoryCallback() {
            public void onLoaded(List<AudioItem> audioItems) {
                // The first page replaces what the list held.
                items.clear();
                items.addAll(audioItems);
                // A first page shorter than 10 items is taken as the whole result set.
                loadedAll = audioItems.size() < 10;
                adapter.notifyDataSetChanged();

                // Ends the pull-refresh animation, then shows the host layout again and hides its
                // progress indicator.
                recyclerView.refreshComplete();
                getSearchActivity().setLayoutVisible(true);
                getSearchActivity().setProgressVisible(false);
                // The footer only exists once its row has been created, hence the null check.
                if (loadedAll && getFooterView() != null) {
                    getFooterView().setText("加载完成");
                }

            }

            public void onLoadedMore(List<AudioItem> audioItems) {
                // Appends to what is already shown. An empty batch writes the completion text into
                // the footer, if it has been created, and leaves loadedAll as onLoaded set it.
                items.addAll(audioItems);
                if (audioItems.size() == 0 && getFooterView() != null) {
                    getFooterView().setText("加载完成");
                }

                adapter.notifyDataSetChanged();
                recyclerView.loadMoreComplete();


            }

            // Leaves items unchanged; it only ends the refresh and restores the host layout and
            // progress state, with each reference checked for null first.
            public void onError() {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                if (recyclerView != null) {
                    recyclerView.refreshComplete();
                }

                if (getSearchActivity() != null) {
                    getSearchActivity().setLayoutVisible(true);
                    getSearchActivity().setProgressVisible(false);
                }
            }
        });
        // The adapter wraps the same items list that the callbacks mutate, so notifyDataSetChanged
        // is enough to show new data.
        this.adapter = new CommonAdapter<AudioItem>(getActivity(), R.layout.customlistitem, this.items) {
            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {
                // the last position is the footer, which has no item to bind
                if (position < SearchFragment.this.items.size()) {
                    holder.setText(R.id.tv, items.get(position).getThreefenlei());
                    holder.setText(R.id.tv1, items.get(position).getMiaoshu());
                    holder.setText(R.id.tv2, items.get(position).getRenshu());
                    holder.setText(R.id.tv3, items.get(position).getShijian());
                    // The image is loaded from the item's getTupian URL through the shared Volley
                    // ImageLoader.
                    NetworkImageView img = (NetworkImageView) holder.itemView.findViewById(R.id.image);
                    img.setImageUrl(items.get(position).getTupian(), getImageLoader());
                    holder.itemView.setOnClickListener(
                            new View.OnClickListener() {
                                public void onClick(View v) {
                                    // position is read when the row is tapped, so the extras come
                                    // from whatever item sits at that index at that moment.
                                    Intent intent = new Intent(getActivity(), threelistActivity.class);
                                    intent.putExtra("tupian", items.get(position).getTupian());
                                    intent.putExtra("data", items.get(position).getThreefenlei());
                                    startActivity(intent);
                                }

                            }
                    );
                } else if (loadedAll) {
                    holder.setText(R.id.loadmoretext, "加载完成");
                }
            }

            @Override
            public void convert(ViewHolder holder, AudioItem item, int position) {
            }

            public int getItemViewType(int position) {
                // The test holds only when position == items.size(). With 3 items, position 3 is
                // type 1, which is the footer.
                return position + 1 == items.size() + 1 ? 1 : super.getItemViewType(position);
            }

            public int getItemCount() {
                // One more than the item count for the footer, so an empty list still shows one
                // row.
                return items.size() + 1;
            }

            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Type 1 rows use the footer layout and a FooterViewHolder, which also sets
                // footerView.
                if (viewType == 1) {
                    View myviewholder = View.inflate(getActivity(), R.layout.loadlayout, null);
                    return new SearchFragment.FooterViewHolder(getActivity(), myviewholder);
                } else {
                    return super.onCreateViewHolder(parent, viewType);
                }
            }

        };

        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setPullRefreshEnabled(true);
        this.recyclerView.setLoadingListener(this);
    }

    public final void loadFirstPage() {
        // Offset "0" requests the first page; onLoadMore sends the same title and type "4" with a
        // larger offset.
        this.dataLoader.fetchAudioList("", "", this.searchActivity.titles[0], "4", "0");

    }

    /**
     * The footer holder. Creating it is the only place footerView gets set.
     */
    public class FooterViewHolder extends ViewHolder {
        public FooterViewHolder(Context context, View itemView) {
            super(context, itemView);
            footerView = (TextView) itemView.findViewById(R.id.loadmoretext);
        }
    }

    private SearchActivity getSearchActivity() {
        return this.searchActivity;
    }

    private TextView getFooterView() {
        return this.footerView;
    }

    private ImageLoader getImageLoader() {
        return this.imageLoader;
    }

    private void reloadData() {
        this.loadFirstPage();
    }
}
