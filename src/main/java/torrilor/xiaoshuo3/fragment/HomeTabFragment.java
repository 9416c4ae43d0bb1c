/*
 * Builds the home tab: on first view creation it asks an audio repository for the home list, and
 * the callback sorts the returned items by first-level category into a slider set, a category-grid
 * set and one titled grid section per remaining category name. Each generated view is appended
 * into the secondlinear container. The inflated root is cached in a field, so later onCreateView
 * calls reuse it without fetching again. Tapping a slide, a category cell or a section cell opens
 * another activity with values from the tapped item; grid taps check network availability first
 * and show a toast when offline.
 */
package torrilor.xiaoshuo3.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.toolbox.ImageLoader;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import app.core.adapter.CategoryAdapter;
import app.core.adapter.CategoryGridAdapter;
import app.core.adapter.ItemGridAdapter;
import e.a.audio.AudioItem;
import e.a.util.AudioRepository;
import e.a.util.NetworkUtil;

import torrilor.xiaoshuo3.ApplicationController;
import torrilor.xiaoshuo3.FirstImplementionsActivity;
import torrilor.xiaoshuo3.MyGridView;
import torrilor.xiaoshuo3.R;
import torrilor.xiaoshuo3.SecFlActivity;
import torrilor.xiaoshuo3.SlideViewPger;
import torrilor.xiaoshuo3.threelistActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeTabFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Set in onAttach by casting the host activity, so this fragment must be hosted by
     * FirstImplementionsActivity or the cast throws; it is also used to show and hide the loading
     * indicator.
     */
    public FirstImplementionsActivity activity;

    private List<AudioItem> great = new ArrayList<>();
    /**
     * Items whose first category equals categoryNames[0]; the slider reads this list and indexes
     * it by slide position.
     */
    public List<AudioItem> firstLevelItems = new ArrayList<>();
    /**
     * Items under categoryNames[1]; each becomes one category grid cell, in the same order as the
     * name array passed on tap.
     */
    public List<AudioItem> secondLevelItems = new ArrayList<>();
    /**
     * Order matters: index 0 feeds the slider, index 1 the category grid, and indices 2 to 8 each
     * produce one section, so seven sections are appended in this order.
     */
    public String[] categoryNames = {"轮播", "推荐", "读书", "情话", "日谈公园", "小胖子相声", "睡前故事", "勇敢走下去", "其实我还好"};
    public LinearLayout sec;
    public ImageLoader imageLoader;
    public SlideViewPger slidePager;
    public TextView titletext;
    List<AudioItem> ppppp = new ArrayList<AudioItem>();
    public AudioRepository dataLoader;
    public List<AudioItem> allItems = new ArrayList<>();
    /**
     * Cached root view; once non-null, the inflate and the data fetch are not repeated.
     */
    public View view;
    List<String> oo;

    public XRecyclerView recyclerView;


