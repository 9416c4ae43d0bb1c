/*
 * Outer list adapter whose rows each hold a horizontally scrolling inner RecyclerView.
 * getItemCount sizes the list from items and getItemViewType marks row 1 as the TuiJian row.
 * onCreateViewHolder builds a TuiJianHolder for that row and a GridviewHolder for every other row.
 * onBindViewHolder gathers the items whose getFenye() equals the row index into filteredItems and
 * hands them to a TuiJianAdapter or a SubGridviewAdapter. The context, inflater and filteredItems
 * fields are shared by all rows, and context and inflater are filled lazily from the first parent
 * view.
 */
package torrilor.xiaoshuo3.normalrecycleview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import e.a.audio.AudioItem;

import torrilor.xiaoshuo3.R;
import torrilor.xiaoshuo3.utils.SpaceItemDecoration;

import java.util.List;

public class ExampleAdapter extends CommonAdapter {

    public Context context;
    /**
     * Source rows for the whole list. This must be assigned before the adapter is attached,
     * because getItemCount and onBindViewHolder read it directly.
     */
    public List<AudioItem> items;
    /**
     * Scratch list that is cleared and refilled on every bind. It must be non-null before binding.
     * Both inner adapters copy its contents into their own items list, so a later refill does not
     * change what they read when binding.
     */
    public List<AudioItem> filteredItems;
    public LayoutInflater inflater;
    /**
     * Rows are driven by items and by the overridden create and bind methods, not by anything
     * passed to the base constructor.
     */
    protected ExampleAdapter(){
        super(null, 0, null);
    }





    @Override
    public void convert(@NonNull ViewHolder viewHolder, Object o, int i) {

    }

    @Override
    public int getItemCount() {
        // The rows come from items; the base adapter is given no list.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Row 1 is the TuiJianHolder row; every other row is a GridviewHolder row.
        return position == 1 ? 1 : 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context and inflater come from the first parent view and are reused for every later
        // row.
        if(context == null) {
            context = parent.getContext();
        }
        if(inflater == null) {
            inflater = LayoutInflater.from(context);
        }

        // Both view types inflate the same ll_normal_recycle_view layout. Only the holder class
        // differs, and that class decides which inner adapter onBindViewHolder attaches.
        switch (viewType) {
            case 0: {//这里的0和1  分别对应于你模拟的条目类型的种类
                View view = inflater.inflate(R.layout.ll_normal_recycle_view, parent, false);
                return new GridviewHolder(context, view);
            }
            case 1: {
                View view = inflater.inflate(R.layout.ll_normal_recycle_view, parent, false);
                return new TuiJianHolder(context, view);
            }
        }
        // Any view type other than 0 or 1 falls back to a GridviewHolder. getItemViewType only
        // returns 0 or 1.
        View v_other = inflater.inflate(R.layout.ll_normal_recycle_view,parent,false);
        return new GridviewHolder(context, v_other);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // This holds for every position RecyclerView passes in, since getItemCount returns
        // items.size().
        if (position<  items.size()) {
            // Row n collects every item whose getFenye() equals n. For example, with fenye values
            // 0, 0, 1, 2, binding row 0 collects the first two items and binding row 1 collects
            // the third.
            filteredItems.clear();

            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getFenye() == position) {
                    filteredItems.add(items.get(i));
                }
            }
            // Row 0 and the default branch set up the same horizontal SubGridviewAdapter. Only row
            // 1 uses TuiJianAdapter, which matches getItemViewType.
            switch (position){

                case 0:{
                    // If a holder of the other class arrives at this position, the instanceof
                    // check skips the setup.
                    if (holder instanceof GridviewHolder) {
                        GridviewHolder gridviewHolder = (GridviewHolder) holder;
                        // The decoration is added once per inner RecyclerView, so a recycled holder
                        // keeps the same spacing.
                        if (gridviewHolder.recyclerView.getItemDecorationCount() == 0)
                            gridviewHolder.recyclerView.addItemDecoration(new SpaceItemDecoration(30, 0));
                        // A new layout manager and a new inner adapter are set on every bind, so a
                        // recycled holder shows only this row's items.
                        gridviewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context,RecyclerView.HORIZONTAL,false));
                        // Layout id 0 is passed because SubGridviewAdapter inflates item_allfenlei
                        // itself in onCreateViewHolder.
                        SubGridviewAdapter adapter = new SubGridviewAdapter(context, 0,  filteredItems);
                        gridviewHolder.recyclerView.setAdapter(adapter);

                    }
                    break;
                }
                case 1:{
                    if (holder instanceof TuiJianHolder) {
                        TuiJianHolder tuiJianHolder = (TuiJianHolder) holder;
                        if (tuiJianHolder.recyclerView.getItemDecorationCount() == 0)
                            tuiJianHolder.recyclerView.addItemDecoration(new SpaceItemDecoration(30, 0));
                        tuiJianHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context,RecyclerView.HORIZONTAL,false));
                        // TuiJianAdapter also receives layout id 0 and inflates item_tuijian_grid
                        // itself.
                        TuiJianAdapter adapter = new TuiJianAdapter(context,0,filteredItems);
                        tuiJianHolder.recyclerView.setAdapter(adapter);

                    }
                    break;
                }
                //其他情况
                default:{
                    if (holder instanceof GridviewHolder) {
                        GridviewHolder gridviewHolder = (GridviewHolder) holder;
                        if (gridviewHolder.recyclerView.getItemDecorationCount() == 0)
                            gridviewHolder.recyclerView.addItemDecoration(new SpaceItemDecoration(30, 0));
                        gridviewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context,RecyclerView.HORIZONTAL,false));
                        SubGridviewAdapter adapter = new SubGridviewAdapter(context, 0,  filteredItems);
                        gridviewHolder.recyclerView.setAdapter(adapter);

                    }
                    break;
                }
        }

    }
    }
}
