/*
 * Shows communication banners as fixed-size cards, each with an image, a title and a subtitle
 * whose text and colour come from the element. setDimensions works out one card size that every
 * bind applies to its item view. setBanners fills the list and setActionListener supplies the
 * click target. Default text colours are captured per holder so that a recycled card can drop a
 * colour set by an earlier banner.
 */
package com.pellenia.pellenia.offers.views.adapters.components;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.offers.models.components.FormattedText;
import com.pellenia.pellenia.offers.models.elements.BaseElement;
import com.pellenia.pellenia.offers.views.adapters.OnOpenOfferListener;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.TextViewUtils;

import java.util.ArrayList;
import java.util.List;

public class CommunicationBannerAdapter extends RecyclerView.Adapter<CommunicationBannerAdapter.ViewHolder> {

    private final List<BaseElement> banners;
    private final int defaultComponentWidth;
    private final int defaultComponentHeight;

    private OnOpenOfferListener actionListener;

    /**
     * Card size used on every bind; starts at the defaults and is changed only through
     * setDimensions.
     */
    private int componentWidth;
    private int componentHeight;

    public CommunicationBannerAdapter(final Context context) {
        banners = new ArrayList<>();
        defaultComponentWidth = context.getResources().getDimensionPixelSize(R.dimen.offer_component_communication_banner_width);
        defaultComponentHeight = context.getResources().getDimensionPixelSize(R.dimen.offer_component_communication_banner_height);
        componentWidth = defaultComponentWidth;
        componentHeight = defaultComponentHeight;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View root = inflater.inflate(R.layout.offer_component_communication_banner_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final BaseElement banner = banners.get(position);

        final Context context = holder.itemView.getContext();
        // Width and height are set on each bind so that a size set by setDimensions reaches items
        // already created.
        final ViewGroup.LayoutParams holderLayoutParams = holder.itemView.getLayoutParams();
        holderLayoutParams.width = componentWidth;
        holderLayoutParams.height = componentHeight;
        holder.itemView.setLayoutParams(holderLayoutParams);

        showImage(context, holder, banner);
        showText(holder, banner);

        holder.actionable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (actionListener != null) {
                    actionListener.trackEvent("TapCommunicationBannerItem", banner.getTrackingDescription());
                    actionListener.onOpenOfferElement(banner);
                }
            }
        });
    }

    private void showImage(Context context, ViewHolder holder, BaseElement element) {
        if (StringUtils.isNotEmpty(element.getImageUrl())) {
            // fitCenterInside keeps the whole image visible within the card's fixed size.
            new ImageRequest(context, element.getImageUrl(), holder.image).fitCenterInside().execute();
        } else {
            holder.image.setImageDrawable(null);
        }
    }

    private void showText(ViewHolder holder, BaseElement element) {
        // Restoring the default colours first matters because showFormattedText changes a colour
        // only when the element has one.
        holder.title.setTextColor(holder.defaultTitleColors);
        holder.subTitle.setTextColor(holder.defaultSubTitleColors);
        showFormattedText(holder.title, element.getTitle());
        showFormattedText(holder.subTitle, element.getSubTitle());
    }

    private void showFormattedText(TextView target, FormattedText text) {
        // A missing text object hides the view; a present one is hidden only when its text is
        // empty.
        if(text != null) {
            TextViewUtils.setTextOrVisibilityGoneIfEmpty(target, text.getText());
            if (StringUtils.isNotEmpty(text.getColor())) {
                target.setTextColor(StringUtils.parseColor(text.getColor()));
            }
        } else {
            target.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.safeSize(banners);
    }

    public void setActionListener(final OnOpenOfferListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Copies the given banners into the owned list; observers are not notified here.
     */
    public void setBanners(List<BaseElement> banners) {
        this.banners.clear();
        this.banners.addAll(banners);
    }

    /**
     * Keeps the default height and scales the width to keep the given aspect ratio; if either
     * value is null, both dimensions return to their defaults.
     */
    public void setDimensions(Integer width, Integer height) {
        if(width != null && height != null) {
            // Ratio between the default height and the given height, applied to the width so the
            // card keeps the given proportions.
            double widthScale = defaultComponentHeight / (double) height;
            // Adding 0.5 before the int cast rounds to the nearest pixel: with a default height of
            // 300 and 800 x 400 given, 800 * 0.75 + 0.5 = 600.5, which becomes 600.
            double widthValue = width * widthScale + 0.5;
            componentWidth = (int) widthValue;
            componentHeight = defaultComponentHeight;
        } else {
            componentWidth = defaultComponentWidth;
            componentHeight = defaultComponentHeight;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView title;
        private TextView subTitle;
        /**
         * Read from the inflated layout before any banner colour is applied, so they hold the
         * layout's own colours.
         */
        private final ColorStateList defaultTitleColors;
        private final ColorStateList defaultSubTitleColors;
        public View actionable;

        public ViewHolder(final View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(com.pellenia.R.id.image);
            title = (TextView) itemView.findViewById(R.id.title);
            subTitle = (TextView) itemView.findViewById(R.id.subTitle);
            actionable = itemView.findViewById(R.id.actionable);
            defaultTitleColors = title.getTextColors();
            defaultSubTitleColors = subTitle.getTextColors();
        }
    }
}
