/*
 * Builds the topics grid. It asks the parser for gallery 0, then 1, 2 and so on until one comes
 * back empty, and turns each gallery's first item into a title-and-images map for CategoryAdapter.
 * A tap starts galleryactivity with the tapped cell's position.
 */
package torrilor.xiaoshuo3.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import app.core.adapter.CategoryAdapter;
import core.shared.ui.ImageItem;
import e.a.util.ContentParser;
import torrilor.xiaoshuo3.R;
import torrilor.xiaoshuo3.galleryactivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Topics tab: one cell per gallery of assets/qimeng_tupian.json, showing its title and first
 * image; a tap opens that gallery.
 */
public class LQimengTabFragment extends Fragment {
    public GridView gridView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lfragment_qimeng, container, false);
        ArrayList<HashMap> galleries = new ArrayList<>();
        ContentParser parser = new ContentParser();
        // The list size is used as the next index, so the loop stops at the first index that
        // returns no items, and a gap would hide every later gallery. With four galleries it loads
        // indexes 0 to 3 and stops at 4.
        for (List<ImageItem> images; !(images = parser.loadGalleryItems("qimeng_tupian.json", galleries.size())).isEmpty(); ) {
            // Only the first item of each gallery supplies the cell's title and images.
            HashMap map = new HashMap();
            map.put("titles", images.get(0).title);
            map.put("images", images.get(0).getImages());
            galleries.add(map);
        }
        gridView = view.findViewById(R.id.qimeng_grid);
        gridView.setAdapter(new CategoryAdapter(getActivity(), galleries));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(getActivity(), galleryactivity.class);
                // Cells are added in load order, so the grid position equals the index that
                // loadGalleryItems was given for that gallery.
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        return view;
    }
}
