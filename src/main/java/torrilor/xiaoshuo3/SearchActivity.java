/*
 * Shows results for the query passed as the "data" extra in a ViewPager of SearchFragment pages,
 * one page per entry in titles. A hidden TabLayout is kept in step with the pager. titles has one
 * slot, so the query becomes the text of the single tab. setLayoutVisible switches between a
 * progress bar and the content layout, and onResume binds the play service.
 */
package torrilor.xiaoshuo3;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import torrilor.xiaoshuo3.fragment.lazyloadfragment.FmPagerAdapter;
import torrilor.xiaoshuo3.fragment.lazyloadfragment.SearchFragment;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public String[] titles = new String[]{""};
    public int currentIndex;
    public ProgressBar progressBar4;
    public LinearLayout contentLayout;

    @Override
    public void setLayoutVisible(boolean show) {
        // The views are looked up on every call, so this works only after setContentView.
        progressBar4 = (ProgressBar) findViewById(R.id.progressBar);
        contentLayout = findViewById(R.id.layout_content);
        if (show == true) {/* 加载完成：隐藏进度条，显示内容 */
            progressBar4.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            progressBar4.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }

    }

    public final void setupViewPager() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setVisibility(View.GONE);
        // A limit of 1 keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        for (int i = 0; i < titles.length; i++) {
            tabLayout.addTab(tabLayout.newTab());
            SearchFragment searchfragment = new SearchFragment();
            fragments.add(searchfragment);
        }
        FmPagerAdapter adapter = new FmPagerAdapter(fragments, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // setupWithViewPager rebuilds the tabs from the adapter, which is why the titles are
        // applied afterwards to the tabs it created.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setText(titles[i]);
        }
        viewPager.setCurrentItem(currentIndex);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);/* 全屏 */
        setContentView(R.layout.activity_searchactivity);
        Intent intent = getIntent();
        String search = intent.getStringExtra("data");
        // currentIndex defaults to 0, so the query fills titles[0]. A missing extra leaves that
        // slot null.
        titles[currentIndex] = search;
        setupViewPager();
    }

    @Override
    public void onResume() {
        super.onResume();
        bindPlayService();
    }
}
