/*
 * Shows landing items two per row, each cell with an image, tags, a title and one discount line.
 * The constructor pairs the item list with LandingHelper.setupPairs. Each bind passes both sides
 * of a pair through one onBind, with a flat index per cell. Clicks go to the LandingListener along
 * with the converted component name and that index.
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

public class BannersAndColumnsGroup extends GroupsRecyclerViewAdapter.Group<Pair<ItemLanding, ItemLanding>, BannersAndColumnsGroup.ViewHolder> {

    private LandingListener listener;
    private String nameComponent;

    public BannersAndColumnsGroup(int groupId, List<ItemLanding> banners, LandingListener listener, String nameComponent) {
        // Each row holds a pair of items; onBind skips a side that is null.
        super(groupId, LandingHelper.setupPairs(banners));
        this.listener = listener;
        this.nameComponent = nameComponent;
    }

    @Override
    public void onBindViewHolder(BannersAndColumnsGroup.ViewHolder holder, int position) {
        Pair<ItemLanding, ItemLanding> twoBanners = getItem(position);
        // Row index to flat item index, two items per row. For example, row 2 becomes 4 for the
        // left cell and 5 for the right cell.
        position = 2 * position;
        onBind(holder.firstImage, holder.firstTagContainer, holder.firtsTitle, holder.firstDiscount,
                holder.firstItem, twoBanners.first, nameComponent, position);
        onBind(holder.secondImage, holder.secondTagContainer, holder.secondTitle, holder.secondDiscount,
                holder.secondItem, twoBanners.second, nameComponent, position + 1);
    }

    /**
     * Fills one cell. A null item leaves the cell's views untouched. Otherwise it binds the click,
     * image, tags, title and discount text.
     */
    private void onBind(ImageView image, ViewGroup tagContainer, TextView title, TextView discount,
                        RelativeLayout item, final ItemLanding itemLanding, final String name, final int position) {
        if (itemLanding != null) {
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener the click does nothing.
                    if (listener != null)
                        listener.onClick(itemLanding, StringUtils.convertCamelCaseFromSnake(name), position);
                }
            });
            // An empty URL makes no image request and clears the ImageView instead.
            if (StringUtils.isNotEmpty(itemLanding.getImageUrl()))
                new ImageRequest(image.getContext(), itemLanding.getImageUrl(), image).execute();
            else
                image.setImageDrawable(null);

            showTags(tagContainer, itemLanding);

            title.setText(itemLanding.getDescription());
            // The discount description wins over the category price description. With neither, the
            // view becomes INVISIBLE, which keeps its space in the layout, unlike GONE.
            if (StringUtils.isNotEmpty(itemLanding.getDiscountDescription())) {
                discount.setVisibility(View.VISIBLE);
                discount.setText(itemLanding.getDiscountDescription());
            } else if (StringUtils.isNotEmpty(itemLanding.getCategoryPriceDescription())) {
                discount.setVisibility(View.VISIBLE);
                discount.setText(itemLanding.getCategoryPriceDescription());
            } else {
                discount.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void showTags(ViewGroup tagContainer, ItemLanding itemLanding) {
        // Shows only the first tag of text type, after clearing views left by a recycled binding.
        // If no tag is of text type, the container ends up empty. With no tags, the container is
        // hidden.
        if (CollectionUtils.isNotEmpty(itemLanding.getTags())) {
            tagContainer.removeAllViews();
            for (Tag tag : itemLanding.getTags()) {
                if (tag.isTypeText()) {
                    TagHelper.INSTANCE.showTagText(tagContainer.getContext(), tagContainer, tag);
                    // Stops after one text tag, so later ones are not added.
                    return;
                }
            }
        } else {
            tagContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public BannersAndColumnsGroup.ViewHolder onCreateViewHolder(ViewGroup parent, LayoutInflater layoutInflater) {
        View itemView = layoutInflater.inflate(R.layout.landing_component_two_columns_two_banner_item, parent, false);
        return new BannersAndColumnsGroup.ViewHolder(itemView);
    }

    /**
     * Holds one set of views per column, so onBind can fill either side the same way.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView firstImage;
        private ViewGroup firstTagContainer;
        private TextView firtsTitle;
        private TextView firstDiscount;
        private RelativeLayout firstItem;
        private ImageView secondImage;
        private ViewGroup secondTagContainer;
        private TextView secondTitle;
        private TextView secondDiscount;
        private RelativeLayout secondItem;

        public ViewHolder(View itemView) {
            super(itemView);
            firstImage = itemView.findViewById(R.id.firstImage);
            firstTagContainer = itemView.findViewById(R.id.firstTagContainer);
            firtsTitle = itemView.findViewById(R.id.firtsTitle);
            firstDiscount = itemView.findViewById(R.id.firstDiscount);
            firstItem = itemView.findViewById(R.id.firstItem);
            secondImage = itemView.findViewById(R.id.secondImage);
            secondTagContainer = itemView.findViewById(R.id.secondTagContainer);
            secondTitle = itemView.findViewById(R.id.secondTitle);
            secondDiscount = itemView.findViewById(R.id.secondDiscount);
            secondItem = itemView.findViewById(R.id.secondItem);
        }
    }
}
