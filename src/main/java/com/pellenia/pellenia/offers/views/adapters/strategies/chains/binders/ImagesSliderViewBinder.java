/*
 * Binds an image slider row: an uppercase title above a horizontal RecyclerView of images driven
 * by ImagesSliderAdapter. The constructor measures the screen once and derives pixel margins,
 * which each holder uses to space its items and size its initial prefetch. bind pushes the title,
 * images, saving color and tap listener into the holder's adapter and then asks it to redraw.
 */
package com.pellenia.pellenia.offers.views.adapters.strategies.chains.binders;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.offers.models.Offer;
import com.pellenia.pellenia.offers.models.components.ImagesSlider;
import com.pellenia.pellenia.offers.models.elements.BaseElement;
import com.pellenia.pellenia.offers.views.adapters.OffersViewHolder;
import com.pellenia.pellenia.offers.views.adapters.OnOpenOfferListener;
import com.pellenia.pellenia.offers.views.adapters.components.ImagesSliderAdapter;

import java.util.List;

public class ImagesSliderViewBinder extends OfferViewBinder {

    private final int screenWidth;
    private final int margin;
    private final int longMargin;

    /**
     * Screen width and margins are computed once per binder and shared by every holder it creates.
     */
    public ImagesSliderViewBinder(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        Point size = new Point();

        // getSize gives the display size in pixels; size.x is its width.
        display.getSize(size);
        display.getMetrics(metrics);

        screenWidth = size.x;
        // Eight density-independent pixels converted with the display density, for example density
        // 2.0 gives margin 16 and longMargin 32.
        margin = (int) (8 * metrics.density);
        longMargin = margin * 2;
    }

    @Override
    public OffersViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.offer_component_images_slider, parent, false);
        return new ImagesSliderViewHolder(view, margin, longMargin, screenWidth);
    }

    @Override
    public void bind(Context context, OffersViewHolder holder, Offer offer, int position, OnOpenOfferListener listener) {
        ImagesSlider imagesSlider = (ImagesSlider) offer;
        ImagesSliderViewHolder imagesSliderViewHolder = (ImagesSliderViewHolder) holder;
        setupProductListTitle(imagesSlider.getTitle(), imagesSliderViewHolder.title);
        setupCarouselElementsView(imagesSlider.getTitle(), imagesSlider.getImages(), imagesSliderViewHolder, listener);
    }

    private void setupProductListTitle(String title, TextView titleView) {
        // toUpperCase uses the default locale; the title must not be null.
        titleView.setText(title.toUpperCase());
    }

    private void setupCarouselElementsView(String title, List<BaseElement> images, ImagesSliderViewHolder holder, OnOpenOfferListener listener) {
        // All adapter settings are applied before notifyDataSetChanged so the redraw uses them
        // together.
        holder.adapter.setSavingColor(holder.getSavingColor());
        holder.adapter.setSliderName(title);
        holder.adapter.setListener(listener);
        holder.adapter.setImages(images);
        // A full change notification rebinds every visible slide, as the image list is replaced as
        // a whole.
        holder.adapter.notifyDataSetChanged();
    }

    private static class ImagesSliderViewHolder extends OffersViewHolder {
        final TextView title;
        final RecyclerView carousel;
        final ImagesSliderAdapter adapter;

        ImagesSliderViewHolder(View view, int margin, int longMargin, int screenWidth) {
            super(view);
            title = view.findViewById(R.id.sliderTitle);
            carousel = view.findViewById(R.id.carousel);

            // The adapter is created before setupCarousel because the prefetch count reads
            // adapter.getItemWidth.
            adapter = new ImagesSliderAdapter(view.getContext());
            setupCarousel(margin, longMargin, screenWidth);
        }

        private void setupCarousel(final int margin, final int longMargin, final int screenWidth) {
            carousel.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // With three items, position 0 gets longMargin on the left and position 2 on
                    // the right; each inner gap is margin plus margin, equal to longMargin, so
                    // edges and gaps match, and a single item gets longMargin on both sides.
                    int itemPosition = parent.getChildAdapterPosition(view);
                    int lastPosition = parent.getAdapter().getItemCount() - 1;

                    outRect.left = itemPosition == 0 ? longMargin : margin;
                    outRect.right = itemPosition == lastPosition ? longMargin : margin;
                    // Every item also gets longMargin above and below.
                    outRect.top = outRect.bottom = longMargin;
                }
            });

            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            carousel.setLayoutManager(layoutManager);
            carousel.setHasFixedSize(true);
            layoutManager.setItemPrefetchEnabled(true);
            // Items that fit across the screen plus one, for example 1080 px over 300 px items
            // gives 3 + 1 = 4; truncation drops the partly visible item, which the +1 covers.
            layoutManager.setInitialPrefetchItemCount((int) ((float) screenWidth / adapter.getItemWidth()) + 1);
            carousel.setAdapter(adapter);
        }
    }
}
