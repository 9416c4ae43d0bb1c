/*
 * Inflates a layout with three grids and fills all of them from one CategoryAdapter over six
 * identical entries. Each entry holds the tianxie_home drawable under "images" and the title 捕鱼歌
 * under "titles". The application's request queue and image cache are initialised before the
 * adapter is built.
 */
package torrilor.xiaoshuo3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.core.adapter.CategoryAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class TuijianFragment extends Fragment {
    public CategoryAdapter adapter;
    public GridView gridView1;
    public GridView gridView2;
    public GridView gridView3;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frgment_type, container, false);

        ArrayList<HashMap> data = new ArrayList<>();
        ApplicationController.getInstance().initRequestQueue();
        ApplicationController.getInstance().initImageCache();
        // Builds six copies of the same map, so each grid shows six matching cells;
        // CategoryAdapter reads the "images" and "titles" keys.
        for (int i = 0; i < 6; i++) {

            HashMap map = new HashMap();
            map.put("images", R.drawable.tianxie_home);
            map.put("titles", "捕鱼歌");
            data.add(map);
        }
        adapter = new CategoryAdapter(getActivity(), data);
        gridView1 = view.findViewById(R.id.gridview1);
        gridView2 = view.findViewById(R.id.gridview2);
        gridView3 = view.findViewById(R.id.gridview3);
        // The three grids share one adapter instance, so a change notified through it refreshes
        // all three.
        gridView1.setAdapter(adapter);
        gridView2.setAdapter(adapter);
        gridView3.setAdapter(adapter);
        // Only the first grid gets a click listener.
        gridView1.setOnItemClickListener(new ItemClickListener());
        return view;
    }

    public class ItemClickListener implements AdapterView.OnItemClickListener {


        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    }
}
