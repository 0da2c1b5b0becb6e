/*
 * Sets a caption and loads a remote image into an ImageView, or logs an exception instead of
 * requesting when no image URL is given.
 */
package com.pellenia.pellenia.insurance.common;

import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;

public class InsuranceImageDrawer {

    private static final String LOG_TAG = InsuranceImageDrawer.class.getSimpleName();

    public void showImage(String imageUrl, String description, ImageView imageView, TextView titleLabel) {
        // The caption is set before the URL check, so it appears even when no image can be
        // requested.
        titleLabel.setText(description);
        if (StringUtils.isNotEmpty(imageUrl)) {
            // The request is built from the view's own context and asks for no placeholder while
            // loading and no broken-image marker on failure.
            new ImageRequest(imageView.getContext(), imageUrl, imageView)
                    .doNotShowBrokenImage()
                    .doNotShowPlaceholderWhileRequesting()
                    .execute();
        } else {
            // A missing URL is logged as an exception rather than thrown, so the caller continues
            // normally.
            Logger.exception(LOG_TAG, new RuntimeException("Missing image url for: " + description));
        }
    }
}
