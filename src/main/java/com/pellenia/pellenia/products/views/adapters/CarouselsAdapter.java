/*
 * Shows a vertical list of product carousels, each row holding a title and a nested horizontal
 * list of products. setCarousels copies the carousels and redraws. For each row, onBindViewHolder
 * draws the title as text or as an image and hands the row's items to the nested
 * ProductDetailCarouselAdapter the holder owns. It also shows or hides the actionable title
 * depending on whether the carousel has a link. Product taps reach the outer listener with the
 * carousel's tracking event action as the section, and title taps reach it as a list selection.
 */
package com.pellenia.pellenia.products.views.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.models.Link;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.products.network.models.ProductDetail;
import com.pellenia.pellenia.products.network.models.SimpleProduct;
import com.pellenia.pellenia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CarouselsAdapter extends RecyclerView.Adapter<CarouselsAdapter.ViewHolder> {

    private final OnProductSelectedListener listener;
    /**
     * Filled by copying in setCarousels, so later changes to the caller's list are not seen here.
     */
    private final List<ProductDetail.Carousel> carousels;

    public CarouselsAdapter(OnProductSelectedListener listener) {
        this.listener = listener;
        this.carousels = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.product_detail_carousel_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ProductDetail.Carousel carousel = carousels.get(position);

        bindTitle(carousel, holder);

        // The nested adapter is created once per holder, so each bind replaces its products and
        // listener with those of the carousel now shown in this row.
        holder.adapter.setProducts(carousel.getItems());
        bindListTitleViews(holder, carousel);
        // The carousel is captured at bind time, so a tap on index 2 sends (product, 2,
        // carousel.getTrackingEventAction()) for the carousel this row showed when bound.
        holder.adapter.setOnProductSelectedListener(new ProductDetailCarouselAdapter.OnProductSelectedListener() {
            @Override
            public void onProductSelected(SimpleProduct product, int index) {
                listener.onProductSelected(product, index, carousel.getTrackingEventAction());
            }
        });
    }

    private void bindTitle(ProductDetail.Carousel carousel, ViewHolder holder) {
        // title
        holder.listTitle.setText(carousel.getTitle());
        // A non-empty title URL means the title is drawn as an image; the text is still set above
        // as the fallback the error callback reveals.
        if (StringUtils.isNotEmpty(carousel.getTitleUrl())) {
            holder.listTitle.setVisibility(View.GONE);
            holder.listTitleImage.setVisibility(View.VISIBLE);

            // image title
            // show image and hide title at the beginning until we know if image exists or not
            final View image = holder.listTitleImage;
            final View text = holder.listTitle;

            // request image
            ImageRequest.ImageRequestCallback callback = new ImageRequest.ImageRequestCallback() {
                @Override
                public void onError() {
                    image.setVisibility(View.GONE);
                    text.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess() {
                    image.setVisibility(View.VISIBLE);
                    text.setVisibility(View.GONE);
                }
            };
            // Loads into listTitleImage with a placeholder, aligned to the start; the callback
            // keeps the image on success or swaps back to the text on error.
            new ImageRequest(holder.itemView.getContext(), carousel.getTitleUrl(), holder.listTitleImage)
                    .placeHolderResourceId(R.drawable.bg_image_placeholder_horizontal_360)
                    .scaleType(ImageView.ScaleType.FIT_START)
                    .execute(callback);
        } else {
            // Without a title URL the text is shown and any image left from a recycled row is
            // hidden.
            holder.listTitle.setVisibility(View.VISIBLE);
            holder.listTitleImage.setVisibility(View.GONE);
        }
    }

    private void bindListTitleViews(ViewHolder holder, ProductDetail.Carousel carousel) {
        final Link l = carousel.getLink();
        if (l != null) {
            setupListTitleViews(holder, l);
        } else {
            hideListTitleViews(holder);
        }
    }

    /**
     * Disables the actionable title and clears its listener so a recycled row does not keep
     * opening the link of the carousel it showed before.
     */
    private void hideListTitleViews(ViewHolder holder) {
        holder.actionableTitle.setEnabled(false);
        holder.listActionableTitle.setVisibility(View.GONE);
        holder.actionableTitle.setOnClickListener(null);
    }

    /**
     * Enables the actionable title and binds a click to the captured link; each rebind replaces
     * the listener.
     */
    private void setupListTitleViews(ViewHolder holder, final Link l) {
        holder.actionableTitle.setEnabled(true);
        holder.listActionableTitle.setVisibility(View.VISIBLE);
        holder.actionableTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onListSelected(l);
            }
        });
    }

    @Override
    public int getItemCount() {
        return carousels.size();
    }

    /**
     * Clears and refills the list, then redraws every row; the argument must not be null because
     * addAll throws on null.
     */
    public void setCarousels(List<ProductDetail.Carousel> carousels) {
        this.carousels.clear();
        this.carousels.addAll(carousels);
        notifyDataSetChanged();
    }


    public interface OnProductSelectedListener {
        void onProductSelected(SimpleProduct product, int index, String section);
        void onListSelected(Link listLink);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final View actionableTitle;
        final View listActionableTitle;
        final TextView listTitle;
        final ImageView listTitleImage;
        final RecyclerView carousel;

        final ProductDetailCarouselAdapter adapter;

        public ViewHolder(View v) {
            super(v);

            final Context context = v.getContext();

            // ui
            actionableTitle = v.findViewById(R.id.actionableTitle);
            listActionableTitle = v.findViewById(R.id.listActionTitle);
            listTitle = (TextView) v.findViewById(R.id.listTitle);
            listTitleImage = (ImageView) v.findViewById(R.id.listTitleImage);
            carousel = (RecyclerView) v.findViewById(R.id.carousel);

            // carousel adapter
            adapter = new ProductDetailCarouselAdapter(context);

            // set views
            setupViews(context);
        }

        private void setupViews(Context context) {
            // setup recycler view
            carousel.setAdapter(adapter);
            carousel.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean canScrollVertically() {
                    // only scroll horizontally
                    return false;
                }
            });
            // Tells the nested RecyclerView its own size does not depend on its adapter's
            // contents, so item changes do not re-measure it.
            carousel.setHasFixedSize(true);

        }
    }
}
