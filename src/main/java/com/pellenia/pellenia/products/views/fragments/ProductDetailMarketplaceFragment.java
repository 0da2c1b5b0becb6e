/*
 * Shows the marketplace seller block: a header, a title and description with chosen phrases in
 * bold, a link, and a section that expands and collapses. showMarketplace does nothing until
 * onCreateView has built the ViewHolder. It starts the section collapsed and wires the actionable
 * view to toggle it. The arrow icons also hold the state: a visible up arrow means the section is
 * expanded.
 */
package com.pellenia.pellenia.products.views.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.products.network.models.Marketplace;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.ViewUtils;

import java.util.Arrays;
import java.util.List;

public class ProductDetailMarketplaceFragment extends Fragment {

    private final static String LOG_TAG = ProductDetailMarketplaceFragment.class.getSimpleName();

    private ViewHolder mViewHolder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_detail_marketplace, container, false);

        mViewHolder = new ViewHolder(view);
        return view;
    }

    /**
     * marketplace is dereferenced directly, so it must be non-null. The header and link are always
     * set. The title and description change only when non-empty, so an empty value leaves the
     * previous or layout text in place.
     */
    public void showMarketplace(final Marketplace marketplace) {
        if (mViewHolder != null) {
            mViewHolder.header.setText(marketplace.getHeader());

            if (StringUtils.isNotEmpty(marketplace.getTitle())) {
                // Bolds the product_detail_marketplace_title_bold phrase wherever it appears in
                // the title.
                Spanned titleSpanned = StringUtils.asSpannedWithTextToBold(marketplace.getTitle(),
                        getString(R.string.product_detail_marketplace_title_bold));
                mViewHolder.title.setText(titleSpanned);
            }

            if (StringUtils.isNotEmpty(marketplace.getDescription())) {
                // The description bolds both the title phrase and the description phrase.
                List<String> boldTexts = Arrays.asList(getString(R.string.product_detail_marketplace_title_bold),
                        getString(R.string.product_detail_marketplace_description_bold));
                Spanned descriptionSpanned = StringUtils.asSpannedWithTextListToBold(marketplace.getDescription(),
                        boldTexts);
                mViewHolder.description.setText(descriptionSpanned);
            }

            mViewHolder.link.setText(marketplace.getLink());

            // Each call collapses the section first, so the arrows and the description start in
            // agreement before the toggle is wired.
            contractFeatures(mViewHolder);

            mViewHolder.actionable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A GONE up arrow means collapsed, so the tap expands; otherwise it collapses.
                    if (mViewHolder.arrowUp.getVisibility() == View.GONE) {
                        expandFeatures(mViewHolder);
                    } else {
                        contractFeatures(mViewHolder);
                    }
                }
            });
        }
    }

    /**
     * Swaps the arrows and lets ViewUtils animate the description to visible within the container,
     * with no completion callback.
     */
    private void expandFeatures(ViewHolder holder) {
        holder.arrowUp.setVisibility(View.VISIBLE);
        holder.arrowDown.setVisibility(View.GONE);

        ViewUtils.makeViewVisibleAnimated(holder.container, holder.description, null);
    }

    /**
     * The reverse of expandFeatures: the down arrow shows and the description is animated to gone.
     */
    private void contractFeatures(ViewHolder holder) {
        holder.arrowUp.setVisibility(View.GONE);
        holder.arrowDown.setVisibility(View.VISIBLE);

        ViewUtils.makeViewGoneAnimated(holder.container, holder.description, null);
    }

    private class ViewHolder {
        private final ViewGroup container;
        private final TextView header;
        private final TextView title;
        private final TextView description;
        private final TextView link;
        private final View actionable;
        private final ImageView arrowUp;
        private final ImageView arrowDown;

        public ViewHolder(View view) {
            container = (ViewGroup) view.findViewById(R.id.container);
            header = (TextView) view.findViewById(R.id.header);
            title = (TextView) view.findViewById(R.id.title);
            description = (TextView) view.findViewById(R.id.description);
            link = (TextView) view.findViewById(R.id.link);
            actionable = view.findViewById(R.id.actionable);
            arrowUp = (ImageView) view.findViewById(R.id.ivArrowUp);
            arrowDown = (ImageView) view.findViewById(R.id.ivArrowDown);
        }
    }
}
