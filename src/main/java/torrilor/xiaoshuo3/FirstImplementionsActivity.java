package torrilor.xiaoshuo3;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;

import e.a.tab.MainTab;

/**
 * The audio catalogue: one bottom tab per MainTab entry, the mini player and the loading bar.
 */
public class FirstImplementionsActivity extends BaseActivity {
    public TabLayout tabLayout;
    /**
     * One slot per MainTab, in tab order, filled the first time that tab is shown.
     */
    public Fragment[] fragments = new Fragment[MainTab.values().length];
    /**
     * -1 means no tab has been shown yet, so the first showTab has nothing to detach.
     */
    public int current = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        tabLayout = findViewById(R.id.main_tabs);
        for (MainTab tab : MainTab.values()) {
            tabLayout.addTab(tabLayout.newTab().setText(tab.getName()).setIcon(tab.getIcon()));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Adding the first tab selects it before the listener exists. No event fires, so the tab
        // is shown here.
        showTab(0);
    }

    /**
     * Each tab's fragment is made once and stays added; leaving a tab detaches it, so it keeps its
     * host while a load it started finishes.
     */
    public void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            // Detach destroys the view but keeps the fragment in the manager. Remove would drop
            // it.
            transaction.detach(fragments[current]);
        }
        if (fragments[index] == null) {
            try {
                // getCla must name a Fragment class with a public no-argument constructor, or the
                // activity fails here.
                fragments[index] = (Fragment) MainTab.values()[index].getCla().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            transaction.add(R.id.realtabcontent, fragments[index]);
        } else {
            transaction.attach(fragments[index]);
        }
        current = index;
        // commit is asynchronous, so the switch runs later on the main thread.
        transaction.commit();
    }

    public void showProgress(boolean flag) {
        setProgressVisible(flag);
    }
}
