/*
 * A list screen that uses SectionListAdapter in mode 1, but hands it an empty list of maps, so no
 * rows appear; its item click listener does nothing.
 */
package torrilor.xiaoshuo3.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.core.adapter.SectionListAdapter;

import torrilor.xiaoshuo3.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SubFLFragment extends Fragment {

    public ListView listView;
    public SectionListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.subfragment_layout, container, false);
        // Left empty, so the adapter has no rows to show.
        ArrayList<HashMap<String,Object>> hashlistPic = new ArrayList<>();

        listView=(ListView)v.findViewById(R.id.listview);
        // A transparent selector hides the pressed highlight on rows.
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter=new SectionListAdapter(getActivity(),hashlistPic, 1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SubFLItemClickListener());
        return v;
    }

    public class SubFLItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int selectedItem, long l) {

        }
    }


}
