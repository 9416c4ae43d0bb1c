/*
 * Cell holder for SubGridviewAdapter. It looks up the iv_head NetworkImageView and the
 * tv_title_grid TextView once, so each bind sets the image URL and title without searching the
 * view tree again.
 */
package torrilor.xiaoshuo3.normalrecycleview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import torrilor.xiaoshuo3.R;

public class SubGridviewHolder extends ViewHolder {

public NetworkImageView image;

public TextView title;
    public SubGridviewHolder(Context context, View itemView) {
        super(context, itemView);
        image = itemView.findViewById(R.id.iv_head);
       title =  itemView.findViewById(R.id.tv_title_grid);
    }
}
