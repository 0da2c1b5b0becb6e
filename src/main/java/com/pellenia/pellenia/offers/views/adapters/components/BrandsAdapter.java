/*
 * Shows brand logos in a RecyclerView carousel. Each item gets an image request and a click
 * handler that sends two tracking events and then opens the element. By default the item size
 * comes from dimension resources. setDimensions can instead keep the default height and derive the
 * width from a given aspect ratio. Every bind writes the current size into the item's layout
 * params. setBrands replaces both the list and the listener without notifying.
 */
package com.pellenia.pellenia.offers.views.adapters.components;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.offers.models.elements.BaseElement;
import com.pellenia.pellenia.offers.views.adapters.OnOpenOfferListener;

import java.util.ArrayList;
import java.util.List;

public class BrandsAdapter extends RecyclerView.Adapter<BrandsAdapter.ViewHolder> {

    private final List<BaseElement> brands;
    /**
     * The defaults are read once in the constructor. componentWidth and componentHeight change
     * only through setDimensions.
     */
    private final int defaultComponentWidth;
    private final int defaultComponentHeight;
    private int componentWidth;
    private int componentHeight;
    private OnOpenOfferListener listener;

    public static class ViewHolder extends ComponentViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public BrandsAdapter(Context context) {
        brands = new ArrayList<>();
        defaultComponentWidth = context.getResources().getDimensionPixelSize(R.dimen.offer_component_brands_width);
        defaultComponentHeight = context.getResources().getDimensionPixelSize(R.dimen.offer_component_brands_height);
        componentWidth = defaultComponentWidth;
        componentHeight = defaultComponentHeight;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.offer_component_brands_item, parent, false);
        return new ViewHolder(itemLayout);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final BaseElement element = brands.get(position);
        new ImageRequest(holder.image.getContext(), element.getImageUrl(), holder.image)
                .fitCenterInside()
                .execute();
        // Tracking positions are 1-based, so the first brand reports "1". The value is captured in
        // a final so the click handler keeps the bind-time position.
        final int trackPosition = position + 1;
        holder.actionable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, taps neither track nor open.
                if (listener != null) {
                    listener.trackEvent("TapBrandsCarouselItem", element.getTrackingDescription());
                    listener.trackEvent("TapBrandsCarouselItemPosition", String.valueOf(trackPosition));
                    listener.onOpenOfferElement(element);
                }
            }
        });

        // Always set the dimension on the view
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // Recycled holders would otherwise keep the size from an earlier setDimensions.
        params.width = componentWidth;
        params.height = componentHeight;
        holder.itemView.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        return brands.size();
    }

    public void setBrands(List<BaseElement> newBrands, OnOpenOfferListener listener) {
        this.listener = listener;
        brands.clear();
        brands.addAll(newBrands);
    }

    /**
     * When both values are given, the height stays at the default and the width is scaled to keep
     * the width:height ratio. For example, a default height of 100 px with width 4 and height 3
     * gives 100 / 3 * 4 = 133.33, which rounds to 133. If either value is null, both sizes revert
     * to the defaults. The new size applies only to items bound afterwards.
     */
    public void setDimensions(Integer width, Integer height) {
        if (width != null && height != null) {
            componentWidth = (int) ((double) defaultComponentHeight / (double) height * (double) width + 0.5); // 0.5 rounds to nearest
            componentHeight = defaultComponentHeight;
        } else {
            componentWidth = defaultComponentWidth;
            componentHeight = defaultComponentHeight;
        }
    }
}
