package torrilor.xiaoshuo3;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import e.a.tab.MainTab;

/**
 * The audio catalogue: one bottom tab per MainTab entry, the mini player and the loading bar.
 */
public class FirstImplementionsActivity extends BaseActivity {
    public TabLayout tabLayout;
    public Fragment[] fragments = new Fragment[MainTab.values().length];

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
        showTab(0);
    }

    /**
     * Each tab's fragment is made once and kept, so a tab shows what it loaded when it comes back.
     */
    public void showTab(int index) {
        try {
            if (fragments[index] == null) {
                fragments[index] = (Fragment) MainTab.values()[index].getCla().newInstance();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.realtabcontent, fragments[index]).commit();
    }

    public void showProgress(boolean flag) {
        setProgressVisible(flag);
    }
}
