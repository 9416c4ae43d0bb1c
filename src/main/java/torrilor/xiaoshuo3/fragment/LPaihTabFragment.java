/*
 * Shows one vertical list built from a single fetch. onCreateView inflates the layout, and
 * loadData creates the repository, registers its callback, sets up the XRecyclerView and then
 * starts the fetch for categoryNames[0]. When items arrive, onLoaded builds a fresh RvAdapter from
 * them and the category names and sets it on the list; load-more results and errors are ignored.
 */
package torrilor.xiaoshuo3.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import e.a.audio.AudioItem;
import e.a.util.AudioRepository;

import torrilor.xiaoshuo3.R;
import torrilor.xiaoshuo3.recyclenestdemo.RvAdapter;

import java.util.ArrayList;
import java.util.List;

public class LPaihTabFragment extends Fragment {

    public View rootView;
    private List<AudioItem> allData = new ArrayList<>();
    public AudioRepository dataLoader;
    public XRecyclerView recyclerView;
    public RvAdapter adapter;
    /**
     * Passed whole to RvAdapter; only the first entry is used as the fetch's category.
     */
    public String[] categoryNames = { "故事", "知识", "历史","童谣", "读书", "成语", "旅游","英语","文化"};
    private Handler mhandler = new Handler();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView=inflater.inflate(R.layout.lfragment_paihang, container, false);

        loadData();


        return rootView;
    }

    public void loadData() {

         dataLoader = new AudioRepository(getActivity());

        dataLoader.setCallback(new AudioRepository.RepositoryCallback() {

            @Override
            public void onLoaded(List<AudioItem> items) {
                // Every onLoaded call replaces the adapter, so the list shows only the latest
                // batch.
                adapter = new RvAdapter(getActivity(), items , categoryNames);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();


            }

            @Override
            public void onLoadedMore(List<AudioItem> items) {

            }

            @Override
            public void onError() {


            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // recyclerView is assigned before the fetch starts, so it is set by the time onLoaded
        // calls setAdapter on it.
        recyclerView = rootView.findViewById(R.id.recyclerview_paihang);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFocusableInTouchMode(false);
        dataLoader.fetchAudioList("",categoryNames[0],"","2","0");




    }
}
