/*
 * Shows every item from the fragment's list plus one footer row at the end. An item row shows the
 * item's content, category text and a network image, and tapping it starts playback from that
 * position. The footer uses its own view type, and its holder gives the fragment the TextView used
 * for the end-of-list message.
 */
package torrilor.xiaoshuo3.fragment.lazyloadfragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.NetworkImageView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import e.a.audio.AudioItem;

import torrilor.xiaoshuo3.R;

import java.util.List;

public class StoreListAdapter extends CommonAdapter<AudioItem> {
    public final BendStroeFragment fragment;

    public StoreListAdapter(BendStroeFragment fragment, Context context, int layoutId, List<AudioItem> datas) {
        super(context, layoutId, datas);
        this.fragment = fragment;
    }

    /**
     * Rows are bound in onBindViewHolder below, which does not call super, so nothing is done
     * here.
     */
    @Override

            public void convert(ViewHolder holder, AudioItem audioItem, int position) {

            }

            @Override
            public int getItemCount() {
                // One more than the item count, for the footer, so even an empty list has one row.
                return BendStroeFragment.getItems(fragment).size()+1;
            }
            @Override
            public int getItemViewType(int position) {
                // Only the last position gets type 1. For example, with 3 items the count is 4, so
                // position 3 is the footer.
                if (position + 1 == getItemCount()) {
                    return 1;
                }
                return super.getItemViewType(position);
            }
            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {
                //用这个代替了convert
                if (position < BendStroeFragment.getItems(fragment).size()) {
                    holder.setText(R.id.content, BendStroeFragment.getItems(fragment).get(position).getContent());
                    holder.setText(R.id.threefenlei, BendStroeFragment.getItems(fragment).get(position).getThreefenlei());
                    NetworkImageView imageView = (NetworkImageView) holder.itemView.findViewById(R.id.neimage);
                    imageView.setImageUrl(BendStroeFragment.getItems(fragment).get(position).getTupian(), BendStroeFragment.getImageLoader(fragment));
                    holder.itemView.setOnClickListener(new ItemClickListener(this,position));
                }

            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Type 1 inflates item_buju10 with no parent and wraps it in the fragment's
                // EmptyViewHolder, and every other type goes to CommonAdapter.
                if (viewType == 1) {
                    View view = View.inflate(fragment.getActivity(), R.layout.item_buju10, null);
                    return fragment.new EmptyViewHolder(fragment.getActivity(), view);
                }
                return super.onCreateViewHolder(parent, viewType);
            }

}
