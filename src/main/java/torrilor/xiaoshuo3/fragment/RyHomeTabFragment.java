/*
 * A home tab that requests an audio list through AudioRepository, groups the items by their
 * getFenye() page number, and shows one row per distinct page in a vertical RecyclerView. Row 0 is
 * a horizontally scrolling strip (ScrollHolder); every other row is a three-column grid
 * (GridHolder). Each cell is an ImageHolder that loads getTupian() through Volley's
 * NetworkImageView and is sized to one third of the screen width. onCreateView computes the width,
 * then initLoader sends the request and registers the callback; onLoaded fills items and pages and
 * only then builds the outer list. The strip's horizontal offset is saved into scrollX when it
 * detaches and reapplied on its next scroll event.
 */
package torrilor.xiaoshuo3.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import e.a.audio.AudioItem;
import e.a.util.AudioRepository;
import e.a.util.ContentParser;
import e.a.writing.Composition;

import torrilor.xiaoshuo3.ApplicationController;
import torrilor.xiaoshuo3.FirstImplementionsActivity;
import torrilor.xiaoshuo3.R;
import torrilor.xiaoshuo3.ryryclyview.BaseHolder;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class RyHomeTabFragment extends Fragment implements AdapterView.OnItemClickListener {
    public View rootView;
    public RecyclerView recyclerView;
    public AudioRepository loader;
    public ImageLoader imageLoader;
    /**
     * Replaced only by loadCategories, which runs when pageLoading receives message 1.
     */
    public List<Composition> categories = new ArrayList<>();
    List<String> stringCategories = new ArrayList<>();
    /**
     * Full list from the latest onLoaded; pages holds each distinct page number as a string, in
     * order of first appearance.
     */
    public List<AudioItem> items = new ArrayList<>();
    public List<AudioItem> filteredItems = new ArrayList<>();
    public List<String> pages = new ArrayList<>();
    /**
     * Screen width in pixels, read by ImageHolder to size its square cells.
     */
    public int screenWidth;
    // Horizontal offset of the first row, restored when it is attached again
    public int scrollX = 0;

    public RyHomeTabFragment() {

    }

    /**
     * Runs on each onLoaded, setting a fresh adapter so rows are rebuilt from the current items
     * and pages.
     */
    private void setupRecyclerView() {
        recyclerView = rootView.findViewById(R.id.recylerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(new TabAdapter());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        FirstImplementionsActivity homeActivity = (FirstImplementionsActivity) getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ry_tab_layout, container, false);
        stringCategories = new ArrayList<>();
        if (imageLoader == null) {
            imageLoader = ApplicationController.getInstance().getImageLoader();
        }
        // Runs before the load starts, so screenWidth is set before any ImageHolder is created.
        computeScreenWidth();
        initLoader();
        return rootView;
    }

    private void computeScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
    }

    private void loadData() {
        loader.setCallback(new AudioRepository.RepositoryCallback() {
            @Override
            public void onLoaded(List<AudioItem> list) {
                // Clearing first makes a repeated load replace the data instead of appending to
                // it.
                items.clear();
                items.addAll(list);
                pages.clear();
                // Page numbers 1,1,2,1 give pages "1","1","2","1", which removeDuplicates reduces
                // to "1","2": two rows.
                for (int i = 0; i < items.size(); i++)
                    pages.add(Integer.toString(items.get(i).getFenye()));
                pages = removeDuplicates(pages);
                // The outer list gets its adapter only once data has arrived; before that
                // recyclerView is still null.
                setupRecyclerView();
            }

            @Override
            public void onError() {
            }

            @Override
            public void onLoadedMore(List<AudioItem> list) {
            }
        });
    }


    private void initLoader() {
        loader = new AudioRepository(getActivity());
        loader.fetchAudioList("首页", "", "", "1", "0");
        loadData();
    }

    /**
     * Scans the whole list and keeps items whose getFenye() equals page, preserving their order.
     */
    private List<AudioItem> filterByPage(List<AudioItem> list, int page) {
        // Each call fills a new list, so a row keeps the items of its own page.
        filteredItems = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getFenye() == page)
                filteredItems.add(list.get(i));
        }
        return filteredItems;
    }

    /**
     * Only message code 1 is handled; its obj is turned into a string and parsed as category JSON.
     */
    Handler pageLoading = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Object data = msg.obj;
            switch (msg.what) {
                case 1:
                    loadCategories(data.toString());
                    break;
            }
        }
    };

    private void loadCategories(String json) {
        categories.clear();
        categories = ContentParser.parseCompositions(json);
    }
    List<AudioItem> list0 = new ArrayList<>();


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * A LinkedHashSet drops repeats but keeps first-occurrence order, e.g. "3","1","3" becomes
     * "3","1". The argument itself is rewritten and returned.
     */
    public static List<String> removeDuplicates(List<String> list)  {
        Set<String> set = new LinkedHashSet<String>();
        set.addAll(list);
        list.clear();
        list.addAll(set);
        return list;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    public class TabAdapter extends RecyclerView.Adapter<BaseHolder> {
        @Override
        public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseHolder holder = null;
            // Both view types inflate the same row layout and differ only in the holder;
            // getItemViewType returns only these two codes.
            switch (viewType) {
                case 1000:
                    holder = new ScrollHolder(R.layout.subtitem_grid_layout, parent, viewType);
                    break;
                case 1002:
                    holder = new GridHolder(R.layout.subtitem_grid_layout, parent, viewType);
                    break;
            }
            return holder;
        }


        @Override
        public void onBindViewHolder(BaseHolder holder, int position) {
            if (holder instanceof ScrollHolder) {
                // Row i shows the items of the i-th distinct page number in pages.
                List<AudioItem> list = filterByPage(items, Integer.parseInt(pages.get(position)));
                holder.bind(list, position);

            } else if (holder instanceof GridHolder) {
                // pages holds Integer.toString output, so parseInt always gets a valid number
                // back.
                List<AudioItem> list = filterByPage(items, Integer.parseInt(pages.get(position)));
                holder.bind(list, position);
            }
        }

        @Override
        public int getItemCount() {
            // One row per distinct page number.
            return pages.size();
        }

        @Override
        public int getItemViewType(int position) {

            // Only the first row becomes the horizontal strip; all later rows are grids.
            if (position == 0)
                return 1000;
            else
                return 1002;
        }

        @Override
        public void onViewAttachedToWindow(BaseHolder holder) {
            Log.i("homelog", "onViewAttachedToWindow:" + holder.getClass().toString());
        }

        @Override
        public void onViewDetachedFromWindow(BaseHolder holder) {
            Log.i("homelog", "onViewDetachedFromWindow:" + holder.getClass().toString());
            // Only the strip keeps an offset; it is saved as the row leaves the window.
            if (holder instanceof ScrollHolder) {
                ((ScrollHolder) holder).saveScrollOffset();
            }
        }
    }

    /**
     * Row that lays its page's items out in one horizontal line; scrolling is false until the
     * saved offset has been reapplied after a save.
     */
    public class ScrollHolder extends BaseHolder<List<AudioItem>> {
        public RecyclerView recyclerView;
        public List<AudioItem> items;
        public boolean scrolling = false;

        /**
         * Copies the accumulated offset to the fragment's scrollX and resets the counter and flag,
         * so the next scroll event restores the offset.
         */
        public void saveScrollOffset() {
            scrollX = scrollOffset;
            scrolling = false;
            scrollOffset = 0;
        }

        public int scrollOffset;

        public ScrollHolder(int resId, ViewGroup parent, int viewType) {
            super(resId, parent, viewType);
            recyclerView = itemView.findViewById(R.id.grid);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // On the first scroll event after a reset, the strip is scrolled by the saved
                    // scrollX; the flag is set before scrollBy so this happens once per save.
                    if (!scrolling) {
                        scrolling = true;
                        ScrollHolder.this.recyclerView.scrollBy(scrollX, 0);

                    }
                    // Sums every horizontal delta, giving the strip's pixel offset counted since
                    // the last reset.
                    scrollOffset += dx;
                }
            });
        }

        @Override
        public void bind(List<AudioItem> liveItems, int position) {
            items = liveItems;
            // A new layout manager and adapter on each bind send the strip back to its start,
            // which is why the offset is restored separately.
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(new HorizontalAdapter());
        }

        public class HorizontalAdapter extends RecyclerView.Adapter<BaseHolder> {
            @Override
            public void onBindViewHolder(BaseHolder holder, int position) {

                holder.bind(items.get(position), position);

            }

            @Override
            public int getItemCount() {
                return items.size();
            }

            @Override
            public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ImageHolder(R.layout.griditem_layout, parent, viewType);
            }
        }
    }


    public class GridHolder extends BaseHolder<List<AudioItem>> {

        public RecyclerView recyclerView;
        public List<AudioItem> items;

        public GridHolder(int resId, ViewGroup parent, int viewType) {

            super(resId, parent, viewType);
            recyclerView = itemView.findViewById(R.id.grid);
        }

        @Override
        public void bind(List<AudioItem> data, int position) {
            super.bind(data, position);
            items = data;
            // Three columns match the screenWidth / 3 cell size set in ImageHolder.
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3, LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(new GridAdapter());
        }

        public class GridAdapter extends RecyclerView.Adapter<BaseHolder> {

            @Override
            public void onBindViewHolder(BaseHolder holder, int position) {
                holder.bind(items.get(position), position);

            }

            @Override
            public int getItemCount() {
                return items.size();
            }

            @Override
            public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ImageHolder(R.layout.griditem_layout, parent, viewType);
            }
        }
    }

    public class ImageHolder extends BaseHolder<AudioItem> {
        public NetworkImageView coverImage;

        public ImageHolder(int resId, ViewGroup parent, int viewType) {
            super(resId, parent, viewType);
            coverImage = itemView.findViewById(R.id.image_view);
            ViewGroup.LayoutParams params = coverImage.getLayoutParams();
            // Square cell from integer division, e.g. a 1080 px wide screen gives 360 by 360.
            params.width =  params.height = screenWidth / 3;
            coverImage.setLayoutParams(params);
        }


        @Override
        public void bind(AudioItem item, int position) {

            // Loads the cover through the shared Volley imageLoader fetched in onCreateView.
            coverImage.setImageUrl(item.getTupian(), imageLoader);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toast shows the position within this row's filtered list, not within
                    // items.
                    Toast.makeText(getActivity(), "position:" + position, Toast.LENGTH_SHORT).show();
                }
            });

        }
    }


}
