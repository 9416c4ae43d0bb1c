/*
 * Inner adapter for ExampleAdapter's TuiJian row. Each item_tuijian_grid cell shows an AudioItem's
 * image and its getSecondfenlei text, and tapping the image opens SecFlActivity. The constructor
 * takes the shared ImageLoader and copies the given list into items, skipping null or empty input.
 * onCreateViewHolder builds a TuijianGridHolder, and onBindViewHolder fills it from the copy.
 */
package torrilor.xiaoshuo3.normalrecycleview;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import e.a.audio.AudioItem;

import torrilor.xiaoshuo3.ApplicationController;
import torrilor.xiaoshuo3.R;
import torrilor.xiaoshuo3.SecFlActivity;

import java.util.ArrayList;
import java.util.List;

public class TuiJianAdapter extends CommonAdapter {

    public LayoutInflater inflater;
    public Context context;
    /**
     * Starts as an empty list, so null or empty input still leaves a usable, empty copy.
     */
    public List<AudioItem> items = new ArrayList<>();
    public ImageLoader il;

    public TuiJianAdapter(Context context, int layoutId, List<AudioItem> items) {
        super(context, layoutId, items);
        if(il == null){
            il = ApplicationController.getInstance().getImageLoader();
        }
        // Copying separates the cells from the caller's list, which ExampleAdapter clears on its
        // next bind.
        if (items!= null && items.size() != 0){
            this.items.addAll(items);
        }

    }

    @Override
    public void convert(@NonNull ViewHolder viewHolder, Object o, int i) {

    }

    @Override
    public int getItemCount() {
        // The count is deferred to the base adapter, which holds the caller's list rather than the
        // copy.
        return super.getItemCount();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if(context == null) {
            context = parent.getContext();
        }

        if(inflater == null) {
            inflater = LayoutInflater.from(context);
        }

        View v = inflater.inflate(R.layout.item_tuijian_grid,parent,false);
        return new TuijianGridHolder(context, v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Every position passed in must be below items.size(), because items.get(position) is
        // called without a check. The cast holds because only TuijianGridHolder is ever created.
        TuijianGridHolder tgh = (TuijianGridHolder) holder;
        tgh.image.setImageUrl(items.get(position).getTupian(), il);
        tgh.title.setText(items.get(position).getSecondfenlei());
        // The listener captures position and reads the item at click time.
        tgh.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SecFlActivity receives the same "data" and "tupian" extras that
                // SubGridviewAdapter sends to threelistActivity.
                Intent toSecondtList = new Intent(context,SecFlActivity.class);
                toSecondtList.putExtra("data", items.get(position).getSecondfenlei());
                toSecondtList.putExtra("tupian", items.get(position).getTupian());
                context.startActivity(toSecondtList);
            }
        });
    }
}
