package app.core.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * Grid of second categories, each with its image ("images") and name ("fenlei").
 */
public class CategoryGridAdapter extends CategoryAdapter {
    /**
     * Uses item_category with no line limit, as CategoryAdapter's public constructor does.
     */
    public CategoryGridAdapter(Context context, List<? extends Map> data) {
        super(context, data);
    }
}