//一旦绑定到上下文中

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        this.activity = (FirstImplementionsActivity) getActivity();
    }

    //创建fragment的时候调用
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first creation inflates and starts the fetch; a recreated view hierarchy reuses
        // the same root.
        if (view == null) {
            view = inflater.inflate(R.layout.first, container, false);
            this.oo = new ArrayList<String>();


            ProgressBar button_information = (ProgressBar) view.findViewById(R.id.progrssbar);

            sec = (LinearLayout) view.findViewById(R.id.secondlinear);

            if (imageLoader == null)
                imageLoader = ApplicationController.getInstance().getImageLoader();

            dataLoader = new AudioRepository(getActivity());
            activity.showLoading(true);
            dataLoader.fetchAudioList("首页", "", "", "1", "0");

            // Registers the callback that turns the fetched list into views.
            loadData(); // 加载数据
        }

        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            // A reused root means no new fetch was started, so the indicator is hidden here.
            activity.showLoading(false); // 隐藏加载动画
            parent.removeView(view);
        }



        return view;
    }

    //一旦调用onStart，人们就可以在屏幕上看到fragment
    @Override
    public void onStart() {
        super.onStart();
    }

    public CategoryAdapter categoryAdapter;

    /**
     * 加载数据
     */
    public final void loadData() {
        dataLoader.setCallback(new AudioRepository.RepositoryCallback() {
            @Override

            public void onLoaded(List<AudioItem> data) {
                // Clearing before adding makes a repeated onLoaded replace the data rather than
                // append to it.
                allItems.clear();
                allItems.addAll(data);

                firstLevelItems.clear();
                secondLevelItems.clear();

                // 分类数据
                firstLevelItems.addAll(filterByCategory(allItems, categoryNames[0]));
                secondLevelItems.addAll(filterByCategory(allItems, categoryNames[1]));

                // 构建轮播区域
                setupSlider();
                // The grid is appended to sec before the sections, so it appears above them.
                buildCategoryGrid();
                // Starts at 2 because indices 0 and 1 are consumed above; a category with no items
                // still yields an empty section with no title.
                for (int i = 2; i < categoryNames.length; i++) {
                    List<AudioItem> items = filterByCategory(allItems, categoryNames[i]);
                    buildSectionView(items);
                }
                activity.showLoading(false); // 隐藏加载动画
            }

            @Override
            public void onLoadedMore(List<AudioItem> additionalData) {
                allItems.addAll(additionalData);
                categoryAdapter.notifyDataSetChanged();
                recyclerView.loadMoreComplete();
            }

            @Override
            public void onError() {
                // Each reference is null-checked because none is guaranteed to be set when the
                // error arrives.
                if (categoryAdapter != null) {
                    categoryAdapter.notifyDataSetChanged();
                }
                if (recyclerView != null) {
                    recyclerView.refreshComplete();
                }
                if (activity != null) {
                    activity.showLoading(false); // 隐藏加载动画
                }
            }
        });


    }


    //列出图片，然后弹出
    public void buildCategoryGrid() {
        View catg = LayoutInflater.from(getActivity()).inflate(R.layout.fcategory, null);
        LinearLayout categoryLinear = (LinearLayout) catg.findViewById(R.id.categorylinear);
        GridView gridview = (GridView) catg.findViewById(R.id.gridview2);

        // Cell positions match secondLevelItems indices because buildCategoryMaps walks that list
        // in order.
        gridview.setAdapter(new CategoryGridAdapter(getActivity(), buildCategoryMaps()));
        // 点击分类图片后弹出分类数据
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Boolean wangluo = NetworkUtil.isNetworkAvailable(getActivity());
                if (wangluo == true) {
                    Intent intent = new Intent(getActivity(), SecFlActivity.class);
                    // One name per second-level item, e.g. three items give a length-3 array; the
                    // receiver also gets the tapped position to index it.
                    String[] cishu = new String[secondLevelItems.size()];
                    for (int i = 0; i < secondLevelItems.size(); i++) {
                        cishu[i] = secondLevelItems.get(i).getSecondfenlei();
                    }
                    intent.putExtra("position", position);
                    intent.putExtra("data", cishu);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "网络不给力，检查下网络吧", Toast.LENGTH_SHORT).show();

                }
            }
        });
        // Appended to the end of sec, after anything already added.
        sec.addView(catg);
    }


    /**
     * 构建分类图片数据
     */
    public ArrayList<HashMap> buildCategoryMaps() {
        // One map per second-level item with keys images (thumbnail) and fenlei (second-level
        // name); an empty list yields an empty grid.
        ArrayList<HashMap> mDatas = new ArrayList<HashMap>();
        for (int i = 0; i < secondLevelItems.size(); i++) {
            HashMap map = new HashMap();
            map.put("images", secondLevelItems.get(i).getTupian()); // 缩略图地址
            map.put("fenlei", secondLevelItems.get(i).getSecondfenlei()); // 分类名称
            mDatas.add(map);
        }
        return mDatas;
    }


    // 初始化轮播区域
    public void setupSlider() {
        // A new pager is made on each load; getSlideItems returns firstLevelItems itself, so later
        // clears of that list also change what the pager sees.
        slidePager = new SlideViewPger(getActivity());
        slidePager.setonslidelister(new SlideViewPger.SlideListener() {
            @Override
            public void onPictureClick(int position) {
                Intent i = new Intent(getActivity(), threelistActivity.class);
                // The slide position indexes firstLevelItems directly, so slide order must match
                // list order.
                i.putExtra("data", firstLevelItems.get(position).getThreefenlei());
                i.putExtra("tupian", firstLevelItems.get(position).getTupian());
                startActivity(i);
            }

            @Override
            public List<AudioItem> getSlideItems() {
                return firstLevelItems;
            }
        });
        // The listener is set first so the pager already has its data source when it initializes.
        slidePager.initSlides();
    }

    /**
     * 分类过滤
     */
    public final List<AudioItem> filterByCategory(List<AudioItem> source, String category) {
        // A new list is returned on each call so callers can keep it; matching is exact and
        // case-sensitive. Each item's first category must be non-null, since equals is called on
        // it. E.g. "读书" keeps only items whose first category is exactly that string.
        List<AudioItem> filtered = new ArrayList<>();
        filtered.clear();
        for (int a = 0; a < source.size(); a++) {
            if (source.get(a).getFirstfenlei().equals(category)) {
                filtered.add(source.get(a));
            }
        }
        return filtered;
    }

    /**
     * 构建音频项数据
     */
    public ArrayList<HashMap> buildItemMaps(List<AudioItem> items) {
        // Three keys per item: images from the thumbnail, fenlei from the third-level name, and
        // miaoshu from the second-level name.
        ArrayList<HashMap> mDatas = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            HashMap map = new HashMap();
            map.put("images", items.get(i).getTupian()); // 图片地址
            map.put("fenlei", items.get(i).getThreefenlei()); // 类型
            map.put("miaoshu", items.get(i).getSecondfenlei()); // 标题
            mDatas.add(map);
        }
        return mDatas;
    }

    /**
     * 构建分区视图
     */
    public void buildSectionView(final List<AudioItem> items) {
        View itsec = LayoutInflater.from(getActivity()).inflate(R.layout.second, null);
        LinearLayout third = (LinearLayout) itsec.findViewById(R.id.thirdlinear);
        GridView threegridView = (MyGridView) itsec.findViewById(R.id.gridview3);
        // This field is overwritten on each call, so it ends up holding the last section's title
        // view.
        titletext = (TextView) itsec.findViewById(R.id.title);

        // The title is set only for a non-empty list; an empty category keeps the layout's default
        // text.
        if (items.size() > 0) {
            titletext.setText(items.get(0).getFirstfenlei()); // 设置标题
        }

        // The click listener captures the final items list, so a tapped position indexes this
        // section's own items.
        threegridView.setAdapter(new ItemGridAdapter(getActivity(), buildItemMaps(items)));

        threegridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Boolean wangluo = NetworkUtil.isNetworkAvailable(getActivity());
                if (wangluo == true) {
                    Intent i = new Intent(getActivity(), threelistActivity.class);
                    i.putExtra("data", items.get(position).getThreefenlei());
                    i.putExtra("tupian", items.get(position).getTupian());
                    startActivity(i);
                } else {
                    Toast.makeText(getActivity(), "网络不给力，检查下网络吧", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Adds the thirdlinear layout found inside the inflated view, not the inflated root.
        sec.addView(third);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
