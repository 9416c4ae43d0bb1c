/*
 * Lists the tracks of the host threelistActivity's category in an XRecyclerView, plays a tapped
 * track and records it through a StoreDataLoader. Refresh, first page and load-more use the
 * AudioRepository with listActivity.category and type "3", and load-more uses items.size() as its
 * offset. initViews also gives the host's first fragment, a ThreeMitemFragment, a provider that
 * reads the detail lines of the track at the play service's current index from items. Tapping a
 * row passes the list to AudioStore, starts playback, stamps the item with its position, cover and
 * category, saves it if absent and updates every item in the store.
 */
package torrilor.xiaoshuo3.fragment.lazyloadfragment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.toolbox.ImageLoader;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import common.data.StoreDataLoader;
import e.a.audio.AudioItem;
import e.a.util.AudioRepository;
import e.a.util.AudioStore;

import torrilor.xiaoshuo3.ApplicationController;
import torrilor.xiaoshuo3.MyDecoration;
import torrilor.xiaoshuo3.R;
import torrilor.xiaoshuo3.threelistActivity;
import torrilor.xiaoshuo3.utils.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ThreeFragment extends LazyloadFragment implements XRecyclerView.LoadingListener {
    public CommonAdapter<AudioItem> adapter;
    public List<AudioItem> items = new ArrayList<>();
    public Handler handler = new Handler();
    public AudioRepository dataLoader;
    public threelistActivity listActivity;
    public ImageLoader imageLoader;
    public XRecyclerView recyclerView;
    public TextView footerView = null;
    /**
     * Created in onAttach with the host as context; the row click handler opens it before each
     * lookup.
     */
    public StoreDataLoader helper;

    @Override
    public int getLayoutId() {
        return R.layout.twofragment_layout;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException unless the host is a threelistActivity, which
        // supplies category, coverUrl, playService and fragments.
        this.listActivity = (threelistActivity) getActivity();
        this.helper = new StoreDataLoader(this.getActivity());
    }

    @Override
    public void onRefresh() {
        // The host layout is hidden before the fetch and shown again by onLoaded or onError.
        this.handler.postDelayed(new Runnable() {
            public void run() {
                getThreeListActivity().setLayoutVisible(false);
                reloadData();
            }
        }, 500L);
    }


    @Override
    public void onLoadMore() {
        // Offset equals the number of tracks held; for example, 20 loaded tracks give "20".
        this.dataLoader.fetchMoreAudio("", "", listActivity.category, "3", Integer.toString(items.size()));
    }

    @Override
    public void loadData() {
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

        this.dataLoader = new AudioRepository(getActivity());
        this.dataLoader.setCallback(new AudioRepository.RepositoryCallback() {
            // Replaces the list with the first page; this path does not touch the footer.
            public void onLoaded(List<AudioItem> audioItems) {
                items.clear();
                items.addAll(audioItems);
                adapter.notifyDataSetChanged();

                recyclerView.refreshComplete();
                getThreeListActivity().setLayoutVisible(true);
                getThreeListActivity().setProgressVisible(false);


            }

            public void onLoadedMore(List<AudioItem> audioItems) {
                items.addAll(audioItems);
                // An empty batch writes the completion text into the footer, but only once a
                // footer holder has set footerView.
                if (audioItems.size() == 0 && getFooterView() != null) {
                    getFooterView().setText("加载完成");
                }
                adapter.notifyDataSetChanged();
                recyclerView.loadMoreComplete();


            }

            public void onError() {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                if (recyclerView != null) {
                    recyclerView.refreshComplete();
                }

                if (getThreeListActivity() != null) {
                    getThreeListActivity().setLayoutVisible(true);
                    getThreeListActivity().setProgressVisible(false);
                }

            }
        });
        ((ThreeMitemFragment) this.listActivity.fragments.get(0)).setProvider(new ThreeMitemFragment.ItemProvider() {
            @Override
            public List<String> getTitles() {
                List<String> titles = new ArrayList<>();
                // The lookup uses playService.currentIndex; an index outside the list gives no lines.
                if (getThreeListActivity().playService.currentIndex < items.size()) {
                    titles.add(items.get(getThreeListActivity().playService.currentIndex).getXiangqing());
                    titles.add(items.get(getThreeListActivity().playService.currentIndex).getGuanjianzi());
                }
                return titles;
            }
        });

        // A vertical divider is drawn in addition to the spacing and custom decorations added
        // above.
        this.recyclerView.addItemDecoration(new DividerItemDecoration(this.getActivity(), DividerItemDecoration.VERTICAL));

        this.adapter = new CommonAdapter<AudioItem>(getActivity(), R.layout.customlistitem2, this.items) {
            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {
                if (position < items.size()) {
                    holder.setText(R.id.tv, items.get(position).getContent());
                    holder.setText(R.id.tv3, items.get(position).getThreeshijian());
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The store receives the full list before playTrack is called with
                            // this row's index.
                            AudioStore.replaceItems(items);
                            if (getThreeListActivity().playService != null) {
                                getThreeListActivity().playService.playTrack(position);
                            }
                            // The position is stored as text, so row 2 becomes "2".
                            items.get(position).setPosition(Integer.toString(position));
                            items.get(position).setTupian(getThreeListActivity().coverUrl);
                            // The category is set before the contains check, so the lookup pairs
                            // the host's current category with this row's content. The item is
                            // inserted only if that pair is absent.
                            items.get(position).setThreefenlei(getThreeListActivity().category);
                            helper.open();
                            if (!helper.contains(items.get(position).getThreefenlei(), items.get(position).getContent())) {
                                helper.insert(items.get(position));
                            }

                            // After that, update is called once for every item in the list, not
                            // only for the tapped one.
                            for (int i = 0; i < items.size(); ++i) {
                                helper.update(items.get(i));
                            }

                            // This index is what the provider given to ThreeMitemFragment reads on
                            // its next call.
                            getThreeListActivity().playService.currentIndex = position;
                        }
                    });
                }
            }

            @Override
            public void convert(ViewHolder holder, AudioItem item, int position) {
            }

            public int getItemViewType(int position) {
                return position == items.size() ? 1 : super.getItemViewType(position);
            }

            public int getItemCount() {
                // Counts only the tracks, with no extra row after them.
                return items.size();
            }

            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // A type 1 holder sets footerView as it is created, and onLoadedMore writes to
                // that view.
                if (viewType == 1) {
                    View myviewholder = View.inflate(getActivity(), R.layout.loadlayout, null);
                    return new ThreeFragment.FooterViewHolder(getActivity(), myviewholder);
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
        // Offset "0" requests the first page of the host's category.
        this.dataLoader.fetchAudioList("", "", listActivity.category, "3", "0");
    }

    private void reloadData() {
        this.loadFirstPage();
    }

    public class FooterViewHolder extends ViewHolder {
        public FooterViewHolder(Context context, View itemView) {
            super(context, itemView);
            footerView = (TextView) itemView.findViewById(R.id.loadmoretext);
        }
    }

    private threelistActivity getThreeListActivity() {
        return this.listActivity;
    }

    private TextView getFooterView() {
        return this.footerView;
    }
}
