package app.core.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

import torrilor.xiaoshuo3.R;

/**
 * List rows of image, title and a description line ("miaoshu"), shown in at most lines lines.
 */
public class SectionListAdapter extends CategoryAdapter {
    public SectionListAdapter(Context context, List<? extends Map> data, int lines) {
        super(context, data, R.layout.item_section);
        // Zero or less lifts the limit, as CategoryAdapter reads maxLines.
        this.maxLines = lines;
    }
}
