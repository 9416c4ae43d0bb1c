/*
 * Click handler for a row's "more" text. It uses the outer adapter's context to open
 * LFlHuaActivity, passing the row index under "position" and that row's title from the adapter's
 * titles under "fenleitext".
 */
package torrilor.xiaoshuo3.recyclenestdemo;

import android.content.Intent;
import android.view.View;

import torrilor.xiaoshuo3.LFlHuaActivity;

public class CategoryClickListener implements View.OnClickListener {
    public final CategoryCallback categoryCallback;
    public CategoryClickListener( CategoryCallback categoryCallback){
        this.categoryCallback = categoryCallback;
    }
    @Override
    public void onClick(View view) {
                   Intent intent = new Intent(categoryCallback.adapter.context, LFlHuaActivity.class);
                     intent.putExtra("position",categoryCallback.position);
                        intent.putExtra("fenleitext",categoryCallback.adapter.titles[categoryCallback.position]);
                        categoryCallback.adapter.context.startActivity(intent);
    }
}
