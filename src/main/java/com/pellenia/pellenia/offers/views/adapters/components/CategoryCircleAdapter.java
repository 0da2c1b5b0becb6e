/*
 * Shows a horizontal row of round category items, each with an image, description, an optional
 * coloured tag and an optional saving line. setCategories fills the list and setActionListener
 * supplies the click target. onBindViewHolder then draws one category at a time through the show
 * helpers. The description container's height depends on the whole list, so every bound item
 * checks all categories, not just its own.
 */
package com.pellenia.pellenia.offers.views.adapters.components;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.offers.models.elements.BaseElement;
import com.pellenia.pellenia.offers.models.elements.BaseElementUtils;
import com.pellenia.pellenia.offers.views.adapters.OnOpenOfferListener;
import com.pellenia.pellenia.products.network.models.Tag;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.TextViewUtils;

import java.util.ArrayList;
import java.util.List;

public class CategoryCircleAdapter extends RecyclerView.Adapter<CategoryCircleAdapter.ViewHolder> {

    /**
     * Owned by the adapter and replaced in place by setCategories, so the final reference never
     * changes while its contents do.
     */
    private final List<BaseElement> categories;
    /**
     * Pixel width that image requests are sized to, read once from a dimension resource.
     */
    private final int imageSize;

    private OnOpenOfferListener actionListener;

    public CategoryCircleAdapter(final Context context) {
        categories = new ArrayList<>();
        imageSize = context.getResources().getDimensionPixelSize(R.dimen.home_product_list_image_element_max_size);
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View root = inflater.inflate(R.layout.offer_component_category_circle_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final BaseElement category = categories.get(position);

        final Context context = holder.itemView.getContext();
        showImage(context, holder, category);
        showDescription(holder, category);
        showTag(holder, category.getTag());
        showSaving(holder, category);
        // Runs after the content is set and looks at the whole list, so all items in a savingless
        // list get the same fixed description height.
        setDescriptionHeight(context, holder);

        // The listener is replaced on every bind so that the click captures the category now shown
        // by this recycled holder.
        holder.actionable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Clicks before setActionListener are ignored instead of failing.
                if (actionListener != null) {
                    actionListener.trackEvent("TapCategoryCircleItem", category.getTrackingDescription());
                    actionListener.onOpenOfferElement(category);
                }
            }
        });
    }

    private void showImage(Context context, ViewHolder holder, BaseElement element) {
        if (StringUtils.isNotEmpty(element.getImageUrl())) {
            new ImageRequest(context, element.getImageUrl(), holder.image).widthInPixels(imageSize, 1000).execute();
        } else {
            // Clearing the drawable stops a recycled holder from still showing the image of the
            // category it held before.
            holder.image.setImageDrawable(null);
        }
    }

    private void showDescription(final ViewHolder holder, final BaseElement element) {
        holder.description.setText(element.getDescription());
    }

    private void showSaving(final ViewHolder holder, final BaseElement element) {
        TextViewUtils.setTextOrVisibilityGoneIfEmpty(holder.saving, element.getDiscountDescription());
    }

    private void setDescriptionHeight(Context context, ViewHolder holder) {
        // Only a list in which no element has a saving gets the fixed height, which leaves no
        // space for a saving line that never appears.
        if (BaseElementUtils.areSavinglessElements(categories)) {
            ViewGroup.LayoutParams layoutParams = holder.descriptionContainer.getLayoutParams();
            layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.offer_component_category_circle_description);
            holder.descriptionContainer.setLayoutParams(layoutParams);
        }
    }

    private void showTag(ViewHolder holder, Tag tag) {
        // A tag with no text is hidden even when it has colours.
        if (tag != null && StringUtils.isNotEmpty(tag.getText())) {
            holder.tag.setVisibility(View.VISIBLE);
            holder.tag.setText(tag.getText());

            // Each colour is applied only when present, so a missing colour leaves whatever the
            // view already holds.
            if (StringUtils.isNotEmpty(tag.getTextColor())) {
                holder.tag.setTextColor(StringUtils.parseColor(tag.getTextColor()));
            }

            if (StringUtils.isNotEmpty(tag.getBackgroundColor())) {
                // SRC_IN keeps the shape of the tag background and fills it with the given colour.
                holder.tag.getBackground().setColorFilter(StringUtils.parseColor(tag.getBackgroundColor()), PorterDuff.Mode.SRC_IN);
            }
        } else {
            holder.tag.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.safeSize(categories);
    }

    public void setActionListener(final OnOpenOfferListener actionListener) {
        this.actionListener = actionListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView tag;
        private View descriptionContainer;
        private TextView description;
        private TextView saving;
        private View actionable;

        public ViewHolder(final View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(com.pellenia.R.id.image);
            tag = (TextView) itemView.findViewById(R.id.tag);
            descriptionContainer = itemView.findViewById(R.id.descriptionContainer);
            description = (TextView) itemView.findViewById(R.id.description);
            saving = (TextView) itemView.findViewById(R.id.saving);
            actionable = itemView.findViewById(R.id.actionable);
        }
    }

    /**
     * Copies the given elements into the owned list; observers are not notified here.
     */
    public void setCategories(List<BaseElement> categories) {
        this.categories.clear();
        this.categories.addAll(categories);
    }
}
