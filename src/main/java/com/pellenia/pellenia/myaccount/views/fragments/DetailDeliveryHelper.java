/*
 * Appends width, height and scale parameters to a static map URL so the fetched image matches the
 * ImageView's layout height and the screen width less margins, both in density-independent units.
 */
package com.pellenia.pellenia.myaccount.views.fragments;

import android.content.Context;
import android.widget.ImageView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.utils.ScreenUtils;

import java.util.Locale;

public class DetailDeliveryHelper {

    private DetailDeliveryHelper() {
        throw new AssertionError(getClass().toString() + " cannot be instantiated.");
    }

    public static String createStaticMapUrl(Context context, ImageView mapSnapshot, String mapUrl) {
        final double density = ScreenUtils.getDensity(context);

        int imageHeightInPixels = mapSnapshot.getLayoutParams().height;
        int imageHeight = (int) (imageHeightInPixels / density);

        int screenWidth = ScreenUtils.getScreenWidthInPixels(context);
        int imageMargin = context.getResources().getDimensionPixelSize(R.dimen.purchases_fulfillment_map_snapshot_margin);
        int totalMargin = imageMargin * 2;

        // Width in dp: at density 2 with a 200 px height, height is 100 dp; a 1080 px screen minus
        // 32 px of margins gives 1048 / 200 * 100 = 524.
        int imageWidth = (int) ((screenWidth - totalMargin) / (double) imageHeightInPixels * (double) imageHeight);

        return  String.format(Locale.US, "%s&width=%d&height=%d&scale=%f", mapUrl, imageWidth, imageHeight, density);
    }
}
