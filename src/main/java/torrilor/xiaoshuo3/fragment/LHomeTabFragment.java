/*
 * Builds the home tab as a stack of sections appended to one LinearLayout, all filled from a
 * single audio list fetch. onCreateView inflates the root once, starts the fetch through
 * AudioRepository and then registers the callback in loadData. When items arrive, onLoaded keeps
 * them in allItems and selects the items whose first-level category equals each entry of
 * categoryNames. It then appends a top grid, followed by one list or grid section for each
 * remaining name. Each section's click handler checks the network first, then starts a detail
 * activity and passes the tapped item's fields as intent extras.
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

import androidx.fragment.app.Fragment;

import com.android.volley.toolbox.ImageLoader;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import app.core.adapter.CategoryAdapter;
import app.core.adapter.CategoryGridAdapter;
import app.core.adapter.ItemGridAdapter;
import app.core.adapter.SectionListAdapter;
import e.a.audio.AudioItem;
import e.a.util.AudioRepository;
import e.a.util.NetworkUtil;

import torrilor.xiaoshuo3.ApplicationController;
import torrilor.xiaoshuo3.FirstImplementionsActivity;
import torrilor.xiaoshuo3.LMyListView;
import torrilor.xiaoshuo3.MyGridView;
import torrilor.xiaoshuo3.R;
import torrilor.xiaoshuo3.SecFlActivity;
import torrilor.xiaoshuo3.threelistActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LHomeTabFragment extends Fragment implements AdapterView.OnItemClickListener {

    public FirstImplementionsActivity activity;
    public View rootView;
    public LinearLayout container;
    public TextView titleView;
    public ImageLoader imageLoader;
    public XRecyclerView recyclerView;
    public CategoryAdapter adapter;
    public AudioRepository dataLoader;
    public List<AudioItem> recommendItems = new ArrayList<>();
    /**
     * Items whose first category equals categoryNames[1]; they fill the top grid, and the grid's
     * click handler reads them by position.
     */
    public List<AudioItem> gridItems = new ArrayList<>();
    /**
     * loadData never reads index 0. Index 1 feeds the top grid, indices 2, 3, 4, 7 and 8 become
     * list sections, and 5 and 6 become grid sections, all in array order.
     */
    public String[] categoryNames = {"轮播", "推荐", "日谈公园", "情话", "英语", "生活常识", "睡前故事", "勇敢走下去", "其实我还好"};
    /**
     * Holds the latest full result; onLoaded replaces it and onLoadedMore appends to it.
     */
    public List<AudioItem> allItems = new ArrayList<>();
    private List<AudioItem> allFenleiData = new ArrayList<>();

    @Override
    public void onAttach(Activity activity){

        super.onAttach(activity);
        // The host activity is cast to FirstImplementionsActivity, so attaching to any other
        // activity type throws ClassCastException; later code calls showProgress on it.
        this.activity =(FirstImplementionsActivity) getActivity();

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated root is kept across view recreation, so the fetch and the sections are
        // built only once per fragment instance; later calls just return the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.lfragment_home, container, false);
            List<View> mlist = new ArrayList<>();
            final ProgressBar recyclingProgressBar = rootView.findViewById(R.id.home_progress);
            this.container = rootView.findViewById(R.id.home_container);
            if (imageLoader == null) {
                imageLoader = ApplicationController.getInstance().getImageLoader();
            }
            dataLoader = new AudioRepository(getActivity());
            // The progress indicator is turned off again in onLoaded, in onError, or when a kept
            // root is detached from its old parent below.
            activity.showProgress(true);
            dataLoader.fetchAudioList("首页","","","1","0");
            loadData();
        }
        // A reused rootView may still sit in its old parent, and adding a view that already has a
        // parent throws. It is detached first by removing it from that parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            activity.showProgress(false);
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public final void loadData() {
        dataLoader.setCallback(new AudioRepository.RepositoryCallback() {
            @Override
            public void onLoaded(List<AudioItem> items) {
                // Sections are appended to container, not replaced, so each onLoaded call adds
                // another full set of sections below the existing ones.
                allItems.clear();
                allItems.addAll(items);
                recommendItems.clear();
                gridItems.clear();
                gridItems.addAll(filterByFirstCategory(allItems, categoryNames[1]));
                addTopGrid();
                // 添加剩余的分类列表（索引从2开始跳过已处理的分类）
                for (int i = 2; i < categoryNames.length; i++) {
                    // Chooses the section style by index: for example i = 2 (日谈公园) gives a list
                    // section and i = 5 (生活常识) a grid section.
                    if (i == 2 || i == 4 || i == 3 || i == 7 || i == 8) {
                        addListSection(filterByFirstCategory(allItems, categoryNames[i]));
                    }else{
                        addGridSection(filterByFirstCategory(allItems, categoryNames[i]));
                    }


                }
                activity.showProgress(false);
            }

            @Override
            public void onLoadedMore(List<AudioItem> items) {
                // Extra items are only added to allItems; no sections are rebuilt for them.
                allItems.addAll(items);
                // 通知适配器
                adapter.notifyDataSetChanged();

                recyclerView.loadMoreComplete();
            }

            @Override
            public void onError() {
                // Each reference is null-checked, so an error with no adapter or recycler view set
                // only ends the progress display.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (recyclerView != null) {
                    recyclerView.refreshComplete();
                }
                if(activity != null)
                activity.showProgress(false);



            }
        });
    }

    /** 顶部网格区域 */
    public void addTopGrid() {
        // Inflated without a parent; only its ll_top_group child is appended to container, so this
        // grid lands after any views already added.
        View categoryView = LayoutInflater.from(getActivity()).inflate(R.layout.lhome_top_grid, null);
        LinearLayout llTopGroup = (LinearLayout) categoryView.findViewById(R.id.ll_top_group);
        GridView gridCategory = (GridView) categoryView.findViewById(R.id.grid_category);

        // 创建GridAdapter并设置到GridView
        CategoryGridAdapter gridAdapter = new CategoryGridAdapter(
                getActivity(),
                buildTopGridData()
        );
        gridCategory.setAdapter(gridAdapter);

        // 设置点击事件
        gridCategory.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int i, long l) {
                // With no network, a short toast is shown instead of navigating, and nothing else
                // happens.
                if(NetworkUtil.isNetworkAvailable(getActivity())==false){
                    Toast.makeText(getActivity(),"网络不给力，检查下网络吧", Toast.LENGTH_SHORT).show();
                }else{
                    ArrayList<HashMap> dataList = new ArrayList<HashMap>();

                    Intent intent = new Intent(getActivity(),
                            SecFlActivity.class);

                    // Collects the second category of every grid item in order, so SecFlActivity
                    // gets the full name list plus the tapped index; tapping the third cell sends
                    // position 2 with all names.
                    String[] data = new String[gridItems.size()];
                    for (int k = 0; k < gridItems.size(); k++) {
                        data[k] = gridItems.get(k).getSecondfenlei();
                    }
                    intent.putExtra("position", i);
                    intent.putExtra("data", data);

                    startActivity(intent);
                }

            }
        });

        container.addView(llTopGroup);
    }

    /** 生成GridView的列表数据 */
    public ArrayList<HashMap> buildTopGridData() {
        ArrayList<HashMap> dataList = new ArrayList<HashMap>();

        for (int k = 0; k < gridItems.size(); k++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("images", gridItems.get(k).getTupian());
            map.put("fenlei", gridItems.get(k).getSecondfenlei());
            dataList.add(map);
        }

        return dataList;
    }

    /**
     * Returns a new list of the items whose first category exactly equals categoryName, keeping
     * their order. The input is not changed, an empty input gives an empty list, and an item whose
     * getFirstfenlei returns null throws NullPointerException.
     */
    public final List<AudioItem> filterByFirstCategory(List<AudioItem> allItem, String categoryName) {
        List<AudioItem> filtered = new ArrayList<>();
        filtered.clear();

        for (int i = 0; i < allItem.size(); i++) {
            if (allItem.get(i).getFirstfenlei().equals(categoryName)) {


                filtered.add(allItem.get(i));




            }
        }
        return filtered;
    }

    /** 某一分组的小操作列表区域 */
    public void addListSection(final List<AudioItem> validData) {

        View categoryView = LayoutInflater.from(getActivity()).inflate(R.layout.lhome_list_section, null);
        titleView = (TextView) categoryView.findViewById(R.id.section_title);
        // The title comes from the first item, so an empty section keeps the layout's default
        // title text; titleView is overwritten by every section and ends up pointing at the last
        // one built.
        if(validData.size()>0) {
            titleView.setText(validData.get(0).getFirstfenlei());
        }
        LinearLayout llSecondGroup = (LinearLayout) categoryView.findViewById(R.id.ll_second_group);
        LMyListView lvSecondList = (LMyListView) categoryView.findViewById(R.id.lv_second_list);

        // 创建ListAdapter并设置到ListView
        SectionListAdapter listAdapter = new SectionListAdapter(getActivity(),
                buildSectionData(validData), 1);
        lvSecondList.setAdapter(listAdapter);

        //设置ListView的点击事件
        lvSecondList.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                if(NetworkUtil.isNetworkAvailable(getActivity())==false){
                    Toast.makeText(getActivity(),"网络不给力，检查下网络吧", Toast.LENGTH_SHORT).show();
                }else{
                    ArrayList<HashMap> dataList = new ArrayList<HashMap>();

                    Intent intent = new Intent(getActivity(),
                            threelistActivity.class);

                    // position indexes validData directly; this works because buildSectionData
                    // builds the adapter's rows from validData in the same order.
                    intent.putExtra("data", validData.get(position).getThreefenlei());
                    intent.putExtra("tupian", validData.get(position).getTupian());

                    startActivity(intent);
                }

            }});

        container.addView(llSecondGroup);
    }

    /** 某一分组的具体图文网格区域 */
    public void addGridSection(final List<AudioItem> validData) {
        View categoryView = LayoutInflater.from(getActivity()).inflate(R.layout.lhome_grid_section, null);
        titleView = (TextView) categoryView.findViewById(R.id.section_title);
        if(validData.size()>0) {
            titleView.setText(validData.get(0).getFirstfenlei());
        }
        LinearLayout llThirdGroup = (LinearLayout) categoryView.findViewById(R.id.ll_third_group);
        MyGridView gvThridGroup = (MyGridView) categoryView.findViewById(R.id.gv_third_group);

        // 创建GridAdapter并设置到GridView
        ItemGridAdapter gridAdapter = new ItemGridAdapter(getActivity(),
                buildSectionData(validData));
        gvThridGroup.setAdapter(gridAdapter);

        //设置GridView的点击事件
        gvThridGroup.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                if(NetworkUtil.isNetworkAvailable(getActivity())==false){
                    Toast.makeText(getActivity(),"网络不给力，检查下网络吧", Toast.LENGTH_SHORT).show();
                }else{
                    ArrayList<HashMap> dataList = new ArrayList<HashMap>();

                    Intent intent = new Intent(getActivity(),
                            threelistActivity.class);

                    // Same extras as the list section: the tapped item's third-level category and
                    // picture.
                    intent.putExtra("data", validData.get(position).getThreefenlei());
                    intent.putExtra("tupian", validData.get(position).getTupian());

                    startActivity(intent);
                }

            }});

        container.addView(llThirdGroup);
    }

    /** 生成某一分组区域的列表数据 */
    public ArrayList<HashMap> buildSectionData(List<AudioItem> validData) {
        ArrayList<HashMap> dataList = new ArrayList<HashMap>();

        for (int k = 0; k < validData.size(); k++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("images", validData.get(k).getTupian());
            map.put("fenlei", validData.get(k).getThreefenlei());
            map.put("miaoshu", validData.get(k).getSecondfenlei());
            dataList.add(map);
        }

        return dataList;
    }

    /**
     * Left empty; the sections register their own anonymous listeners rather than this fragment.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }
}
