/*
 * Builds the offers footer. createFooterView inflates the footer layout and wires its rate-app and
 * help-center buttons, while showLegalLinks fills a separate container with one tappable text item
 * per legal entry. Taps on the rate button and on legal items go to an optional
 * OnFooterClickListener, and the help button opens HomeActivity directly. All members are static.
 */
package com.pellenia.pellenia.offers.views.adapters.strategies;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.help.views.HomeActivity;
import com.pellenia.pellenia.offers.models.Legal;
import com.pellenia.pellenia.offers.views.adapters.listeners.OnFooterClickListener;

import java.util.List;

/**
 * Helper for showing sections of the footer view.
 */
public class OffersFooterHelper {

    /**
     * Throws so that the static-only helper is never instantiated, even through reflection.
     */
    private OffersFooterHelper() {
        throw new AssertionError(getClass().toString() + " cannot be instantiated.");
    }

    /**
     * Inflates with attach set to false, so the caller decides where the view goes; offersView
     * only supplies layout params.
     */
    public static View createFooterView(Context context, ViewGroup offersView, final OnFooterClickListener listener) {
        View footerView = LayoutInflater.from(context).inflate(R.layout.home_footer, offersView, false);
        showRateButton(footerView, listener);
        return footerView;
    }

    /**
     * With a null listener the rate button does nothing, but the help button works either way.
     */
    private static void showRateButton(final View root, final OnFooterClickListener listener) {
        root.findViewById(R.id.llRateApp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRateAppClicked();
                }
            }
        });

        // The help button is forced visible here, whatever visibility the layout gives it.
        View helpView = root.findViewById(R.id.btnHelpCenter);
        helpView.setVisibility(View.VISIBLE);

        helpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the footer root's own context to start the activity.
                root.getContext().startActivity(new Intent(root.getContext(), HomeActivity.class));
            }
        });
    }

    public static void showLegalLinks(Context context, List<Legal> legalInfo,
                                      final OnFooterClickListener listener, ViewGroup legalBottomLayout) {
        // Clearing first means repeated calls replace the links instead of adding to them. An
        // empty list leaves the container empty, and links appear in list order.
        legalBottomLayout.removeAllViews();
        for (final Legal legal : legalInfo) {
            addLegalLink(context, listener, legalBottomLayout, legal);
        }
    }

    private static void addLegalLink(Context context, final OnFooterClickListener listener, ViewGroup legalBottomLayout, final Legal legal) {
        // The item layout's root must be a TextView, or this cast throws.
        final TextView offersButton = (TextView) LayoutInflater.from(context)
                .inflate(R.layout.home_footer_legal_item, legalBottomLayout, false);
        offersButton.setText(legal.getTitle());
        offersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Title and URL are read when the item is tapped, from the Legal captured for
                    // this item.
                    listener.onFooterUrlClicked(legal.getUrl(), legal.getTitle());
                }
            }
        });
        legalBottomLayout.addView(offersButton);
    }
}
