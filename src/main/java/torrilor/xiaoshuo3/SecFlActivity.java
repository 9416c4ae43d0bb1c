/*
 * Builds a tabbed pager from the "data" string-array extra, with one PageFragment per title. It
 * opens on the page given by the "position" extra. Without the extra, titles stays empty and no
 * pages or tabs are made. The play service is bound on each resume.
 */
package torrilor.xiaoshuo3;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import torrilor.xiaoshuo3.fragment.lazyloadfragment.FmPagerAdapter;
import torrilor.xiaoshuo3.fragment.lazyloadfragment.PageFragment;

import java.util.ArrayList;

/**
 * Second categories: one PageFragment tab per title in the "data" extra, opened at "position".
 */
public class SecFlActivity extends BaseActivity {
    public String[] titles = new String[0];
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public ViewPager viewPager;
    public TabLayout tabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_secfl);
        String[] data = getIntent().getStringArrayExtra("data");
        if (data != null) {
            titles = data;
        }
        viewPager = findViewById(R.id.container);
        tabLayout = findViewById(R.id.tabs);
        // Fragments and titles share indices, so page i belongs to titles[i].
        for (int i = 0; i < titles.length; i++) {
            fragments.add(new PageFragment());
        }
        viewPager.setAdapter(new FmPagerAdapter(fragments, getSupportFragmentManager()));
        // setupWithViewPager creates one tab per adapter page. The loop below then overwrites each
        // tab's text, so it must come after this call.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < titles.length; i++) {
            tabLayout.getTabAt(i).setText(titles[i]);
        }
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binds on every resume, not only on creation.
        bindPlayService();
    }
}
