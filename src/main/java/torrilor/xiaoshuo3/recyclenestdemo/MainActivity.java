/*
 * Screen that lists audio categories as rows of a vertical RecyclerView. onCreate binds views with
 * ButterKnife, creates an AudioRepository whose callback builds an RvAdapter over the loaded items
 * and the categories array, and then calls loadData. loadData sets the layout manager and requests
 * the first category. The fetched items only decide whether RvAdapter shows any rows; each row
 * then fetches its own category list.
 */
package torrilor.xiaoshuo3.recyclenestdemo;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import e.a.audio.AudioItem;
import e.a.util.AudioRepository;

import torrilor.xiaoshuo3.R;

import java.util.List;

public class MainActivity extends AppCompatActivity {
  @BindView(R.id.c_RecyclerView)
  public RecyclerView c_RecyclerView;

    public RvAdapter adapter;
    public AudioRepository dataLoader;

    /**
     * Row titles. RvAdapter shows one row per entry, and each row fetches its own list by this
     * name.
     */
    public String[] categories = {
            "故事", "情感",
            "知识",
            "童谣",
            "心理", "小说", "旅游", "评书", "文化"};


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);


        // 初始化数据加载器
        dataLoader = new AudioRepository(this);
        // The callback is registered before loadData issues the request that reports to it.
        dataLoader.setCallback(new AudioRepository.RepositoryCallback() {
            @Override
            public void onLoaded(List<AudioItem> newItems) {
               // Each successful load builds and attaches a new RvAdapter. onLoadedMore and
               // onError leave the screen unchanged.
               adapter = new RvAdapter(MainActivity.this, newItems,categories);
               c_RecyclerView.setAdapter(adapter);
               adapter.notifyDataSetChanged();
            }

            @Override
            public void onLoadedMore(List<AudioItem> moreItems) {

            }

            @Override
            public void onError() {

            }
        });
        loadData();
    }
    public final void loadData() {
        // The layout manager is set before the fetch, so the list can lay out the adapter as soon
        // as onLoaded attaches it.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        c_RecyclerView.setLayoutManager(manager);
        c_RecyclerView.setFocusableInTouchMode(false);

        // Only the first category is requested here. Its result gates whether the rows appear at
        // all.
        dataLoader.fetchAudioList("",categories[0],"","2","0");
    }



}
