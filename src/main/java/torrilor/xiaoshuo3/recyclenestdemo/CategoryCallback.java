/*
 * Receives the repository result for one RvAdapter row and shows it in that row's inner list. It
 * holds the outer adapter, the row's holder and the row index. onLoaded replaces the holder's item
 * list. On first use it builds the inner RvvAdapter with two decorations and a vertical
 * LinearLayoutManager; otherwise it updates the existing adapter. It then sets the title from
 * adapter.titles and attaches a CategoryClickListener to the "more" text.
 */
package torrilor.xiaoshuo3.recyclenestdemo;

import androidx.recyclerview.widget.LinearLayoutManager;

import e.a.audio.AudioItem;
import e.a.util.AudioRepository;

import torrilor.xiaoshuo3.MyDecoration;
import torrilor.xiaoshuo3.R;
import torrilor.xiaoshuo3.utils.SpaceItemDecoration;

import java.util.List;

public class CategoryCallback implements AudioRepository.RepositoryCallback {
    public final RvAdapter adapter;
    public final RvAdapter.ViewHolder viewHolder;
    public final int position;
    public CategoryCallback(RvAdapter adapter, RvAdapter.ViewHolder viewHolder, int position){
        this.adapter = adapter;

        this.viewHolder = viewHolder;
        this.position = position;
    }
    @Override
    public void onLoaded(List<AudioItem> items) {
        // The list is changed in place rather than replaced, since the inner adapter is given this
        // same reference on the first load.
        viewHolder.items.clear();
        viewHolder.items.addAll(items);
        // Decorations and the layout manager are set only when the inner adapter is first created,
        // so a holder loaded again does not stack extra spacing.
        if (viewHolder.innerAdapter == null){
            viewHolder.innerAdapter = new RvvAdapter(adapter.context, viewHolder.items, this.position);
            viewHolder.rvItemItem.addItemDecoration(new SpaceItemDecoration(0,30));
            viewHolder.rvItemItem.addItemDecoration(new MyDecoration());
            viewHolder.rvItemItem.setLayoutManager(new LinearLayoutManager(adapter.context));
            viewHolder.rvItemItem.setAdapter(viewHolder.innerAdapter);
        } else {
            // For a holder that already has an inner adapter, the adapter gets the new row index
            // before it redraws.
            viewHolder.innerAdapter.setPosition(this.position);
            viewHolder.innerAdapter.notifyDataSetChanged();
        }
        // position indexes titles, so it must lie within the titles array RvAdapter was given.
        viewHolder.tv_title.setText(adapter.titles[this.position]);
        viewHolder.mmore_title.setText("更多");
        viewHolder.itemView.findViewById(R.id.mmore_title).setOnClickListener(new CategoryClickListener(this));


    }

    @Override
    public void onLoadedMore(List<AudioItem> items) {

    }

    @Override
    public void onError() {

    }
}
