/*
 * Drives the catalogue home screen FirstImplementionsActivity and the screens it opens, under
 * Robolectric. Each test starts from TestSupport.host() and a freshly set-up home, then selects a
 * tab or builds the target activity from an intent. It idles the main looper until asynchronous
 * loads land, then taps views and reads the started intents from the application's queue. Counts
 * of 10 and then 12 show a first page followed by a shorter second page.
 */
package torrilor.xiaoshuo3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import common.data.StoreDataLoader;
import e.a.audio.AudioItem;
import e.a.util.AudioStore;
import torrilor.xiaoshuo3.fragment.LHomeTabFragment;
import torrilor.xiaoshuo3.fragment.LPaihTabFragment;
import torrilor.xiaoshuo3.fragment.LQimengTabFragment;
import torrilor.xiaoshuo3.fragment.lazyloadfragment.LFlHuaFragment;
import torrilor.xiaoshuo3.fragment.lazyloadfragment.PageFragment;
import torrilor.xiaoshuo3.fragment.lazyloadfragment.SearchFragment;
import torrilor.xiaoshuo3.fragment.lazyloadfragment.ThreeFragment;
import torrilor.xiaoshuo3.fragment.lazyloadfragment.ThreeMitemFragment;
import torrilor.xiaoshuo3.recyclenestdemo.RvAdapter;

import java.util.concurrent.TimeUnit;

