/*
 * Inner adapter for a GridviewHolder row. Each cell shows an AudioItem's image and its
 * getSecondfenlei text, and tapping the image opens threelistActivity. The constructor copies the
 * given list into items and takes the shared Volley ImageLoader from ApplicationController.
 * onCreateViewHolder inflates item_allfenlei into a SubGridviewHolder, and onBindViewHolder fills
 * it from the copy. The row count is deferred to the base adapter, which received the caller's
 * list rather than the copy.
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
import torrilor.xiaoshuo3.threelistActivity;

import java.util.ArrayList;
import java.util.List;

public class SubGridviewAdapter extends CommonAdapter {

    public LayoutInflater inflater;
    /**
     * Private copy of the list passed in. The caller can clear and refill its own list, as
     * ExampleAdapter does, without changing what is bound here.
     */
    public List<AudioItem> items;
    /**
     * The constructor leaves this null, and onCreateViewHolder fills it from the first parent
     * view. The click handler uses it to start the activity.
     */
    public Context context;
    /**
     * Shared Volley image loader that NetworkImageView.setImageUrl uses to fetch each cell's
     * image.
     */
    public ImageLoader il;
    public SubGridviewAdapter(Context context, int layoutId, List<AudioItem> items) {
        super(context, layoutId, items);
        this.items = new ArrayList<>();
        this.items.addAll(items);

        // getInstance() is dereferenced directly, so the application controller instance must
        // exist before this adapter is built.
        if(il == null){
            il = ApplicationController.getInstance().getImageLoader();
        }
    }

    @Override
    public void convert(@NonNull ViewHolder viewHolder, Object o, int i) {

    }

    @Override
    public int getItemCount() {
        // The count is deferred to the base adapter, which was constructed with the caller's list
        // rather than with the items copy.
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {

        return super.getItemViewType(position);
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

        // Every cell uses item_allfenlei whatever the view type; the layoutId given to the
        // constructor is not read here.
        View v = inflater.inflate(R.layout.item_allfenlei,parent,false);

        return new SubGridviewHolder(context, v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // If a position is at or beyond the copy's size, the holder is left unbound.
        if (position< items.size()) {
            // The cast holds because onCreateViewHolder only creates SubGridviewHolder instances.
            SubGridviewHolder sbh = (SubGridviewHolder) holder;
            sbh.image.setImageUrl(items.get(position).getTupian(), il);
            sbh.title.setText(items.get(position).getSecondfenlei());
            // Each bind replaces the previous listener. The listener captures position, so a tap
            // opens the item this holder was last bound to.
            sbh.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The intent carries the item's getSecondfenlei text under "data" and its
                    // image URL under "tupian" for threelistActivity.
                    Intent toSecondtList = new Intent(context, threelistActivity.class);
                    toSecondtList.putExtra("data", items.get(position).getSecondfenlei());
                    toSecondtList.putExtra("tupian", items.get(position).getTupian());
                    context.startActivity(toSecondtList);
                }
            });
        }

    }
}
