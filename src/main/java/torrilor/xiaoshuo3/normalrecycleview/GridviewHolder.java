/*
 * Holder for an outer ExampleAdapter row. It finds the inner id_gallery RecyclerView, which
 * onBindViewHolder fills with a horizontal SubGridviewAdapter.
 */
package torrilor.xiaoshuo3.normalrecycleview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import torrilor.xiaoshuo3.R;

public class GridviewHolder extends ViewHolder {

    public RecyclerView recyclerView;

    public GridviewHolder(Context context, View itemView) {
        super(context, itemView);
        recyclerView = itemView.findViewById(R.id.id_gallery);
        TextView all = itemView.findViewById(R.id.tv_all);
    }

}
