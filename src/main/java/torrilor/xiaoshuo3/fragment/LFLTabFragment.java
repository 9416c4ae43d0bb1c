/*
 * Shows a grid of essay topic names read from EssayTopics; tapping one opens LFlHuaActivity with
 * that name and a custom transition. A Handler can later replace the grid's contents with parsed
 * compositions when it receives a message whose what is 1, then hides the progress bar.
 * fenleiNames and contentAdapter are fields shared by the grid builders and the click listener.
 */
package torrilor.xiaoshuo3.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.core.adapter.CategoryAdapter;
import e.a.essay.EssayTopics;
import e.a.writing.Composition;
import e.a.util.ContentParser;

import torrilor.xiaoshuo3.ApplicationController;
import torrilor.xiaoshuo3.LFlHuaActivity;
import torrilor.xiaoshuo3.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LFLTabFragment extends Fragment {


    public GridView gridView;
    public CategoryAdapter contentAdapter;
    public ProgressBar progressBar;
    /**
     * Topic names in grid order; the click listener indexes into this list by position.
     */
    public List<String> fenleiNames = new ArrayList<String>();//聚合分类
    public List<Composition> contentItems = new ArrayList<Composition>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.lfragment, container, false);
        // The application-wide request queue and image cache are initialized before the grid is
        // built.
        ApplicationController.getInstance().initRequestQueue();
        ApplicationController.getInstance().initImageCache();
        progressBar = (ProgressBar) view.findViewById(R.id.progrssbar);

        gridView = (GridView) view.findViewById(R.id.hottointe);



        // Fills the grid synchronously, before the click listener is attached.
        loadFenleiGrid();

        //点击分类后跳转到对应列表
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(getActivity(), LFlHuaActivity.class);
                // The position maps into fenleiNames because loadFenleiGrid creates one cell per
                // name, in order.
                i.putExtra("fenleitext", fenleiNames.get(position));
                startActivity(i);
                // 添加页面切换动画
                getActivity().overridePendingTransition(R.anim.no_anim, R.anim.finish);
            }
        });
        return view;
    }



    @Override
    public void onStart() {
        super.onStart();


    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment; only
     * what == 1 is handled, passing msg.obj as a string, and any other code is ignored.
     */
    Handler mHandler = new Handler() {
        @Override

        public void handleMessage(Message msg) {

            Object data = msg.obj;
            switch (msg.what) {
                case 1:
                    loadContentGrid(data.toString());
                    break;
            }
        }
    };



    /**
     * 加载一级聚合分类Grid
     */
    public final void loadFenleiGrid() {
        ArrayList<HashMap> hashMaps = new ArrayList<HashMap>();
        EssayTopics essayTopics = new EssayTopics(getActivity());
        // Clearing before adding keeps repeated calls from duplicating topics.
        fenleiNames.clear();
        fenleiNames.addAll(essayTopics.getTopics());
        for (int i = 0; i < fenleiNames.size(); i++) {
            HashMap map = new HashMap();
            map.put("fenlei", fenleiNames.get(i));
            hashMaps.add(map);
        }
        contentAdapter = new CategoryAdapter(getActivity(), hashMaps);
        gridView.setAdapter(contentAdapter);
        gridView.setVisibility(View.VISIBLE);
    }


    /**
     * 解析结果并加载分类对应的内容列表
     */
    public final void loadContentGrid(String result) {
        contentItems.clear();
        ArrayList<HashMap> vgridData = new ArrayList<HashMap>();

        // The parsed list replaces the field outright.
        contentItems = ContentParser.parseCompositions(result);


        for (int i = 0; i < contentItems.size(); i++) {
            HashMap map = new HashMap();
            // The images key gets the composition's content and fenlei its category.
            map.put("images", contentItems.get(i).getContent());
            map.put("fenlei", contentItems.get(i).getFenlei());
            vgridData.add(map);
        }

        // A new adapter replaces the topic adapter, then the progress bar is hidden and the grid
        // shown.
        contentAdapter = new CategoryAdapter(getActivity(), vgridData);
        gridView.setAdapter(contentAdapter);
        progressBar.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
    }
}
