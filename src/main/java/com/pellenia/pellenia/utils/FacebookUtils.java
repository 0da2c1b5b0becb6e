/*
 * Loads the Facebook profile picture of the currently logged-in user into an ImageView with Glide,
 * and does nothing when there is no current token or user id.
 */
package com.pellenia.pellenia.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.facebook.AccessToken;

public class FacebookUtils {

    private FacebookUtils() {
        throw new AssertionError(this.getClass().toString() + " cannot be instantiated.");
    }

    public static void loadProfilePicture(Context context, ImageView imageView) {
        final AccessToken token = AccessToken.getCurrentAccessToken();
        if (token != null) {
            final String userId = token.getUserId();
            if (userId != null) {
                final String imageUrl = "https://graph.facebook.com/" + userId + "/picture?type=large";
                // Bound to the application context, so the request is not tied to an activity
                // lifecycle; dontAnimate skips the crossfade when the image arrives.
                Glide.with(context.getApplicationContext()).load(imageUrl).dontAnimate().into(imageView);
            }
        }
    }
}
