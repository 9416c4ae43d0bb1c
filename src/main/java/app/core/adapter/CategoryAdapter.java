/*
 * Binds a list of maps to item views: getView reuses or inflates layoutId, then fills a name, an
 * optional description capped at maxLines, and an optional image through the app's shared image
 * loader. Subclasses pick only the layout and the line cap. With the public constructor the layout
 * is R.layout.item_category and the cap is zero.
 */
package app.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import java.util.List;
import java.util.Map;

import torrilor.xiaoshuo3.ApplicationController;
import torrilor.xiaoshuo3.R;

/**
 * Grid of names. Each map gives the name under "fenlei" or "titles", an optional line under
 * "miaoshu", and an optional image under "images": a drawable id or an address.
 */
public class CategoryAdapter extends BaseAdapter {
    public Context context;
    public List<? extends Map> data;
    public int layoutId;
    /**
     * Zero, the default, leaves the description uncapped.
     */
    public int maxLines;

    public CategoryAdapter(Context context, List<? extends Map> data) {
        this(context, data, R.layout.item_category);
    }

    /**
     * Lets subclasses choose a layout. maxLines stays 0 until a subclass sets it.
     */
    protected CategoryAdapter(Context context, List<? extends Map> data, int layoutId) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused as is, so it must come from the same layoutId.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutId, parent, false);
        Map item = data.get(position);
        // "fenlei" wins whenever it is non-null. For example, a map holding both keys shows its
        // "fenlei" value and ignores "titles".
        Object name = item.get("fenlei") != null ? item.get("fenlei") : item.get("titles");
        ((TextView) view.findViewById(R.id.category_name)).setText(name == null ? "" : name.toString());
        // Layouts without section_desc give null here, and the description step is skipped.
        TextView desc = view.findViewById(R.id.section_desc);
        if (desc != null) {
            Object miaoshu = item.get("miaoshu");
            desc.setText(miaoshu == null ? "" : miaoshu.toString());
            // Setting Integer.MAX_VALUE explicitly also clears a cap left on a recycled view. With
            // maxLines 2 the text stops at two lines; with 0 it is unlimited.
            desc.setMaxLines(maxLines > 0 ? maxLines : Integer.MAX_VALUE);
        }
        NetworkImageView image = view.findViewById(R.id.category_image);
        Object images = item.get("images");
        // An Integer is taken as a drawable id. Anything else non-null is turned into an address
        // with toString. Null hides the image, so a recycled row does not keep its previous
        // picture.
        if (images instanceof Integer) {
            image.setVisibility(View.VISIBLE);
            image.setDefaultImageResId((Integer) images);
            // A null URL makes NetworkImageView show its default image, which here is the drawable
            // set just above.
            image.setImageUrl(null, ApplicationController.getInstance().getImageLoader());
        } else if (images != null) {
            image.setVisibility(View.VISIBLE);
            image.setImageUrl(images.toString(), ApplicationController.getInstance().getImageLoader());
        } else {
            image.setVisibility(View.GONE);
        }
        return view;
    }
}
