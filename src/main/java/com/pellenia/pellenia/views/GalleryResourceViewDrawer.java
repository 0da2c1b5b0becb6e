/*
 * Loads the picture for one gallery resource into an image view and toggles a play-button overlay.
 * The first overload finds both views inside a container by id and hands them to the second. The
 * second picks a URL by resource kind, builds an ImageRequest, and runs it with a shared
 * placeholder and fit-center scaling.
 */
package com.pellenia.pellenia.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.models.ProductResource;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.utils.StringUtils;

public class GalleryResourceViewDrawer {

    public static void drawResource(final Context context, ProductResource resource, View view,
                                    int defaultWidth) {
        drawResource(context, resource, (ImageView)view.findViewById(R.id.ivGalleryResourceImage),
                (ImageView) view.findViewById(R.id.ivGalleryVideoPlay), defaultWidth);
    }

    public static void drawResource(final Context context, ProductResource resource,
                                    ImageView imageView, ImageView playButton, final int defaultWidth) {
        ImageRequest request = null;
        // The play button is hidden first and shown only for a video with a thumbnail, so a reused
        // view doesn't keep the overlay from an earlier resource.
        playButton.setVisibility(View.GONE);
        if (resource.isImage()) {
            if (StringUtils.isNotEmpty(resource.getUrl())) {
                request = new ImageRequest(context, resource.getUrl(), imageView);
                if(resource.getMaxWidth() != null)
                    request.widthInPixels(defaultWidth, resource.getMaxWidth());
            }
        } else if(resource.isVideo()) {
            if(StringUtils.isNotEmpty(resource.getThumbUrl())) {
                request = new ImageRequest(context, resource.getThumbUrl(), imageView);
                playButton.setVisibility(View.VISIBLE);
            }
        } else {
            if(resource.isNoImage() && StringUtils.isNotEmpty(resource.getUrl())) {
                request = new ImageRequest(context, resource.getUrl(), imageView);
            }
        }

        // No request exists when the kind matches no branch or its URL is empty. In that case
        // nothing is loaded and the image view keeps its current content.
        if (request != null)
            request.placeHolderResourceId(R.drawable.bg_image_placeholder_300dp)
                    .scaleType(ImageView.ScaleType.FIT_CENTER)
                    .execute();
    }
}
