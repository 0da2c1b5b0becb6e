/*
 * Binds brand banners from an ItemLanding list into RecyclerView rows that show one image each.
 * Every bind loads or clears the image and replaces the row's click listener. A click reports the
 * item, the component name after StringUtils.convertCamelCaseFromSnake, and the holder's position
 * at click time. The click is dropped if there is no listener, the name is empty, or the position
 * is NO_POSITION.
 */
package com.pellenia.pellenia.landing.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.landing.LandingListener;
import com.pellenia.pellenia.landing.models.ItemLanding;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.utils.StringUtils;

import java.util.List;

public class BrandBannerAdapter extends RecyclerView.Adapter<BrandBannerAdapter.ViewHolder> {

    private List<ItemLanding> list;
    private LandingListener listener;
    private String nameComponent;

    public BrandBannerAdapter(List<ItemLanding> list, LandingListener listener, String nameComponent) {
        this.list = list;
        this.listener = listener;
        this.nameComponent = nameComponent;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.offer_component_brands_item, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ItemLanding itemLanding = list.get(position);

        // Holders are recycled, so the else branch clears the image; otherwise a row without a URL
        // would keep the previous item's picture.
        if (StringUtils.isNotEmpty(itemLanding.getImageUrl())) {
            new ImageRequest(holder.image.getContext(), itemLanding.getImageUrl(), holder.image)
                .execute();
        } else {
            holder.image.setImageDrawable(null);
        }

        // A new listener is set on each bind so that it captures this bind's itemLanding rather
        // than the one from an earlier use of the holder.
        holder.actionable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not at bind time, because items may
                // have moved since. It is NO_POSITION while the holder is being removed or a
                // layout is pending.
                int adapterPosition = holder.getAdapterPosition();
                if (listener != null && StringUtils.isNotEmpty(nameComponent) && adapterPosition != RecyclerView.NO_POSITION) {
                    listener.onClick(itemLanding, StringUtils.convertCamelCaseFromSnake(nameComponent), adapterPosition);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the image and the click area once per holder so that binds reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        private ImageView image;
        private View actionable;

        public ViewHolder(View itemView) {
            super(itemView);

            actionable = itemView.findViewById(R.id.actionable);
            image = (ImageView) itemView.findViewById(com.pellenia.R.id.image);
        }

    }
}
