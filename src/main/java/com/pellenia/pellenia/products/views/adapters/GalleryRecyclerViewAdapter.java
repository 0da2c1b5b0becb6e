/*
 * Shows product resources as gallery images and reports taps by adapter position. updateImages
 * swaps in the list it is given without copying it. onBindViewHolder draws each resource through
 * GalleryResourceViewDrawer into the image and video-play views, at a size from a dimension
 * resource. Taps arrive on two paths: the whole row, handled by the holder and reporting itemView,
 * and the actionable view, whose listener is set on each bind and reports that view. Both paths
 * read the listener and position at tap time and drop the tap when no listener is set or the
 * position is NO_POSITION.
 */
package com.pellenia.pellenia.products.views.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.models.ProductResource;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.views.GalleryResourceViewDrawer;

import java.util.ArrayList;
import java.util.List;

public class GalleryRecyclerViewAdapter extends RecyclerView.Adapter<GalleryRecyclerViewAdapter.ViewHolder> {

    /**
     * Starts as an empty list so counting and binding work before any images are set.
     */
    private List<ProductResource> mResources = new ArrayList<>();
    private OnItemClickListener mItemClickListener;


    public void updateImages(List<ProductResource> imageList) {
        mResources = imageList;
    }


    @Override
    public GalleryRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.product_gallery_element, parent, false);
        GalleryRecyclerViewAdapter.ViewHolder holder = new GalleryRecyclerViewAdapter.ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        // Skips binding when the list is empty, so no item is read.
        if (CollectionUtils.isNotEmpty(mResources)) {
            ProductResource item = mResources.get(position);

            //Load product resource image
            int imageSize = (int) viewHolder.productImage.getContext().getResources().getDimension(R.dimen.product_gallery_image_max_size);
            GalleryResourceViewDrawer.drawResource(
                    viewHolder.productImage.getContext(),
                    item,
                    viewHolder.productImage,
                    viewHolder.productVideoImage,
                    imageSize
            );

            // click listener observer
            viewHolder.actionable.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // on click
                            if (mItemClickListener != null) {
                                // Read at tap time, so a row that moved since binding reports its
                                // current position.
                                int adapterPosition = viewHolder.getAdapterPosition();
                                if (adapterPosition != RecyclerView.NO_POSITION) {
                                    mItemClickListener.onItemClick(view, adapterPosition);
                                }
                            }
                        }
                    }
            );

        }
    }

    @Override
    public int getItemCount() {

        return CollectionUtils.safeSize(mResources);
    }

    /**
     * The listener is read on each tap, so setting it after rows are bound still takes effect.
     */
    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.mItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    /**
     * Inner rather than static so it can read the adapter's listener field.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView productImage;
        ImageView productVideoImage;
        View actionable;

        public ViewHolder(View itemView) {
            super(itemView);

            productImage = (ImageView) itemView.findViewById(R.id.ivGalleryResourceImage);
            productVideoImage = (ImageView) itemView.findViewById(R.id.ivGalleryVideoPlay);
            actionable = itemView.findViewById(R.id.actionable);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // on click
            if (mItemClickListener != null) {
                int adapterPosition = getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemClick(itemView, adapterPosition);
                }
            }
        }
    }

}
