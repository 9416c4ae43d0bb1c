/*
 * Holder for ExampleAdapter's row 1. It keeps the id_gallery RecyclerView that onBindViewHolder
 * fills with a horizontal TuiJianAdapter.
 */
package torrilor.xiaoshuo3.normalrecycleview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import torrilor.xiaoshuo3.R;

public class TuiJianHolder extends ViewHolder {

 public RecyclerView recyclerView;

    public TuiJianHolder(Context context, View itemView) {
        super(context, itemView);
        recyclerView = itemView.findViewById(R.id.id_gallery);
    }
}
