/*
 * Shows each item landing as its own banner cell with a title, an optional discount line, an image
 * and at most one text tag. Unlike the paired groups, the list goes to the parent Group unchanged,
 * so a position is an item index. onBindViewHolder sets a click that reports the item, the
 * component name converted from snake case to camel case, and the position. It then fills the tag,
 * text and image views.
 */
package com.pellenia.pellenia.landing.groups;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.landing.LandingListener;
import com.pellenia.pellenia.landing.models.ItemLanding;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.products.network.models.Tag;
import com.pellenia.pellenia.products.views.TagHelper;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.List;

public class ThreeColumnsThreeBannerGroup extends GroupsRecyclerViewAdapter.Group<ItemLanding, ThreeColumnsThreeBannerGroup.ViewHolder> {

    private LandingListener listener;
    private String nameComponent;

    public ThreeColumnsThreeBannerGroup(int id, List<ItemLanding> itemLandings, LandingListener listener, String nameComponent) {
        super(id, itemLandings);

        this.listener = listener;
        this.nameComponent = nameComponent;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ItemLanding item = getItem(position);
        if (item != null) {
            // The listener is replaced on each bind so the captured item and position match the
            // current data; the name conversion runs when the cell is tapped, not at bind.
            holder.itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(item, StringUtils.convertCamelCaseFromSnake(nameComponent), position);
                }
            });
            showTags(holder, item);
            holder.titleCategory.setText(item.getDescription());
            // The discount description takes priority over the category price description. With an
            // empty discount and a set category price, the category price is shown; with both
            // empty, the line is hidden.
            if (StringUtils.isNotEmpty(item.getDiscountDescription())) {
                holder.discount.setVisibility(View.VISIBLE);
                holder.discount.setText(item.getDiscountDescription());
            } else if (StringUtils.isNotEmpty(item.getCategoryPriceDescription())){
                holder.discount.setVisibility(View.VISIBLE);
                holder.discount.setText(item.getCategoryPriceDescription());
            } else {
                holder.discount.setVisibility(View.GONE);
            }
            if (StringUtils.isNotEmpty(item.getImageUrl())) {
                new ImageRequest(holder.imageThreeBanner.getContext(), item.getImageUrl(), holder.imageThreeBanner).execute();
            } else {
                // Clearing the drawable stops a recycled cell from keeping an earlier item's image
                // when this item has no URL.
                holder.imageThreeBanner.setImageDrawable(null);
            }
        }
    }

    /**
     * The container is cleared first. Because of the break, only the first text-type tag is shown,
     * and tags of other types are passed over. Without tags, the container is hidden.
     */
    private void showTags(ViewHolder holder, ItemLanding itemLanding) {
        if (CollectionUtils.isNotEmpty(itemLanding.getTags())) {
            holder.tagContainer.removeAllViews();
            for (Tag tag : itemLanding.getTags()) {
                if (tag.isTypeText()) {
                    TagHelper.INSTANCE.showTagText(holder.itemContainer.getContext(), holder.tagContainer, tag);
                    break;
                }
            }
        } else {
            holder.tagContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, LayoutInflater inflater) {
        final View itemView = inflater.inflate(R.layout.landing_component_three_columns_three_banner_item, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Views are looked up once per inflated cell; itemContainer takes the click, and its context
     * is also used to build text tags.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleCategory;
        private TextView discount;
        private ImageView imageThreeBanner;
        private View itemContainer;
        private ViewGroup tagContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            titleCategory = (TextView) itemView.findViewById(R.id.title_category);
            discount = (TextView) itemView.findViewById(R.id.discount);
            imageThreeBanner = (ImageView) itemView.findViewById(R.id.image_threebanner);
            itemContainer = itemView.findViewById(R.id.itemContainer);
            tagContainer = (ViewGroup) itemView.findViewById(R.id.tagContainer);
        }
    }
}
