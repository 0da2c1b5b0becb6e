/*
 * Shows one component as a tappable banner image that opens or closes a block of paragraphs
 * beneath it. The constructor wraps the component in a one-element list for the parent Group and
 * reads the screen width once. onBindViewHolder sizes the image to that width, starts its load,
 * hides the paragraph block and rebuilds it from the component's paragraph list. The isCollapse
 * flag belongs to the group rather than to the holder, and the click listener reads and flips it
 * to choose between animating the block in and hiding it.
 */
package com.pellenia.pellenia.landing.groups;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.landing.LandingListener;
import com.pellenia.pellenia.landing.helpers.LandingHelper;
import com.pellenia.pellenia.landing.models.Component;
import com.pellenia.pellenia.landing.models.ItemLanding;
import com.pellenia.pellenia.landing.models.Paragraph;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.ScreenUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.ViewUtils;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.Collections;

public class DropDownBannerGroup extends GroupsRecyclerViewAdapter.Group<Component, DropDownBannerGroup.ViewHolder> {

    /**
     * Pixel width captured once in the constructor; updateImageHeight scales the banner to this
     * value on every bind.
     */
    private final int screenWidth;
    /**
     * Starts true to match the hidden paragraph block; each bind resets it to true while hiding
     * the container, so the first tap after a bind expands.
     */
    private boolean isCollapse = true;
    private String color;
    private LandingListener listener;

    public DropDownBannerGroup(int id, Component component, String color,  Context context, LandingListener listener) {
        super(id, Collections.singletonList(component));
        this.color = color;
        this.listener = listener;
        screenWidth = ScreenUtils.getScreenWidthInPixels(context);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Component component = getItem(position);
        if (component != null) {
            // Only the first ItemLanding of the component supplies the banner image and its size.
            ItemLanding itemLanding = component.getItemLandings().get(0);
            if (StringUtils.isNotEmpty(itemLanding.getImageUrl())) {

                updateImageHeight(itemLanding, holder.image);

                new ImageRequest(holder.image.getContext(), itemLanding.getImageUrl(), holder.image).execute();
            }
        }
        // Each bind returns to the collapsed state, so a recycled view does not show paragraphs
        // left expanded by an earlier bind.
        holder.container.setVisibility(View.GONE);
        isCollapse = true;
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isCollapse) {
                    isCollapse = false;
                    ViewUtils.makeViewVisibleAnimated(holder.sceneRoot, holder.container, null);
                } else {
                    isCollapse = true;
                    holder.container.setVisibility(View.GONE);
                }

            }
        });

        // Old children are removed only inside this check, so they are cleared just when a new set
        // of paragraphs is about to be added.
        if (component != null && CollectionUtils.isNotEmpty(component.getParagraphList())) {
            holder.container.removeAllViews();
            for (Paragraph paragraph : component.getParagraphList()) {
                LandingHelper.addParagraphs(paragraph, holder.container, color, holder.container.getContext(), listener);
            }
        }
    }

    /**
     * Keeps the image's aspect ratio at full screen width: height = imageHeight × screenWidth /
     * imageWidth, computed as a double and truncated to int. For example, a 600×300 image on a
     * 1080-pixel screen gets 300 × 1080 / 600 = 540.
     */
    private void updateImageHeight(ItemLanding itemLanding, ImageView imageView) {
        final ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

        final double ratio = (double) itemLanding.getHeight() * screenWidth / itemLanding.getWidth();

        layoutParams.height = (int) ratio;
        imageView.setLayoutParams(layoutParams);
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, LayoutInflater inflater) {
        final View itemView = inflater.inflate(R.layout.landing_component_dropdown_banner, parent, false);

        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private LinearLayout container;
        private FrameLayout sceneRoot;

        public ViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.banner_image);
            container = (LinearLayout) itemView.findViewById(R.id.paragraph);
            sceneRoot = (FrameLayout) itemView.findViewById(R.id.sceneRoot);

        }
    }
}
