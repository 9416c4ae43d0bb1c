/*
 * Opens one programme screen. It reads the programme name and cover URL from the intent and shows
 * them in the header. It puts a details page and an episode page in a ViewPager linked to a tab
 * strip. The episode page is shown first, and the play service is bound each time the screen
 * resumes.
 */
package torrilor.xiaoshuo3;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.toolbox.NetworkImageView;
import com.google.android.material.tabs.TabLayout;

import torrilor.xiaoshuo3.fragment.lazyloadfragment.FmPagerAdapter;
import torrilor.xiaoshuo3.fragment.lazyloadfragment.ThreeFragment;
import torrilor.xiaoshuo3.fragment.lazyloadfragment.ThreeMitemFragment;

import java.util.ArrayList;

/**
 * One programme: the chosen episode's detail (ThreeMitemFragment) and its episode list
 * (ThreeFragment). Extras: "data" is the programme (third category), "tupian" its cover.
 */
public class threelistActivity extends BaseActivity {
    public String category;
    public String coverUrl;
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public String[] tabTitles = {"详情", "节目"};
    public ViewPager viewPager;
    public TabLayout tabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_threelist);
        category = getIntent().getStringExtra("data");
        coverUrl = getIntent().getStringExtra("tupian");
        ((TextView) findViewById(R.id.category_title)).setText(category);
        ((NetworkImageView) findViewById(R.id.cover)).setImageUrl(coverUrl, ApplicationController.getInstance().getImageLoader());
        // Fragment order sets tab order: index 0 is the detail page and index 1 is the episode
        // list, matching tabTitles.
        fragments.add(new ThreeMitemFragment());
        fragments.add(new ThreeFragment());
        viewPager = findViewById(R.id.container);
        tabLayout = findViewById(R.id.tabs);
        viewPager.setAdapter(new FmPagerAdapter(fragments, getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        // The titles are set after setupWithViewPager because that call rebuilds the tabs from the
        // pager and would drop text set earlier.
        for (int i = 0; i < tabTitles.length; i++) {
            tabLayout.getTabAt(i).setText(tabTitles[i]);
        }
        // Opens on index 1, the episode list, so it loads without the user picking that tab.
        viewPager.setCurrentItem(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        bindPlayService();
    }
}
