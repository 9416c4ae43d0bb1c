/*
 * Shows detail lines supplied by an ItemProvider in a two-row XRecyclerView with no paging. A
 * refresh, started by loadData or by pulling, waits 500 ms, replaces items with the provider's
 * titles, notifies the adapter and ends the refresh animation. Row 0 uses a placeholder layout
 * with nothing bound. Row 1 uses a title layout whose three text views all show items.get(1).
 * ThreeFragment passes the provider through setProvider in its initViews, and this must happen
 * before the first refresh runs or loadItems dereferences a null provider.
 */
package torrilor.xiaoshuo3.fragment.lazyloadfragment;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import torrilor.xiaoshuo3.ApplicationController;
import torrilor.xiaoshuo3.BaseActivity;
import torrilor.xiaoshuo3.MyDecoration;
import torrilor.xiaoshuo3.R;
import torrilor.xiaoshuo3.utils.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ThreeMitemFragment extends LazyloadFragment implements XRecyclerView.LoadingListener {
    public CommonAdapter<String> adapter;
    public List<String> items = new ArrayList<>();
    public Handler handler = new Handler();
    public ImageLoader imageLoader;
    public XRecyclerView recyclerView;
    /**
     * Set from onAttachedToRecyclerView when the adapter is attached, not from the fragment
     * lifecycle.
     */
    public BaseActivity hostActivity;
    public ItemProvider provider;
    private List<String> titles = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.twofragment_layout;
    }

    public final void loadItems() {
        // The provider must be set beforehand. Each refresh replaces the titles with the provider's.
        this.items.clear();
        this.items.addAll(this.provider.getTitles());

    }

    public void onRefresh() {
        // Items are reloaded before notifying, so the adapter binds the new list; refreshComplete
        // then stops the pull animation.
        this.handler.postDelayed(new Runnable() {
            public void run() {
                reloadData();
                adapter.notifyDataSetChanged();
                recyclerView.refreshComplete();
            }
        }, 500L);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void loadData() {
        // Starting the refresh from the list routes the reload through onRefresh.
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

        // Types 0 and 1 are built in onCreateViewHolder below, not from the layout id 0 passed
        // here.
        this.adapter = new CommonAdapter<String>(getActivity(), 0, this.items) {
            public Context context;
            public LayoutInflater inflater;

            @Override
            public void convert(ViewHolder holder, String item, int position) {
            }

            public int getItemViewType(int position) {
                // Position 0 maps to type 0 and position 1 to type 1; later positions fall back to
                // the base adapter's type.
                if (position == 0) {
                    return 0;
                } else {
                    return position == 1 ? 1 : super.getItemViewType(position);

                }
            }

            public int getItemCount() {
                return super.getItemCount();
            }

            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The context and inflater are taken from the first parent seen and reused for
                // later rows.
                if (this.context == null) {
                    this.context = parent.getContext();
                }

                if (this.inflater == null) {
                    this.inflater = LayoutInflater.from(this.context);
                }

                // Type 0 gets a PlaceholderViewHolder, and type 1 gets a TitleViewHolder that
                // looks up its three text views.
                if (viewType == 0) {
                    View view1 = this.inflater.inflate(R.layout.title_item_layout_2, parent, false);
                    return new PlaceholderViewHolder(this.context, view1);
                } else if (viewType == 1) {
                    View view2 = this.inflater.inflate(R.layout.title_item_layout, parent, false);
                    return new ThreeMitemFragment.TitleViewHolder(this.context, view2);
                } else {
                    return super.onCreateViewHolder(parent, viewType);
                }
            }

            public void onBindViewHolder(ViewHolder holder, int position) {
                // Binding checks both the position and the holder's class, so a holder of another
                // type is left as it is.
                if (position < items.size()) {
                    if (position == 0) {
                        if (holder instanceof ThreeMitemFragment.PlaceholderViewHolder) {
                        }
                    } else if (position == 1 && holder instanceof ThreeMitemFragment.TitleViewHolder) {
                        ThreeMitemFragment.TitleViewHolder titleViewHolder = (ThreeMitemFragment.TitleViewHolder) holder;
                        // With ThreeFragment's provider, items holds the detail line and then the
                        // keyword line, so all three views show the keyword line and item 0 is not
                        // drawn here.
                        titleViewHolder.titleView.setText(items.get(1));
                        titleViewHolder.subtitleView.setText(items.get(1));
                        titleViewHolder.summaryView.setText(items.get(1));
                    }

                }
            }

            public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
                super.onAttachedToRecyclerView(recyclerView);
                // hostActivity is only set once the adapter is attached, not when the fragment is
                // attached.
                ThreeMitemFragment.this.setActivity((BaseActivity) getActivity());
            }
        };
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setPullRefreshEnabled(true);
        this.recyclerView.setLoadingListener(this);
    }

    public void setProvider(ItemProvider provider) {
        this.provider = provider;
    }

    private void reloadData() {
        this.loadItems();
    }

    /**
     * Caches the title, subtitle and summary views once per inflated row so binding avoids
     * repeated lookups.
     */
    public class TitleViewHolder extends ViewHolder implements View.OnClickListener {
        public TextView summaryView;
        public TextView titleView;
        public TextView subtitleView;

        public TitleViewHolder(Context context, View itemView) {
            super(context, itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.title);
            this.subtitleView = (TextView) itemView.findViewById(R.id.subtitle);
            this.summaryView = (TextView) itemView.findViewById(R.id.summary);
        }

        public void onClick(View v) {
            switch (v.getId()) {
                default:
            }
        }
    }

    /**
     * Holds the row 0 layout, which binding leaves as inflated.
     */
    public class PlaceholderViewHolder extends ViewHolder {
        public PlaceholderViewHolder(Context context, View itemView) {
            super(context, itemView);
        }
    }

    /**
     * Stores the activity and returns the same value.
     */
    private BaseActivity setActivity(BaseActivity activity) {
        this.hostActivity = activity;
        return this.hostActivity;
    }

    /**
     * Supplies the lines that loadItems copies into items on each refresh; the list it returns may
     * be empty.
     */
    public static interface ItemProvider {
        List<String> getTitles();
    }

}
