/*
 * Shows a swipeable image gallery. initViews loads ImageItem entries from qimeng_tupian.json for
 * the "position" extra, wraps each image in a map under "images" for MyAdapter, and sets up the
 * pager with ZoomOutPageTransformer. Touches on the page indicator are forwarded to the pager, so
 * swiping the indicator strip turns pages.
 */
package torrilor.xiaoshuo3;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import core.shared.ui.ImageItem;
import e.a.util.ContentParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class galleryactivity extends AppCompatActivity{
    public ViewPager viewPager;
    public LinearLayout pageIndicator;
    public List<ImageItem> items = new ArrayList<ImageItem>();
    public ContentParser jsonLoader;
    public ArrayList pageData = new ArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vg);
        initViews();
    }

    public final void initViews() {
        viewPager = findViewById(R.id.viewpage);
        pageIndicator = findViewById(R.id.page_indicator);

        // 获取传递过来的位置信息
        Intent intent = getIntent();
        // Defaults to 0 when the launching intent carries no position.
        int position = intent.getIntExtra("position", 0);
        jsonLoader = new ContentParser();
        items = jsonLoader.loadGalleryItems("qimeng_tupian.json", position);
        for (int i = 0; i < items.size(); i++) {
            HashMap item = new HashMap();
            item.put("images", items.get(i).getImages());
            pageData.add(item);
        }

        MyAdapter adapter = new MyAdapter(this, pageData);
        viewPager.setAdapter(adapter);
        viewPager.setPageMargin(5);
        // A limit equal to the item count keeps every page alive once created, so swiping back
        // does not rebuild pages.
        viewPager.setOffscreenPageLimit(pageData.size());
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        // Opens on the second page; with fewer than two items, ViewPager clamps this to the last
        // valid index.
        viewPager.setCurrentItem(1);

        pageIndicator.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return getViewPager(galleryactivity.this).dispatchTouchEvent(event);
            }
        });
    }

    /**
     * Static accessor that the touch listener uses to reach the pager field.
     */
    public static ViewPager getViewPager(galleryactivity galleryactivity) {
        return galleryactivity.viewPager;
    }
}
