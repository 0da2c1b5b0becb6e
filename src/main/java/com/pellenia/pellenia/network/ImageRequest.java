/*
 * Builds and starts one Glide image load into an ImageView. The chained setters only change fields
 * and return this; execute reads those fields once to assemble the Glide request and attaches a
 * listener. On success the listener applies the chosen scale type, and it reports the outcome to
 * an optional callback. Setter order matters, because later calls overwrite the same fields. An
 * empty URL is resolved without Glide.
 */
package com.pellenia.pellenia.network;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.ScreenUtils;
import com.pellenia.pellenia.utils.StringUtils;

/**
 * Loads a remote image into an ImageView (Glide). By default a placeholder shows while loading and
 * a broken-image drawable on error; the image is fitted inside the view, at most the requested
 * width when one is given.
 * Example: new ImageRequest(context, url, imageView).placeHolderResourceId(R.drawable.x).execute();
 */
public class ImageRequest {

    private static final String LOG_TAG = ImageRequest.class.getSimpleName();

    private final Context mContext;
    private final String mUrl;
    private final ImageView mImageView;

    /**
     * Both the placeholder and the error drawable are on unless a setter turns them off.
     */
    private int mPlaceHolderResourceId = R.drawable.bg_image_placeholder_100dp;
    private boolean mShowPlaceholder = true;
    private int mErrorResourceId = R.drawable.bg_broken_image;
    private boolean mShowBrokenImage = true;
    /**
     * Null leaves the view's scale type untouched.
     */
    private ImageView.ScaleType mScaleType;
    /**
     * Picks centerCrop over fitCenter in execute. scaleType() alone does not change it.
     */
    private boolean mCenterCrop;
    /**
     * Zero means no size override. Only widthInPixels sets it, and only with a positive width.
     */
    private int mWidth;
    private boolean mTranscodeToBitmapIfSvg;

    public ImageRequest(Context context, String url, ImageView imageView) {
        mContext = context;
        mUrl = url;
        mImageView = imageView;
    }

    /**
     * This also re-enables the placeholder, so calling it after
     * doNotShowPlaceholderWhileRequesting undoes that call.
     */
    public ImageRequest placeHolderResourceId(int placeHolderResourceId) {
        mPlaceHolderResourceId = placeHolderResourceId;
        mShowPlaceholder = true;
        return this;
    }

    public ImageRequest doNotShowPlaceholderWhileRequesting() {
        mShowPlaceholder = false;
        return this;
    }

    /**
     * Like placeholderResourceId, this re-enables the error drawable even after
     * doNotShowBrokenImage.
     */
    public ImageRequest showBrokenImageDarkBackgroundOnError() {
        mErrorResourceId = R.drawable.bg_broken_image_dark;
        mShowBrokenImage = true;
        return this;
    }

    public ImageRequest doNotShowBrokenImage() {
        mShowBrokenImage = false;
        return this;
    }

    /**
     * The scale type the view gets once the image is loaded.
     */
    public ImageRequest scaleType(ImageView.ScaleType scaleType) {
        mScaleType = scaleType;
        return this;
    }

    /**
     * Sets both the Glide transformation and the view's scale type. A later scaleType() call
     * changes only the scale type.
     */
    public ImageRequest fitCenterInside() {
        mCenterCrop = false;
        mScaleType = ImageView.ScaleType.CENTER_INSIDE;
        return this;
    }

    public ImageRequest fitCenterCrop() {
        mCenterCrop = true;
        mScaleType = ImageView.ScaleType.CENTER_CROP;
        return this;
    }

    /**
     * Loads the image at this width in pixels, never more than maxWidth (null: no limit).
     */
    public ImageRequest widthInPixels(Integer width, Integer maxWidth) {
        // For example, width 800 with maxWidth 600 gives 600, and width 400 with maxWidth null or
        // 0 gives 400. A null or non-positive width keeps the previous value.
        if (width != null && width > 0) {
            mWidth = maxWidth != null && maxWidth > 0 ? Math.min(width, maxWidth) : width;
        }
        return this;
    }

    /**
     * A null dp value leaves the width unchanged; otherwise ScreenUtils.getPixels' result goes
     * through the same clamping.
     */
    public ImageRequest widthInDps(Integer widthInDps, Integer maxWidth) {
        if (widthInDps != null) {
            widthInPixels(ScreenUtils.getPixels(mContext, widthInDps), maxWidth);
        }
        return this;
    }

    /**
     * SVG images are loaded as bitmaps.
     */
    public ImageRequest setTranscodeToBitmapIfSvg() {
        mTranscodeToBitmapIfSvg = true;
        return this;
    }

    public void execute() {
        execute(null);
    }

    public void execute(final ImageRequestCallback callback) {
        // With no view, execute returns silently and the callback is never called.
        if (mImageView == null) {
            return;
        }
        // The error drawable takes precedence over the placeholder. onError runs synchronously,
        // before execute returns.
        if (StringUtils.isEmpty(mUrl)) {
            // Nothing to load: the view shows what a failed load shows.
            if (mShowBrokenImage) {
                mImageView.setImageResource(mErrorResourceId);
            } else if (mShowPlaceholder) {
                mImageView.setImageResource(mPlaceHolderResourceId);
            }
            if (callback != null) {
                callback.onError();
            }
            return;
        }
        try {
            // dontAnimate makes the placeholder, image and error drawable swap without a
            // crossfade.
            DrawableRequestBuilder<String> request = Glide.with(mContext).load(mUrl).dontAnimate();
            if (mShowPlaceholder) {
                request = request.placeholder(mPlaceHolderResourceId);
            }
            if (mShowBrokenImage) {
                request = request.error(mErrorResourceId);
            }
            // With centerCrop, mWidth is ignored. With fitCenter and mWidth 600, override(600,
            // 600) limits the decoded image to a 600 by 600 box.
            if (mCenterCrop) {
                request = request.centerCrop();
            } else {
                request = request.fitCenter();
                if (mWidth > 0) {
                    request = request.override(mWidth, mWidth);
                }
            }
            // The suffix test runs on the lowercased URL, so ".SVG" matches but "x.svg?v=2" does
            // not. dontTransform replaces the crop or fit chosen above.
            if (mTranscodeToBitmapIfSvg && mUrl.toLowerCase().endsWith(".svg")) {
                request = request.dontTransform();
            }
            request.listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    // Both listener methods return false, so Glide still does its default work of
                    // showing the error drawable or the loaded image.
                    Logger.w(LOG_TAG, "Could not load image " + model);
                    if (callback != null) {
                        callback.onError();
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                               boolean isFromMemoryCache, boolean isFirstResource) {
                    // The scale type is applied only on success, so the placeholder and error
                    // drawables keep the view's earlier scale type.
                    if (mScaleType != null) {
                        mImageView.setScaleType(mScaleType);
                    }
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    return false;
                }
            }).into(mImageView);
        } catch (IllegalArgumentException exception) {
            // Glide refuses requests for a destroyed activity.
            Logger.w(LOG_TAG, "Image request not started: " + exception.getMessage());
        }
    }

    /**
     * Told once whether the image could be shown.
     */
    public interface ImageRequestCallback {
        void onSuccess();

        void onError();
    }
}
