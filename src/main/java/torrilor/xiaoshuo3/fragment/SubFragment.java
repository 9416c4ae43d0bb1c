/*
 * Shows sections parsed from the "content" argument as rows of images and titles in a
 * SectionListAdapter. Arguments are parsed in onCreate, rows are built from them in onCreateView,
 * and a tap stores the chosen section's name under "cur_nianji" and "0" under "cur_search" in
 * SettingsStore before opening Autolistactivity.
 */
package torrilor.xiaoshuo3.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.core.adapter.SectionItem;
import app.core.adapter.SectionListAdapter;
import e.a.util.ContentParser;
import e.a.util.SettingsStore;

import torrilor.xiaoshuo3.ApplicationController;
import torrilor.xiaoshuo3.Autolistactivity;
import torrilor.xiaoshuo3.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SubFragment extends Fragment {

    public ListView listView;
    public SectionListAdapter adapter;
    public ContentParser parser;
    public List<SectionItem> items=new ArrayList<>();

    /**
     * The framework re-creates the fragment through this constructor and hands back the arguments.
     */
    public SubFragment(){
    }

    /**
     * Storing content in the arguments bundle lets the text survive when the framework re-creates
     * the fragment.
     */
    public SubFragment(String content){
        Bundle args=new Bundle();
        args.putString("content",content);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        parser=new ContentParser();
        // getArguments() is null when the no-argument constructor is used without setArguments, so
        // this line needs a "content" argument; parsing here makes items ready before
        // onCreateView.
        items=parser.parseSections(getArguments().getString("content"),1);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.subfragment_layout, container, false);
        ArrayList<HashMap<String,Object>> hashlistPic = new ArrayList<>();
        HashMap<String, Object> map;
        // The request queue and image cache are set up before the adapter is built.
        ApplicationController.getInstance().initRequestQueue();
        ApplicationController.getInstance().initImageCache();
        // One map per section, with "images" and "titles" keys, in items order, so list position i
        // matches items index i.
        for(int i=0;i<items.size();i++){
            map= new HashMap<>();
            map.put("images",items.get(i).getImages());
            map.put("titles",items.get(i).getName());

            hashlistPic.add(map);
        }
        listView= v.findViewById(R.id.listview);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter=new SectionListAdapter(getActivity(),hashlistPic,1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SubItemClickListener());
        return v;
    }

    public class SubItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int selectedItem, long l) {

            // Indexing items by the clicked position relies on that one-to-one order; both
            // settings are written before the activity starts.
            SettingsStore.putString("cur_nianji", items.get(selectedItem).getName());
            SettingsStore.putString("cur_search", "0");
            Intent intent = new Intent(getActivity(), Autolistactivity.class);
            startActivity(intent);

        }
    }


}
