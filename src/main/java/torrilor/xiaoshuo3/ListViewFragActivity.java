/*
 * Shows a horizontal list of five fixed labels above a fragment area. setupViews, called from
 * onCreate after setContentView, wires the list adapter and click listener and places a first
 * MyFragment in R.id.layout. Each item click swaps in a new MyFragment with a different "info"
 * argument. Every fragment gets the same items list, which this class never adds to, so it stays
 * empty here.
 */
package torrilor.xiaoshuo3;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import e.a.writing.Composition;

import torrilor.xiaoshuo3.fragment.HorizontalListViewAdapter;
import torrilor.xiaoshuo3.fragment.MyFragment;

import java.util.ArrayList;
import java.util.List;

public class ListViewFragActivity extends FragmentActivity implements AdapterView.OnItemClickListener {

    /** 这里声明自己定义的 ListView */
    public HorizontalListView listView;
    public List<Composition> items = new ArrayList<Composition>();
    public MyFragment fragment;
    public HorizontalListViewAdapter adapter;

    public final void setupViews(){
        // 找到并绑定本类 HorizontalListView 对象
        listView = (HorizontalListView) findViewById(R.id.listview);
        //  findViewById()  将 ID 转换成 view 对象
        int windowWidth = getWindowManager().getDefaultDisplay().getWidth();
        // getWindowManager()得到窗口管理器（在里面可以用 getDefaultDisplay()获得窗口默认的屏幕尺寸）
        String[] info = new String[]{"零售","零退","批销","批退","调剂"};
        adapter = new HorizontalListViewAdapter(getApplicationContext(),windowWidth,info);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        fragment = new MyFragment(items);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.layout,fragment);
        Bundle bundle = new Bundle();
        bundle.putSerializable("info","生命之声");
        // Arguments are attached before commit, so the fragment can read them when the transaction
        // runs.
        fragment.setArguments(bundle);
        ft.commit();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listview_frag);
        setupViews();
    }

    /**
     * The clicked position is not read: whichever item is clicked, the new fragment gets the same
     * "info" value and the same shared items list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 告诉父类：你的信息更新了
            adapter.notifyDataSetChanged();
        fragment = new MyFragment(items);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.layout,fragment);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info","我们");
            fragment.setArguments(bundle);
            ft.commit();
    }
}
