/*
 * Shows a banner image at full screen width in an ImageView, or hides the view when there is
 * nothing to show. The constructor stores the banner and a weak reference to the view. load()
 * checks that the view still exists and that the banner is valid. doLoad() then sizes the view
 * from the banner's aspect ratio and starts an ImageRequest, whose error callback hides the view
 * again.
 */
package com.pellenia.pellenia.insurance.common.views;

import android.support.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.insurance.common.network.models.Banner;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.ScreenUtils;

import java.lang.ref.WeakReference;

public class BannerLoader {
    private static final String LOG_TAG = BannerLoader.class.getSimpleName();

    private final Banner banner;
    /**
     * Held weakly so the loader does not keep the view alive; each step reads it again and stops
     * if it has been collected.
     */
    private final WeakReference<ImageView> weakImageView;

    public BannerLoader(Banner banner, ImageView imageView) {
        this.banner = banner;
        this.weakImageView = new WeakReference<>(imageView);
    }

    public void load() {
        ImageView imageView = weakImageView.get();
        if (imageView != null) {
            if (banner != null) {
                if (banner.isValid()) {
                    imageView.setVisibility(View.VISIBLE);
                    doLoad(ScreenUtils.getScreenWidthInPixels(imageView.getContext()),
                           banner.getWidth(), banner.getHeight(), banner.getUrl());

                } else {
                    // An invalid banner hides the view and is reported through Logger.exception
                    // rather than thrown, so the caller carries on.
                    imageView.setVisibility(View.GONE);
                    Logger.exception(LOG_TAG, new RuntimeException("Invalid banner: " + banner));
                }
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    private void doLoad(float screenWidth, int width, int height, String url) {
        final ImageView imageView = weakImageView.get();
        if (imageView != null) {
            final ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // Scales the banner's height to the screen width and keeps its aspect ratio: a 1080px
            // screen and a 720x240 banner give 1080 * 240 / 720 = 360px, and the cast truncates
            // any fraction.
            layoutParams.height = (int) (screenWidth * height / width);
            layoutParams.width = (int) screenWidth;
            imageView.setLayoutParams(layoutParams);

            ImageRequest imageRequest = new ImageRequest(imageView.getContext(), url, imageView);
            imageRequest.placeHolderResourceId(R.drawable.bg_image_placeholder_horizontal_360)
                    .doNotShowBrokenImage()
                    .execute(new ImageRequest.ImageRequestCallback() {
                        @Override
                        public void onSuccess() { }

                        @Override
                        public void onError() {
                            ImageView imageView = weakImageView.get();
                            if (imageView != null) {
                                // Animates the image's removal within its parent when the image
                                // fails to load.
                                TransitionManager.beginDelayedTransition((ViewGroup) imageView.getParent());
                                imageView.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }
}
