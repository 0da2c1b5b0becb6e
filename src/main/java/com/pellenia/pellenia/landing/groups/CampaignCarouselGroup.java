/*
 * Shows one landing component as a campaign block: an optional header image above a horizontal
 * carousel of items. The header image is sized to the screen width from its aspect ratio, then
 * loaded with a placeholder. It becomes clickable only when the header names a type, an id and a
 * description. The carousel gets a new horizontal layout manager and a CampaignCarouselAdapter on
 * every bind with a non-null component.
 */
package com.pellenia.pellenia.landing.groups;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.landing.LandingListener;
import com.pellenia.pellenia.landing.adapters.CampaignCarouselAdapter;
import com.pellenia.pellenia.landing.models.Component;
import com.pellenia.pellenia.landing.models.Header;
import com.pellenia.pellenia.landing.models.ItemLanding;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.utils.ScreenUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.Collections;

public class CampaignCarouselGroup extends GroupsRecyclerViewAdapter.Group<Component, CampaignCarouselGroup.ViewHolder> {

    private static final String LOG_TAG = CampaignCarouselGroup.class.getSimpleName();

    private LandingListener listener;
    private String nameComponent;

    public CampaignCarouselGroup(int groupId, Component component, LandingListener listener, String nameComponent) {
        super(groupId, Collections.singletonList(component));
        this.listener = listener;
        this.nameComponent = nameComponent;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Component component = getItem(position);
        if (component != null) {
            Header header = component.getHeader();
            if (header != null) {
                // Without a header URL no image is requested and the view's height is left alone.
                if (StringUtils.isNotEmpty(header.getUrl())) {
                    Context context = holder.headerImage.getContext();
                    // The height is set before the request, so the view already has the header's
                    // proportions while the image loads.
                    setupCampaignCarouselHeaderImageHeight(context, header, holder.headerImage);

                    // On load failure, a broken-image picture on a dark background is shown in
                    // place of the header.
                    new ImageRequest(context, header.getUrl(), holder.headerImage)
                            .placeHolderResourceId(R.drawable.bg_image_placeholder_horizontal_360)
                            .showBrokenImageDarkBackgroundOnError()
                            .execute();
                }
                // The header gets a click handler only when type, id and description are all
                // non-empty. Those three values build the ItemLanding that is reported on a click.
                if (StringUtils.isNotEmpty(header.getType()) && StringUtils.isNotEmpty(header.getId()) && StringUtils.isNotEmpty(header.getDescription())) {
                    final ItemLanding itemLanding = new ItemLanding(header.getType(), header.getId(), header.getDescription());
                    holder.actionableHeaderImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Appends "Header" to the component name before the snake-to-camel
                            // conversion, so header clicks are reported under a separate name from
                            // item clicks, always at position 0.
                            listener.onClick(itemLanding, StringUtils.convertCamelCaseFromSnake(nameComponent+"Header"), 0);
                        }
                    });
                }
            }
            // The carousel is set up for any non-null component, whether or not it has a header.
            holder.carousel.setLayoutManager(new LinearLayoutManager(holder.carousel.getContext(), LinearLayoutManager.HORIZONTAL, false));
            holder.carousel.setAdapter(new CampaignCarouselAdapter(component.getItemLandings(), listener, nameComponent));
        }
    }

    private void setupCampaignCarouselHeaderImageHeight(Context context, Header header, ImageView headerImage) {
        ViewGroup.LayoutParams layoutParams = headerImage.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidthInPixels(context);
        // Header height scaled by screenWidth/width, then truncated. For example, a 720x360 header
        // on a 1080-pixel screen gives 360*1080/720 = 540.
        layoutParams.height = (int) ((double) header.getHeight() * screenWidth / header.getWidth());
        headerImage.setLayoutParams(layoutParams);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, LayoutInflater layoutInflater) {
        View itemView = layoutInflater.inflate(R.layout.offer_component_campaign_carousel, parent, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView carousel;
        private ImageView headerImage;
        /**
         * A view separate from headerImage receives the header clicks.
         */
        final View actionableHeaderImage;

        public ViewHolder(View itemView) {
            super(itemView);
            carousel = itemView.findViewById(R.id.carousel);
            headerImage = itemView.findViewById(R.id.headerImage);
            actionableHeaderImage = itemView.findViewById(R.id.actionableHeader);
        }
    }
}
