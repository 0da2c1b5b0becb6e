/*
 * Binds a list of landing items, one per row, into cards inflated from
 * landing_component_three_columns_three_banner_item_full. onCreateViewHolder inflates the card,
 * and ViewHolder looks up its views once. onBindViewHolder then fills them from the ItemLanding at
 * the given position: a description, an optional discount label, the first text tag and a
 * background image. A tap on the card goes to the LandingListener with the item, the component
 * name converted by StringUtils.convertCamelCaseFromSnake, and the position.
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

public class ThreeColumnsThreeBannerGroupFull extends GroupsRecyclerViewAdapter.Group<ItemLanding, ThreeColumnsThreeBannerGroupFull.ViewHolder> {

    /**
     * Receives card taps; each click listener made in onBindViewHolder reads this field only when
     * the tap happens.
     */
    private LandingListener listener;
    /**
     * Component name as given, in snake form; it is converted to camel case on each tap, not once
     * here.
     */
    private String nameComponent;

    public ThreeColumnsThreeBannerGroupFull(int viewType, List<ItemLanding> items,
                                            LandingListener listener, String nameComponent) {
        super(viewType, items);
        this.listener = listener;
        this.nameComponent = nameComponent;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // When getItem returns null, nothing on the holder is touched, so it keeps whatever an
        // earlier bind set.
        final ItemLanding item = getItem(position);
        if(item != null) {
            // Each bind replaces the previous listener, so a recycled card reports the item and
            // position of its latest bind, captured here as final values.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onClick(item,
                            StringUtils.convertCamelCaseFromSnake(nameComponent),
                            position);
                }
            });
            showTags(holder, item);
            holder.category.setText(item.getDescription());
            // The discount box shows only for a non-empty getCategoryPriceDescription, which reads
            // the item's own discount_description field rather than its price; otherwise it is set
            // GONE so a recycled card does not keep an earlier label.
            if(StringUtils.isNotEmpty(item.getCategoryPriceDescription())) {
                holder.discountContainer.setVisibility(View.VISIBLE);
                holder.discountNumber.setText(item.getCategoryPriceDescription());
            } else {
                holder.discountContainer.setVisibility(View.GONE);
            }

            // No request is made for an empty URL; the view is cleared so it does not keep the
            // image of an earlier item.
            if (StringUtils.isNotEmpty(item.getImageUrl())) {
                new ImageRequest(holder.imageBackground.getContext(), item.getImageUrl(), holder.imageBackground).execute();
            } else {
                holder.imageBackground.setImageDrawable(null);
            }
        }
    }

    // Shows only the first text tag of the item
    private void showTags(ViewHolder holder, ItemLanding item) {
        // Old tag views are removed before adding, so rebinding a recycled card does not stack
        // tags; the loop adds only the first tag whose isTypeText is true and adds nothing if none
        // is.
        if(CollectionUtils.isNotEmpty(item.getTags())) {
            holder.tagContainer.removeAllViews();
            for (Tag tag : item.getTags()) {
                if (tag.isTypeText()) {
                    TagHelper.INSTANCE.showTagText(holder.container.getContext(), holder.tagContainer, tag);
                    break;
                }
            }
        } else {
            holder.tagContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, LayoutInflater inflater) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.landing_component_three_columns_three_banner_item_full, parent, false);
        return new ViewHolder(view);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView category;
        private View discountContainer;
        private TextView discountNumber;
        private ImageView imageBackground;
        private View container;
        private ViewGroup tagContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            category = itemView.findViewById(R.id.category);
            discountContainer = itemView.findViewById(R.id.discountContainer);
            discountNumber = itemView.findViewById(R.id.discountNumber);
            imageBackground = itemView.findViewById(R.id.imageBackground);
            // Clicks go to the R.id.itemContainer view found inside the row, not to itemView
            // itself.
            container = itemView.findViewById(R.id.itemContainer);
            tagContainer = itemView.findViewById(R.id.tagContainer);
        }
    }
}
