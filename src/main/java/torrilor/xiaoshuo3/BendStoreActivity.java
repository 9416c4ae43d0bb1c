/*
 * Full-screen screen showing BendStroeFragment pages in a ViewPager with the tab strip hidden, one
 * page for each entry in tabTitles. It calls bindPlayService in every onResume. Its
 * setLayoutVisible override pairs the control frame with the progress bar: showing one hides the
 * other.
 */
package torrilor.xiaoshuo3;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import torrilor.xiaoshuo3.fragment.lazyloadfragment.BendStroeFragment;
import torrilor.xiaoshuo3.fragment.lazyloadfragment.FmPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BendStoreActivity extends BaseActivity {


    public ArrayList<Fragment> fragments = new ArrayList<>();
    private List<Integer> index = new ArrayList<>();
    private List<String> title = new ArrayList<>();
    /**
     * Only its length is used, to decide how many pages and tabs to create. With one entry there
     * is one page.
     */
    public String[] tabTitles = {
           ""

            };
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public ProgressBar progressBar2;
    public LinearLayout layout;

    @Override
    public void setLayoutVisible(boolean flag) {
        progressBar2 = findViewById(R.id.progressBar2);

        layout = findViewById(R.id.controls_frame);

        // true shows the controls and hides the spinner; false does the opposite.
        if (flag) {
            progressBar2.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
        } else {
            progressBar2.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
        }
    }

    public void initViewPager() {
        int currentTab = getIntent().getIntExtra("position", 0);
        viewPager = (ViewPager) findViewById(R.id.container);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setVisibility(View.GONE);
        // Keeps one neighbouring page on each side alive when the user swipes.
        viewPager.setOffscreenPageLimit(1);

        //for Fragment
        for (int i = 0; i < tabTitles.length; i++) {
            tabLayout.addTab(tabLayout.newTab());
            fragments.add(new BendStroeFragment());
        }

        //for FragmentPagerAdapter
        FmPagerAdapter adapter = new FmPagerAdapter(fragments, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the window is already full screen when the layout is first
        // laid out.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_store);
        initViewPager();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume; the connection result arrives asynchronously in BaseActivity.
        bindPlayService();
    }

}
