/*
 * Renders one provider component as a row with a title, text and an optional image sized to the
 * screen width. Binding fills the texts first. The image view is then either shown, with its
 * height fixed to three quarters of the usable width, and loaded; or it is hidden when the
 * component has no image URL.
 */
package com.pellenia.pellenia.products.features.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.products.features.models.ProviderComponent;
import com.pellenia.pellenia.utils.ScreenUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.TextViewUtils;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.Collections;

public class ProviderComponentFullWidthImageGroup
        extends GroupsRecyclerViewAdapter.Group<ProviderComponent, FullWidthImageViewHolder> {

    /**
     * Height-to-width ratio of the image; 0.75 gives a 4:3 box.
     */
    private final static float IMAGE_RATIO = 0.75f;

    public ProviderComponentFullWidthImageGroup(final int viewType, final ProviderComponent featureElement) {
        super(viewType, Collections.singletonList(featureElement));
    }

    @Override
    public FullWidthImageViewHolder onCreateViewHolder(ViewGroup parent, LayoutInflater inflater) {
        final View layout = inflater
                .inflate(R.layout.provider_component_full_width_image, parent, false);
        return new FullWidthImageViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(final FullWidthImageViewHolder holder, int position) {
        final ProviderComponent component = getItem(position);
        if (component != null) {
            TextViewUtils.setTextOrVisibilityGoneIfEmpty(holder.title, component.getTitle());
            TextViewUtils.setTextOrVisibilityGoneIfEmpty(holder.text, component.getText());

            // Visibility is set in both branches because a recycled holder may still be showing
            // the last component's image.
            if (StringUtils.isNotEmpty(component.getImage())) {
                holder.image.setVisibility(View.VISIBLE);
                final Context context = holder.image.getContext();
                // Usable width is the screen width minus the margin on each side: with a 1080 px
                // screen and a 16 px margin, width is 1048 and the height becomes 786.
                final int width = ScreenUtils.getScreenWidthInPixels(context)
                        - context.getResources().getDimensionPixelSize(R.dimen.provider_component_margin) * 2;
                // Set before the request runs so the row reserves its final height while the image
                // loads.
                holder.image.getLayoutParams().height = (int) (width * IMAGE_RATIO);
                new ImageRequest(holder.image.getContext(), component.getImage(), holder.image).execute();
            } else {
                holder.image.setVisibility(View.GONE);
            }
        }
    }
}
