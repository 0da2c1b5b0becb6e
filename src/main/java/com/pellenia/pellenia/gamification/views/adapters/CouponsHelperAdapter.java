/*
 * Fills one coupon card's views from a Coupon model: it sets four texts, loads the image from its
 * URL and tints it once the image arrives, and applies a rounded background plus text colors
 * parsed from the coupon's strings. Any color that parses to Color.TRANSPARENT is skipped, so that
 * view keeps its current color. The background becomes a ripple on Lollipop and later, and a
 * pressed/focused state list on older versions; both are built over the same rounded shape.
 */
package com.pellenia.pellenia.gamification.views.adapters;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.StateSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.gamification.network.models.home.Account;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.utils.ScreenUtils;
import com.pellenia.pellenia.utils.StringUtils;

public class CouponsHelperAdapter {

    public void setupItem(@NonNull final Account.Coupon coupon,
                          @NonNull final View container,
                          @NonNull final ImageView imageView,
                          @NonNull TextView firstTitle,
                          @NonNull TextView firstSubTitle,
                          @NonNull TextView secondTitle,
                          @NonNull TextView secondSubTitle) {
        // The text is set before any color is applied; the colors below change only views whose
        // color string parses to something other than TRANSPARENT.
        firstTitle.setText(coupon.getFirstTitle());
        firstSubTitle.setText(coupon.getFirstSubtitle());
        secondTitle.setText(coupon.getSecondTitle());
        secondSubTitle.setText(coupon.getSecondSubtitle());

        // With an empty or missing URL no request is made, and the ImageView is left as it is.
        if (StringUtils.isNotEmpty(coupon.getImageUrl())) {
            new ImageRequest(imageView.getContext(), coupon.getImageUrl(), imageView)
                    .scaleType(ImageView.ScaleType.FIT_CENTER)
                    .doNotShowPlaceholderWhileRequesting()
                    .execute(new ImageRequest.ImageRequestCallback() {
                        @Override
                        public void onSuccess() {
                            // The tint is applied only after a successful load, so it affects the
                            // newly loaded image; a failed load does nothing.
                            setImageColor(imageView, coupon.getImageColor());
                        }

                        @Override
                        public void onError() {

                        }
                    });
        }

        setBackgroundColor(container, coupon.getBackgroundColor());
        setTextColor(firstTitle, coupon.getFirstColor());
        // Each title shares its color with the subtitle below it: the first pair uses
        // getFirstColor and the second pair uses getSecondColor.
        setTextColor(firstSubTitle, coupon.getFirstColor());
        setTextColor(secondTitle, coupon.getSecondColor());
        setTextColor(secondSubTitle, coupon.getSecondColor());
    }

    private void setBackgroundColor(@NonNull View view,
                                    @Nullable String backgroundColor) {
        final int color = StringUtils.parseColor(backgroundColor);

        // Color.TRANSPARENT is 0, so a color string that parses to 0 leaves the container's
        // existing background in place.
        if (color != Color.TRANSPARENT) {
            doSetBackground(view, getRoundDrawable(view.getContext(), color));
        }
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    private void doSetBackground(@NonNull View view,
                                 @NonNull Drawable drawable) {
        // Lollipop and later get a ripple over the rounded shape. Older versions get a state list,
        // set with setBackground from Jelly Bean on and with the deprecated setBackgroundDrawable
        // before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setBackground(getRippleDrawable(view.getContext(), drawable));
        } else {
            Drawable background = getStateListDrawable(view.getContext(), drawable);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(background);
            } else {
                view.setBackgroundDrawable(background);
            }
        }
    }

    @NonNull
    private StateListDrawable getStateListDrawable(@NonNull Context context,
                                                   @NonNull Drawable drawable) {
        final StateListDrawable states = new StateListDrawable();

        // StateListDrawable uses the first entry that matches the view's state, so the pressed and
        // focused entries must come before the WILD_CARD fallback, which matches any state.
        states.addState(new int[]{android.R.attr.state_pressed}, ContextCompat.getDrawable(context, R.drawable.round_shadow));
        states.addState(new int[]{android.R.attr.state_focused}, ContextCompat.getDrawable(context, R.drawable.round_shadow));
        states.addState(StateSet.WILD_CARD, drawable);

        return states;
    }

    @NonNull
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private Drawable getRippleDrawable(@NonNull Context context,
                                       @NonNull Drawable drawable) {
        // In a RippleDrawable the mask limits where the ripple is drawn; a white rounded shape
        // with the same corner radius keeps the grey15 ripple inside the card's rounded corners.
        final GradientDrawable mask = getRoundDrawable(context, Color.WHITE);
        final ColorStateList color = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey15));

        return new RippleDrawable(color, drawable, mask);
    }

    @NonNull
    private GradientDrawable getRoundDrawable(@NonNull Context context,
                                              @ColorInt int color) {
        GradientDrawable shape = new GradientDrawable();

        shape.setShape(GradientDrawable.RECTANGLE);
        // A radius of 4, turned into pixels by ScreenUtils.getPixels for this context, is shared
        // by the background and the ripple mask so that their corners line up.
        shape.setCornerRadius(ScreenUtils.getPixels(context, 4));
        shape.setColor(color);

        return shape;
    }

    private void setTextColor(@NonNull TextView textView,
                              @Nullable String colorValue) {
        final int color = StringUtils.parseColor(colorValue);

        if (color != Color.TRANSPARENT) {
            textView.setTextColor(color);
        }
    }

    private void setImageColor(@NonNull ImageView imageView,
                               @Nullable String colorValue) {
        final int color = StringUtils.parseColor(colorValue);

        if (color != Color.TRANSPARENT) {
            // SRC_ATOP draws the color only where the image has pixels and keeps their alpha, so a
            // transparent icon background stays transparent.
            imageView.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }
}
