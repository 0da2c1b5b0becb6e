/*
 * Shows item landings two per row, and each half has an image and a description in the group's
 * color. The constructor pairs the list through LandingHelper.setupPairs. onBindViewHolder binds
 * each member of a pair with onBind, which skips a null member and clears the image when there is
 * no URL.
 */
package com.pellenia.pellenia.landing.groups;

import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.landing.helpers.LandingHelper;
import com.pellenia.pellenia.landing.models.ItemLanding;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.List;

public class ServiceBarGroup extends GroupsRecyclerViewAdapter.Group<Pair<ItemLanding, ItemLanding>, ServiceBarGroup.ViewHolder> {

    private String color;

    /**
     * The list is turned into pairs before it reaches the parent Group, so positions count rows
     * rather than items.
     */
    public ServiceBarGroup(int id, List<ItemLanding> itemLandings, String color) {
        super(id, LandingHelper.setupPairs(itemLandings));
        this.color = color;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Pair<ItemLanding, ItemLanding> item = getItem(position);
        onBind(holder.firtsImage, holder.firstDescription, item.first);
        onBind(holder.secondImage, holder.secondDescription, item.second);
    }

    /**
     * The text color is parsed from the color string on each bind. Clearing the drawable when
     * there is no URL stops a recycled view from showing the previous image.
     */
    private void onBind(ImageView image, TextView description, ItemLanding itemLanding) {
        if (itemLanding != null) {
            description.setText(itemLanding.getDescription());
            description.setTextColor(StringUtils.parseColor(color));
            if (StringUtils.isNotEmpty(itemLanding.getImageUrl())) {
                new ImageRequest(image.getContext(), itemLanding.getImageUrl(), image).execute();
            } else {
                image.setImageDrawable(null);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, LayoutInflater inflater) {
        final View itemView = inflater.inflate(R.layout.landing_component_servicebar_item, parent, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * firtsImage is bound to the firstImage view id, and onBindViewHolder pairs it with
         * firstDescription for item.first.
         */
        private ImageView firtsImage;
        private TextView firstDescription;
        private ImageView secondImage;
        private TextView secondDescription;

        public ViewHolder(View itemView) {
            super(itemView);
            firtsImage = (ImageView) itemView.findViewById(R.id.firstImage);
            firstDescription = (TextView) itemView.findViewById(R.id.firstDescription);
            secondImage = (ImageView) itemView.findViewById(R.id.secondImage);
            secondDescription = (TextView) itemView.findViewById(R.id.secondDescription);
        }
    }
}
