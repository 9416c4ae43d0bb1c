package app.core.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * Grid of programmes, each with its cover ("images") and title ("fenlei").
 */
public class ItemGridAdapter extends CategoryAdapter {
    /**
     * Uses item_category with no line limit, as CategoryAdapter's public constructor does.
     */
    public ItemGridAdapter(Context context, List<? extends Map> data) {
        super(context, data);
    }
}
