/*
 * Feeds a ViewPager one network image per entry of items. instantiateItem inflates a page, points
 * its NetworkImageView at the entry's "images" URL through the Volley ImageLoader, and returns the
 * page view itself as the key. That is why isViewFromObject can compare by identity and
 * destroyItem can cast the key back to a View.
 */
package torrilor.xiaoshuo3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class MyAdapter extends PagerAdapter {
    public ArrayList<HashMap> items;
    public ImageLoader imageLoader;
    public MyAdapter(Context context, ArrayList<HashMap> items) {
        this.items = items;
        if (imageLoader == null) {
            // The loader comes from the ApplicationController singleton, so every page of this
            // adapter uses the same loader instance.
            imageLoader = ApplicationController.getInstance().getImageLoader();
        }

    }

    //返回图片数量
    @Override
    public int getCount() {
        return items.size();
    }

    //判断特定的视图是不是来自对象
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    //这个方法用来实例化页卡。实例化一个视图(使其从布局xml中实际被创建)，并把其放入到视图容器中。
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(container.getContext(),R.layout.item_image,null);
        NetworkImageView imageView = view.findViewById(R.id.image_fDou);
        // Each map must hold a String under "images"; a value of another type fails the cast.
        imageView.setImageUrl((String) items.get(position).get("images"), imageLoader);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        container.addView(view);
        return view;
    }
    //这个方法用来销毁页卡。销毁一个视图(使其当前不显示)。这个方法允许你删除该视图(确切有多种方式允许这么做),不论它是否用该方法创建。
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
