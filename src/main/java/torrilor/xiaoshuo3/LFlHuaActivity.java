/*
 * Shows one category page full-screen. onCreate sets the fullscreen flag and the layout, then
 * initViews reads the category text from the launching intent, builds a pager holding a single
 * LFlHuaFragment and labels its only tab with that text. onResume calls bindPlayService from the
 * base class each time the activity returns to the foreground.
 */
package torrilor.xiaoshuo3;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import torrilor.xiaoshuo3.fragment.lazyloadfragment.FmPagerAdapter;
import torrilor.xiaoshuo3.fragment.lazyloadfragment.LFlHuaFragment;

import java.util.ArrayList;

public class LFlHuaActivity extends BaseActivity {
    public ArrayList<Fragment> fragments;

    public String category;
    public ViewPager viewPager;

    public LFlHuaActivity() {
        fragments = new ArrayList<>();
    }

    public TabLayout tabLayout;
    public void initViews() {
        Intent intent = getIntent();
        // May be null when the intent has no such extra; the value goes straight to the tab label
        // below.
        category = intent.getStringExtra("fenleitext");


        viewPager = (ViewPager) findViewById(R.id.vp_content_main);
        tabLayout = (TabLayout) findViewById(R.id.tabs_main);
        viewPager.setOffscreenPageLimit(1);
        //添加导航栏
        TabLayout.Tab tabOne = tabLayout.newTab();
        tabLayout.addTab(tabOne);

        //设置适配器，显示内容
        fragments.add(new LFlHuaFragment());

        FmPagerAdapter pagerAdapter = new FmPagerAdapter(fragments, getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter and replaces the tab added above,
        // so the label can only be set after this call.
        tabLayout.setupWithViewPager(viewPager);

        // Index 0 exists because the adapter holds exactly one fragment.
        tabLayout.getTabAt(0).setText(category);

        //选择第一个显示
        viewPager.setCurrentItem(0);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_layout_mfl_hua);

            initViews();

    }

    @Override
    public void onResume() {
        super.onResume();
        bindPlayService();
    }
}
