/*
 * Renders a provider component as a header title followed by one inflated view per component item,
 * each with its own title, text and optional image. Binding clears the container, then walks every
 * item in turn. For each one it inflates a view, fills the texts, sizes and loads the image or
 * hides the image view, and appends the view. All item views use the container's context and the
 * same image height formula as the full-width group.
 */
package com.pellenia.pellenia.products.features.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.products.features.models.ProviderComponent;
import com.pellenia.pellenia.products.features.models.ProviderComponentItem;
import com.pellenia.pellenia.utils.ScreenUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.TextViewUtils;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.Collections;

public class ProviderComponentThreeColumnsGroup
        extends GroupsRecyclerViewAdapter.Group<ProviderComponent, ThreeColumnsViewHolder> {

    /**
     * Height-to-width ratio applied to every item image.
     */
    private final static float IMAGE_RATIO = 0.75f;

    public ProviderComponentThreeColumnsGroup(int viewType, final ProviderComponent providerComponent) {
        super(viewType, Collections.singletonList(providerComponent));
    }

    @Override
    public ThreeColumnsViewHolder onCreateViewHolder(ViewGroup parent, LayoutInflater inflater) {
        final View layout = inflater
                .inflate(R.layout.provider_component_three_columns, parent, false);
        return new ThreeColumnsViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(final ThreeColumnsViewHolder holder, int position) {
        final ProviderComponent component = getItem(position);
        if (component != null) {
            final Context context = holder.threeColumnsItem.getContext();

            TextViewUtils.setTextOrVisibilityGoneIfEmpty(holder.headerTitle, component.getTitle());

            // Recycled holders keep the views added by their previous bind; without clearing, the
            // items would repeat.
            holder.threeColumnsItem.removeAllViews();
            // Items are appended in list order.
            for (final ProviderComponentItem threeColumnsItem : component.getItems()) {
                final View threeColumnsView = LayoutInflater.from(context)
                        .inflate(R.layout.provider_component_three_columns_item, holder.threeColumnsItem, false);

                final ImageView image = (ImageView) threeColumnsView.findViewById(com.pellenia.R.id.image);
                final TextView title = (TextView) threeColumnsView.findViewById(R.id.title);
                final TextView text = (TextView) threeColumnsView.findViewById(R.id.text);

                TextViewUtils.setTextOrVisibilityGoneIfEmpty(title, threeColumnsItem.getTitle());
                TextViewUtils.setTextOrVisibilityGoneIfEmpty(text, threeColumnsItem.getText());

                // Each view is freshly inflated, so the image's visibility reflects only whether
                // this item's URL is non-empty.
                if (StringUtils.isNotEmpty(threeColumnsItem.getImage())) {
                    image.setVisibility(View.VISIBLE);
                    // Width here is the full usable screen width, not a third of it: a 720 px
                    // screen with a 16 px margin gives 720 - 32 = 688 and an image height of 516
                    // for every item.
                    final int width = ScreenUtils.getScreenWidthInPixels(context)
                            - context.getResources().getDimensionPixelSize(R.dimen.provider_component_margin) * 2;
                    image.getLayoutParams().height = (int) (width * IMAGE_RATIO);
                    new ImageRequest(context, threeColumnsItem.getImage(), image).execute();
                } else {
                    image.setVisibility(View.GONE);
                }

                holder.threeColumnsItem.addView(threeColumnsView);
            }
        }
    }
}