/**
 * The native audio catalogue over the backend stand-in: its tabs and the screens they open.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
    private FirstImplementionsActivity home;

    @Before
    public void setUp() throws Exception {
        TestSupport.host();
        home = Robolectric.buildActivity(FirstImplementionsActivity.class).setup().get();
    }

    /**
     * Each call removes one intent from the started-activity queue; null means nothing was started
     * since the last call.
     */
    private Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private void showTab(int index) {
        // Selecting a tab swaps fragments through a transaction, so the looper is idled before the
        // fragment's view is read.
        home.tabLayout.getTabAt(index).select();
        ShadowLooper.idleMainLooper();
    }

    private static void tap(AdapterView<?> list, int position) {
        // Clicks with a null view and the position as the id, which is enough to run the list's
        // OnItemClickListener.
        list.performItemClick(null, position, position);
    }

    @Test
    public void hostShowsFiveTabsMiniPlayerAndLoadingBar() {
        String[] names = {"首页", "分类", "排行", "专题", "我的"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], home.tabLayout.getTabAt(i).getText());
            assertNotNull(home.tabLayout.getTabAt(i).getIcon());
        }
        assertNotNull(home.quickControls.getView());
        // The bar is toggled both ways, showing that hiding it sets GONE, not INVISIBLE.
        home.showProgress(true);
        assertEquals(View.VISIBLE, home.findViewById(R.id.progressBar2).getVisibility());
        home.showProgress(false);
        assertEquals(View.GONE, home.findViewById(R.id.progressBar2).getVisibility());
    }

    @Test
    public void homeBuildsItsSectionsAndOpensThem() throws Exception {
        LHomeTabFragment tab = (LHomeTabFragment) home.fragments[0];
        // The home sections are added after loading; eight children means all of them are in
        // place.
        assertTrue(TestSupport.idleUntil(() -> tab.container.getChildCount() == 8));
        GridView categories = tab.container.getChildAt(0).findViewById(R.id.grid_category);
        tap(categories, 1);
        Intent second = started();
        assertEquals(SecFlActivity.class.getName(), second.getComponent().getClassName());
        // Category cell 1 opens SecFlActivity with its position and the full list of category
        // names, which lets that screen open on the matching tab.
        assertEquals(1, second.getIntExtra("position", -1));
        assertArrayEquals(new String[]{"故事", "知识", "历史", "童话"}, second.getStringArrayExtra("data"));

        LinearLayout listSection = (LinearLayout) tab.container.getChildAt(1);
        assertEquals("日谈公园", ((TextView) listSection.findViewById(R.id.section_title)).getText().toString());
        tap((AdapterView<?>) listSection.findViewById(R.id.lv_second_list), 1);
        // Row 1 of the list section opens its second programme; only the "data" extra is checked.
        assertEquals("睡前故事第2季", started().getStringExtra("data"));
        tap((AdapterView<?>) tab.container.getChildAt(4).findViewById(R.id.gv_third_group), 0);
        assertEquals(threelistActivity.class.getName(), started().getComponent().getClassName());

        // With no active network, the same grid shows the network toast and starts nothing.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(categories, 0);
        assertEquals("网络不给力，检查下网络吧", ShadowToast.getTextOfLatestToast());
        assertNull(started());
    }

    @Test
    public void categoriesOpenATopicListThatPagesAndOpensItsItems() throws Exception {
        showTab(1);
        // Cell 7 of the category grid carries the category "故事" as "fenleitext".
        tap((GridView) home.fragments[1].getView().findViewById(R.id.hottointe), 7);
        Intent topic = started();
        assertEquals("故事", topic.getStringExtra("fenleitext"));

        LFlHuaActivity list = Robolectric.buildActivity(LFlHuaActivity.class, topic).setup().get();
        assertEquals("故事", list.tabLayout.getTabAt(0).getText());
        LFlHuaFragment page = (LFlHuaFragment) list.fragments.get(0);
        // The first page holds 10 items, and one load-more adds 2 more.
        assertTrue(TestSupport.idleUntil(() -> page.items.size() == 10));
        page.onLoadMore();
        assertTrue(TestSupport.idleUntil(() -> page.items.size() == 12));
        // a pull shows the first page anew, and the next page follows it
        page.recyclerView.refresh();
        // The count falls back to exactly 10, then reaches 12 rather than a third page. This shows
        // the refresh reset both the list and the paging position.
        assertTrue(TestSupport.idleUntil(() -> page.items.size() == 10));
        page.onLoadMore();
        assertTrue(TestSupport.idleUntil(() -> page.items.size() == 12));
        // A short timed idle lets the RecyclerView lay out its rows before a holder is looked up.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        page.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent programme = started();
        assertEquals(threelistActivity.class.getName(), programme.getComponent().getClassName());
        assertEquals("睡前故事第1季", programme.getStringExtra("data"));
    }

    @Test
    public void rankingShowsARowPerCategoryWithItsItems() throws Exception {
        showTab(2);
        LPaihTabFragment tab = (LPaihTabFragment) home.fragments[2];
        // Waits for row 0 to be laid out and given its inner adapter.
        assertTrue(TestSupport.idleUntil(() -> {
            RecyclerView.ViewHolder row = tab.recyclerView.findViewHolderForAdapterPosition(0);
            return row != null && ((RvAdapter.ViewHolder) row).innerAdapter != null;
        }));
        RvAdapter.ViewHolder row = (RvAdapter.ViewHolder) tab.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals("故事", row.tv_title.getText().toString());
        assertEquals(10, row.innerAdapter.getItemCount());
        // The row's "more" view opens the topic list for the row's category, the same screen that
        // the category grid opens.
        row.mmore_title.performClick();
        Intent more = started();
        assertEquals(LFlHuaActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("故事", more.getStringExtra("fenleitext"));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The click goes to R.id.ll_item inside the inner row, not to the row itself; inner
        // position 1 is the second programme.
        row.rvItemItem.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_item).performClick();
        assertEquals("睡前故事第2季", started().getStringExtra("data"));
    }

    @Test
    public void topicsOpenTheirGallery() {
        showTab(3);
        GridView galleries = ((LQimengTabFragment) home.fragments[3]).gridView;
        // There are four galleries, one cell each. Tapping cell 1 passes 1 as "position", and that
        // gallery's pager shows three pages.
        assertEquals(4, galleries.getAdapter().getCount());
        tap(galleries, 1);
        Intent open = started();
        assertEquals(1, open.getIntExtra("position", -1));
        galleryactivity gallery = Robolectric.buildActivity(galleryactivity.class, open).setup().get();
        assertEquals(3, gallery.viewPager.getAdapter().getCount());
    }

    @Test
    public void mineTabOpensTheSameScreens() {
        showTab(4);
        View mine = home.fragments[4].getView();
        mine.findViewById(R.id.switch_eye_shield).performClick();
        // The eye-shield switch is checked on the application singleton. The other three are
        // checked by their selected state after the tab is left and shown again.
        assertTrue(ApplicationController.getInstance().eyeShieldEnabled);
        int[] stored = {R.id.switch_xiaosiao, R.id.switch_content, R.id.switch_night};
        for (int id : stored) {
            mine.findViewById(id).performClick();
        }
        // Switching to tab 0 and back makes the Mine fragment's view get fetched anew, so the
        // selected state has to come back from stored settings.
        showTab(0);
        showTab(4);
        mine = home.fragments[4].getView();
        for (int id : stored) {
            assertTrue(mine.findViewById(id).isSelected());
        }
        // started() is read right after each click, so each intent is matched to the row that
        // opened it.
        mine.findViewById(R.id.row_local_store).performClick();
        assertEquals(BendStoreActivity.class.getName(), started().getComponent().getClassName());
        mine.findViewById(R.id.row_store).performClick();
        assertEquals(NetworkyinsiActivity.class.getName(), started().getComponent().getClassName());
        mine.findViewById(R.id.row_feedback).performClick();
        assertEquals(HGHUVaFeedBack.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void secondCategoriesPageEachTab() throws Exception {
        // Three category names with position 2 make the pager open on the third tab, "童话".
        Intent intent = new Intent().putExtra("data", new String[]{"故事", "知识", "童话"}).putExtra("position", 2);
        SecFlActivity activity = Robolectric.buildActivity(SecFlActivity.class, intent).setup().get();
        assertEquals(2, activity.viewPager.getCurrentItem());
        PageFragment tales = (PageFragment) activity.fragments.get(2);
        // "童话" has two items; "故事" has ten on its first page and twelve after load-more.
        assertTrue(TestSupport.idleUntil(() -> tales.items.size() == 2));
        activity.viewPager.setCurrentItem(0, false);
        PageFragment stories = (PageFragment) activity.fragments.get(0);
        assertTrue(TestSupport.idleUntil(() -> stories.items.size() == 10));
        stories.onLoadMore();
        assertTrue(TestSupport.idleUntil(() -> stories.items.size() == 12));

        // the pager dropped the third page; coming back to it loads its list anew
        RecyclerView dropped = tales.recyclerView;
        activity.viewPager.setCurrentItem(2, false);
        View controls = activity.findViewById(R.id.controls_frame);
        // A new RecyclerView instance shows the page's view was rebuilt; the controls frame being
        // visible is waited for in the same condition.
        assertTrue(TestSupport.idleUntil(() -> tales.recyclerView != dropped && controls.getVisibility() == View.VISIBLE));
        assertEquals(2, tales.items.size());
    }

    @Test
    public void programmeListsPagesStoresAndPlaysAnEpisode() throws Exception {
        Intent intent = new Intent().putExtra("data", "睡前故事第1季").putExtra("tupian", "http://backend.example/images/cover0.png");
        threelistActivity activity = Robolectric.buildActivity(threelistActivity.class, intent).setup().get();
        ThreeFragment episodes = (ThreeFragment) activity.fragments.get(1);
        // The episode page is at index 1 and is the current page, so it loads without being
        // selected.
        assertTrue(TestSupport.idleUntil(() -> episodes.items.size() == 10));
        episodes.onLoadMore();
        assertTrue(TestSupport.idleUntil(() -> episodes.items.size() == 12));
        episodes.recyclerView.refresh();
        assertTrue(TestSupport.idleUntil(() -> episodes.items.size() == 10));
        // Scrolling to the top before the timed idle makes sure row 1 is laid out after the
        // refresh.
        episodes.recyclerView.scrollToPosition(0);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        episodes.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        // After tapping row 1, AudioStore.items equals the episode list and playback is at index
        // 1. The episode is recorded in StoreDataLoader under the programme name, with the cover
        // from the intent's "tupian".
        assertTrue(TestSupport.idleUntil(() -> activity.playService.isPlaying()));
        assertEquals(episodes.items, AudioStore.items);
        assertEquals(1, activity.playService.getCurrentIndex());
        StoreDataLoader store = new StoreDataLoader(activity);
        assertTrue(store.contains("睡前故事第1季", "睡前故事第1季 第2集"));
        AudioItem stored = store.loadPage(0, 10).get(0);
        assertEquals("http://backend.example/images/cover0.png", stored.getTupian());

        // The detail page at index 0 lists two lines for the chosen episode. The first names
        // episode 2, and row 1's title joins the category and the programme with a comma.
        activity.viewPager.setCurrentItem(0, false);
        ThreeMitemFragment detail = (ThreeMitemFragment) activity.fragments.get(0);
        assertTrue(TestSupport.idleUntil(() -> detail.items.size() == 2));
        assertEquals("睡前故事第1季的第2集", detail.items.get(0));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        TextView title = detail.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.title);
        assertEquals("故事,睡前故事第1季", title.getText().toString());

        // another episode chosen: a pull on 详情 shows that one's lines alone
        activity.viewPager.setCurrentItem(1, false);
        // Position 8 is the ninth episode, so after a refresh of the detail page its first line
        // names 第9集 and it still has two lines.
        playEpisode(episodes, 8);
        activity.viewPager.setCurrentItem(0, false);
        detail.recyclerView.refresh();
        assertTrue(TestSupport.idleUntil(() -> "睡前故事第1季的第9集".equals(detail.items.get(0))));
        assertEquals(2, detail.items.size());
    }

    @Test
    public void detailOfAnIndexBeyondTheProgrammeHasNoLines() throws Exception {
        // The first screen makes 8 the chosen index by playing position 8 of a ten-episode
        // programme.
        threelistActivity first = Robolectric.buildActivity(threelistActivity.class, new Intent().putExtra("data", "睡前故事第1季")).setup().get();
        ThreeFragment longList = (ThreeFragment) first.fragments.get(1);
        assertTrue(TestSupport.idleUntil(() -> longList.items.size() == 10));
        playEpisode(longList, 8);

        // The second programme has only two episodes, so index 8 is past its end.
        threelistActivity second = Robolectric.buildActivity(threelistActivity.class, new Intent().putExtra("data", "十万个为什么")).setup().get();
        ThreeFragment shortList = (ThreeFragment) second.fragments.get(1);
        assertTrue(TestSupport.idleUntil(() -> shortList.items.size() == 2));
        second.tabLayout.getTabAt(0).select();
        // A 600 ms idle gives the detail page time to load before its empty list is checked.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertTrue(((ThreeMitemFragment) second.fragments.get(0)).items.isEmpty());
    }

    private static void playEpisode(ThreeFragment episodes, int position) {
        // Scrolling comes first because findViewHolderForAdapterPosition returns null for rows
        // that are not laid out.
        episodes.recyclerView.scrollToPosition(position);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        episodes.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void searchListsAndPagesTheResults() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("data", "故事")).setup().get();
        SearchFragment results = (SearchFragment) activity.fragments.get(0);
        assertTrue(TestSupport.idleUntil(() -> results.items.size() == 10));
        results.onLoadMore();
        // Search pages differ from the catalogue pages: ten, then thirteen, so the second page
        // brings three items.
        assertTrue(TestSupport.idleUntil(() -> results.items.size() == 13));
        // Position 13 is one past the last item. Scrolling there and loading more again ends with
        // the footer text "加载完成".
        results.recyclerView.scrollToPosition(13);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        results.onLoadMore();
        assertTrue(TestSupport.idleUntil(() -> "加载完成".equals(String.valueOf(results.footerView.getText()))));
        results.recyclerView.refresh();
        assertTrue(TestSupport.idleUntil(() -> results.items.size() == 10));
    }

    @Test
    public void shortSearchEndsItsFooter() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("data", "童话")).setup().get();
        SearchFragment results = (SearchFragment) activity.fragments.get(0);
        // "童话" gives only two results, fewer than a page, so reaching the end sets the footer to
        // "加载完成" without any load-more call.
        assertTrue(TestSupport.idleUntil(() -> results.items.size() == 2));
        results.recyclerView.scrollToPosition(2);
        assertTrue(TestSupport.idleUntil(() -> results.footerView != null && "加载完成".equals(results.footerView.getText().toString())));
    }
}
