/*
 * Shows landing items two per row, each cell as a full image with tags, a title and a price line.
 * The constructor turns the item list into pairs with LandingHelper.setupPairs, and each pair
 * becomes one row. onBindViewHolder fills the left and right cells through the same onBind, giving
 * each cell a flat item index. A click reports the item, the converted component name and that
 * index to the LandingListener.
 */
package com.pellenia.pellenia.landing.groups;

import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.landing.LandingListener;
import com.pellenia.pellenia.landing.helpers.LandingHelper;
import com.pellenia.pellenia.landing.models.ItemLanding;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.products.network.models.Tag;
import com.pellenia.pellenia.products.views.TagHelper;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.List;

public class BannersAndColumnsFullImageGroup extends GroupsRecyclerViewAdapter.Group<Pair<ItemLanding, ItemLanding>, BannersAndColumnsFullImageGroup.ViewHolder> {

    private LandingListener listener;
    private String nameComponent;

    public BannersAndColumnsFullImageGroup(int groupId, List<ItemLanding> banners, LandingListener listener, String nameComponent) {
        // Each row holds a pair of items; onBind skips a side that is null.
        super(groupId, LandingHelper.setupPairs(banners));
        this.listener = listener;
        this.nameComponent = nameComponent;
    }

    @Override
    public void onBindViewHolder(BannersAndColumnsFullImageGroup.ViewHolder holder, int position) {
        Pair<ItemLanding, ItemLanding> twoBanners = getItem(position);
        // Turns the row index into a flat item index with two items per row. For example, row 3
        // reports 6 for the left cell and 7 for the right cell.
        position = 2 * (position);
        onBind(holder.firstImage, holder.firstTagContainer, holder.firstTitle, holder.firstDiscountContainer, holder.firtsDiscountNumber,
                holder.firstItem, twoBanners.first, nameComponent, position);
        onBind(holder.secondImage, holder.secondTagContainer, holder.secondTitle, holder.secondDiscountContainer, holder.secondDiscountNumber,
                holder.secondItem, twoBanners.second, nameComponent, position + 1);
    }

    /**
     * Fills one cell of the row. A null item returns at once and leaves that cell's views as they
     * were. Otherwise it sets the click handler, the image, the tags, the title and the price
     * text.
     */
    private void onBind(ImageView image, ViewGroup tagContainer, TextView title, View discountContainer, TextView discountNumber,
                        RelativeLayout item, final ItemLanding itemLanding, final String name, final int position) {
        if (itemLanding != null) {
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The component name goes from snake case to camel case before it reaches the
                    // listener. The position is the flat index from onBindViewHolder, captured in
                    // the final parameter.
                    listener.onClick(itemLanding, StringUtils.convertCamelCaseFromSnake(name), position);
                }
            });
            // No image request is made when the URL is empty, and the ImageView is cleared.
            if (StringUtils.isNotEmpty(itemLanding.getImageUrl()))
                new ImageRequest(image.getContext(), itemLanding.getImageUrl(), image).execute();
            else
                image.setImageDrawable(null);

            showTags(tagContainer, itemLanding);

            title.setText(itemLanding.getDescription());
            // The discount area shows only the category price description here. When that is
            // empty, the area is removed from layout with GONE.
            if (StringUtils.isNotEmpty(itemLanding.getCategoryPriceDescription())) {
                discountContainer.setVisibility(View.VISIBLE);
                discountNumber.setText(itemLanding.getCategoryPriceDescription());
            } else {
                discountContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows at most one tag: the first tag of text type. The container is emptied first, because a
     * recycled holder may still hold tag views from an earlier item. If no tag is of text type,
     * the container stays empty. With no tags at all, the container is hidden.
     */
    private void showTags(ViewGroup tagContainer, ItemLanding itemLanding) {
        if (CollectionUtils.isNotEmpty(itemLanding.getTags())) {
            tagContainer.removeAllViews();
            for (Tag tag : itemLanding.getTags()) {
                if (tag.isTypeText()) {
                    TagHelper.INSTANCE.showTagText(tagContainer.getContext(), tagContainer, tag);
                    // Returning after the first text tag keeps any later text tags from being
                    // added.
                    return;
                }
            }
        } else {
            tagContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public BannersAndColumnsFullImageGroup.ViewHolder onCreateViewHolder(ViewGroup parent, LayoutInflater layoutInflater) {
        View itemView = layoutInflater.inflate(R.layout.landing_component_two_columns_two_banner_item_full_image, parent, false);
        return new BannersAndColumnsFullImageGroup.ViewHolder(itemView);
    }

    /**
     * Holds two matching sets of views, one per column, so the same onBind can fill either side.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView firstImage;
        private ViewGroup firstTagContainer;
        private TextView firstTitle;
        private View firstDiscountContainer;
        private TextView firtsDiscountNumber;
        private RelativeLayout firstItem;
        private ImageView secondImage;
        private ViewGroup secondTagContainer;
        private TextView secondTitle;
        private View secondDiscountContainer;
        private TextView secondDiscountNumber;
        private RelativeLayout secondItem;

        public ViewHolder(View itemView) {
            super(itemView);
            firstImage = itemView.findViewById(R.id.firstImage);
            firstTagContainer = itemView.findViewById(R.id.firstTagContainer);
            firstTitle = itemView.findViewById(R.id.firstTitle);
            firstDiscountContainer = itemView.findViewById(R.id.firstDiscountContainer);
            firtsDiscountNumber = itemView.findViewById(R.id.firstDiscountNumber);
            firstItem = itemView.findViewById(R.id.firstItem);
            secondImage = itemView.findViewById(R.id.secondImage);
            secondTagContainer = itemView.findViewById(R.id.secondTagContainer);
            secondTitle = itemView.findViewById(R.id.secondTitle);
            secondDiscountContainer = itemView.findViewById(R.id.secondDiscountContainer);
            secondDiscountNumber = itemView.findViewById(R.id.secondDiscountNumber);
            secondItem = itemView.findViewById(R.id.secondItem);
        }
    }
}
