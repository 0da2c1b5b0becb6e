/*
 * Renders a provider component as a video tile: an optional header title, a preview image sized to
 * the screen width, and a tappable area that reports the video URL to the listener. Binding
 * happens only when the component has a non-empty video URL; otherwise the holder is left as it
 * was. ProductFeaturesActivity opens the reported URL with an external view intent.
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
import com.pellenia.pellenia.views.GroupsRecyclerViewAdapter;

import java.util.Collections;

public class ProviderComponentVideoGroup
        extends GroupsRecyclerViewAdapter.Group<ProviderComponent, VideoViewHolder> {

    private final static float IMAGE_RATIO = 0.75f;

    /**
     * Receives video taps; each bound row calls it with its own component's URL.
     */
    private final ProviderComponentListener mListener;

    public ProviderComponentVideoGroup(final int viewType, final ProviderComponent providerComponent,
                                       final ProviderComponentListener listener) {
        super(viewType, Collections.singletonList(providerComponent));
        mListener = listener;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, LayoutInflater inflater) {
        final View layout = inflater
                .inflate(R.layout.provider_component_video, parent, false);
        return new VideoViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        final ProviderComponent providerComponent = getItem(position);
        if (providerComponent != null && StringUtils.isNotEmpty(providerComponent.getVideo())) {
            final Context context = holder.imageVideo.getContext();

            // Visibility is set in both branches so a recycled holder does not keep an earlier
            // title.
            if (StringUtils.isNotEmpty(providerComponent.getTitle())) {
                holder.headerTitle.setVisibility(View.VISIBLE);
                holder.headerTitle.setText(providerComponent.getTitle());
            } else {
                holder.headerTitle.setVisibility(View.GONE);
            }

            // For example, a 1440 px screen with 24 px margins gives 1392 px of width and a
            // preview height of 1044.
            final int width = ScreenUtils.getScreenWidthInPixels(context)
                    - context.getResources().getDimensionPixelSize(R.dimen.provider_component_margin) * 2;
            holder.imageVideo.getLayoutParams().height = (int) (width * IMAGE_RATIO);

            // The preview height is fixed even without an image URL, so the tile keeps its size
            // when no image is loaded.
            if (StringUtils.isNotEmpty(providerComponent.getImage())) {
                new ImageRequest(context, providerComponent.getImage(), holder.imageVideo).execute();
            }
            // The listener captures providerComponent, so each rebind replaces it with one for the
            // newly bound component.
            holder.actionable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onVideoSelected(providerComponent.getVideo());
                }
            });
        }
    }

}
