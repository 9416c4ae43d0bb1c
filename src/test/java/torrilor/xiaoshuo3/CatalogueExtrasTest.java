/*
 * Checks catalogue pieces one at a time under Robolectric after TestSupport.host() prepares the
 * app. It covers the nested-list demo screen, the grid adapters driven directly through
 * onCreateViewHolder and onBindViewHolder, the page-grouped home tab, the recommend grids and the
 * list screen that swaps a MyFragment. Screen starts are read from the application's
 * started-activity queue.
 */
package torrilor.xiaoshuo3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import e.a.audio.AudioItem;
import torrilor.xiaoshuo3.fragment.MyFragment;
import torrilor.xiaoshuo3.fragment.RyHomeTabFragment;
import torrilor.xiaoshuo3.normalrecycleview.ExampleAdapter;
import torrilor.xiaoshuo3.normalrecycleview.GridviewHolder;
import torrilor.xiaoshuo3.normalrecycleview.SubGridviewAdapter;
import torrilor.xiaoshuo3.normalrecycleview.SubGridviewHolder;
import torrilor.xiaoshuo3.normalrecycleview.TuiJianAdapter;
import torrilor.xiaoshuo3.normalrecycleview.TuiJianHolder;
import torrilor.xiaoshuo3.normalrecycleview.TuijianGridHolder;
import torrilor.xiaoshuo3.recyclenestdemo.RvAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Catalogue parts that nothing opens yet but that are built to work.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueExtrasTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.host();
    }

    /**
     * Pops the next intent from the application's queue of started activities, so each call sees a
     * later start; it returns null when none is left.
     */
    private Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void nestedListScreenBindsWithButterKnifeAndFillsItsRows() throws Exception {
        torrilor.xiaoshuo3.recyclenestdemo.MainActivity activity =
                Robolectric.buildActivity(torrilor.xiaoshuo3.recyclenestdemo.MainActivity.class).setup().get();
        assertNotNull(activity.c_RecyclerView);
        // The adapter may arrive only after queued work runs, so the test idles until it is an
        // RvAdapter before counting its nine rows.
        assertTrue(TestSupport.idleUntil(() -> activity.c_RecyclerView.getAdapter() instanceof RvAdapter));
        assertEquals(9, activity.c_RecyclerView.getAdapter().getItemCount());
        // Each outer row gets its inner adapter when bound; here it is checked for the first row.
        assertTrue(TestSupport.idleUntil(() -> {
            RvAdapter.ViewHolder row = (RvAdapter.ViewHolder) activity.c_RecyclerView.findViewHolderForAdapterPosition(0);
            return row != null && row.innerAdapter != null;
        }));
    }

    @Test
    public void gridAdaptersShowItemsAndOpenTheirScreens() {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(host);
        // All three episodes get the same second category, so any bound cell shows "故事" and the
        // programme intent carries it as "data".
        List<AudioItem> items = TestSupport.episodes(3);
        for (AudioItem item : items) {
            item.setSecondfenlei("故事");
        }
        SubGridviewAdapter grid = new SubGridviewAdapter(host, 0, items);
        SubGridviewHolder cell = (SubGridviewHolder) grid.onCreateViewHolder(parent, 0);
        grid.onBindViewHolder(cell, 1);
        assertEquals("故事", cell.title.getText().toString());
        // The click goes to the cell's image view, and it starts threelistActivity with the item's
        // category as "data".
        cell.image.performClick();
        Intent programme = started();
        assertEquals(threelistActivity.class.getName(), programme.getComponent().getClassName());
        assertEquals("故事", programme.getStringExtra("data"));

        TuiJianAdapter picks = new TuiJianAdapter(host, 0, items);
        TuijianGridHolder pick = (TuijianGridHolder) picks.onCreateViewHolder(parent, 0);
        picks.onBindViewHolder(pick, 0);
        pick.image.performClick();
        assertEquals(SecFlActivity.class.getName(), started().getComponent().getClassName());

        // ExampleAdapter is created through an empty anonymous subclass with its fields set
        // directly; with filteredItems empty the count is still three, so it comes from items.
        ExampleAdapter rows = new ExampleAdapter() {
        };
        rows.items = items;
        rows.filteredItems = new ArrayList<>();
        assertEquals(3, rows.getItemCount());
        ViewHolder row = rows.onCreateViewHolder(parent, rows.getItemViewType(0));
        rows.onBindViewHolder(row, 0);
        // Binding the same holder twice checks that rebinding does not add a second spacing
        // decoration.
        rows.onBindViewHolder(row, 0);
        assertEquals(3, ((GridviewHolder) row).recyclerView.getAdapter().getItemCount());
        assertEquals("a rebound row keeps one spacing", 1, ((GridviewHolder) row).recyclerView.getItemDecorationCount());
        // After item 0's setFenye(1), the row for view type 1 is a TuiJianHolder whose grid holds
        // one item.
        items.get(0).setFenye(1);
        ViewHolder picksRow = rows.onCreateViewHolder(parent, rows.getItemViewType(1));
        rows.onBindViewHolder(picksRow, 1);
        assertEquals(1, ((TuiJianHolder) picksRow).recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void pageRowsHomeGroupsItemsByPage() throws Exception {
        FirstImplementionsActivity host = Robolectric.buildActivity(FirstImplementionsActivity.class).setup().get();
        RyHomeTabFragment tab = new RyHomeTabFragment();
        host.getSupportFragmentManager().beginTransaction().add(R.id.realtabcontent, tab).commitNow();
        assertTrue(TestSupport.idleUntil(() -> tab.recyclerView != null));
        // Two page groups, "1" then "0", give two rows: a horizontal strip first and a grid
        // second.
        assertEquals(List.of("1", "0"), tab.pages);
        assertEquals(2, tab.recyclerView.getAdapter().getItemCount());
        // A timed idle lets the RecyclerView lay out, so that findViewHolderForAdapterPosition
        // returns holders.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        RyHomeTabFragment.ScrollHolder strip = (RyHomeTabFragment.ScrollHolder) tab.recyclerView.findViewHolderForAdapterPosition(0);
        RyHomeTabFragment.GridHolder grid = (RyHomeTabFragment.GridHolder) tab.recyclerView.findViewHolderForAdapterPosition(1);
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) strip.recyclerView.getLayoutManager()).getOrientation());
        assertEquals(4, strip.items.size());
        assertEquals(14, grid.items.size());
        // Every strip item has page 1, which ties the first row to group "1".
        for (AudioItem item : strip.items) {
            assertEquals(1, item.getFenye());
        }
    }

    @Test
    public void recommendGridsShowTheirItems() {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        TuijianFragment grids = new TuijianFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, grids).commitNow();
        for (GridView grid : new GridView[]{grids.gridView1, grids.gridView2, grids.gridView3}) {
            assertEquals(6, grid.getAdapter().getCount());
        }
    }

    @Test
    public void horizontalListSwapsItsFragment() {
        ListViewFragActivity activity = Robolectric.buildActivity(ListViewFragActivity.class).setup().get();
        assertEquals(5, activity.listView.getAdapter().getCount());
        assertEquals("生命之声", firstRow(activity));
        // The swap goes through the looper, so firstRow is read only after idling; before the tap
        // the first row was "生命之声".
        activity.listView.performItemClick(null, 2, 2);
        ShadowLooper.idleMainLooper();
        assertEquals("我们", firstRow(activity));
    }

    private static String firstRow(ListViewFragActivity activity) {
        // Reads whichever MyFragment is in R.id.layout at the time, so it sees the replacement
        // after a tap. Row 0 is the "info" argument when the fragment has arguments, and the first
        // title otherwise.
        MyFragment fragment = (MyFragment) activity.getSupportFragmentManager().findFragmentById(R.id.layout);
        ListView rows = fragment.getView().findViewById(R.id.listview);
        return rows.getAdapter().getItem(0).toString();
    }
}
