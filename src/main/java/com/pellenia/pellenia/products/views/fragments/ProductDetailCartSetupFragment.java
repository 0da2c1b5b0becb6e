/*
 * Shows the warranty choice for the product's cart setup, reading everything from a
 * ProductCartSetupDrawer supplied by the host activity, which must implement OnCartSetupListener.
 * The host calls updateViews to redraw. The two warranty rows are shown or hidden together, with
 * an optional extension title highlighted in color. Tapping either warranty row asks the host to
 * edit the warranty.
 */
package com.pellenia.pellenia.products.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.products.viewmodels.ProductCartSetupDrawer;
import com.pellenia.pellenia.utils.StringUtils;

public class ProductDetailCartSetupFragment extends Fragment {

    /**
     * Passed with the description and a color to StringUtils.asSpannedWithTextToColor to build the
     * colored extension title.
     */
    public static final String WARRANTY_TITLE_PREFIX = "GRATIS";
    /**
     * Null until onViewCreated, so updateViews does nothing before the view exists.
     */
    private ViewHolder mViewHolder;
    private OnCartSetupListener mListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_detail_cart_setup, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewHolder = new ViewHolder(view);

        // One listener is shared by both warranty rows, so either row leads to the same edit
        // action; it checks mListener at tap time, so taps after detach do nothing.
        View.OnClickListener onEditWarranty = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onEditWarranty();
                }
            }
        };

        mViewHolder.warrantySelectionContainer.setOnClickListener(onEditWarranty);
        mViewHolder.warrantySelectionDescriptionContainer.setOnClickListener(onEditWarranty);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnCartSetupListener) {
            mListener = (OnCartSetupListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement " + OnCartSetupListener.class.getName());
        }
    }

    /**
     * Does nothing until the view exists, the host is attached and the host returns a drawer.
     * getDrawer is called twice, once for the check and once for use.
     */
    public void updateViews() {
        if (mViewHolder != null && mListener != null && mListener.getDrawer() != null) {
            ProductCartSetupDrawer drawer = mListener.getDrawer();
            showWarranty(mViewHolder, drawer);
        }
    }

    private void showWarranty(ViewHolder viewHolder, ProductCartSetupDrawer drawer) {
        // When warranties are not to be shown, both rows are hidden and their texts are left as
        // they were.
        if (drawer.shouldShowWarranties()) {
            CharSequence warrantySelectionDescription = drawer.getWarrantySelectionDescription(getContext());
            viewHolder.warrantySelection.setText(warrantySelectionDescription);
            // The extension title is shown only when the warranty description is non-empty; it is
            // built in the green120 color resource with the prefix constant.
            if (StringUtils.isNotEmpty(drawer.getWarrantyDescription())) {
                viewHolder.warrantyExtensionTitle.setVisibility(View.VISIBLE);
                int textColor = ContextCompat.getColor(getContext(), R.color.green120);
                Spanned warrantyTitle = StringUtils.asSpannedWithTextToColor(textColor, drawer.getWarrantyDescription(), WARRANTY_TITLE_PREFIX);
                // The SPANNABLE buffer keeps the color spans.
                viewHolder.warrantyExtensionTitle.setText(warrantyTitle, TextView.BufferType.SPANNABLE);
            } else {
                viewHolder.warrantyExtensionTitle.setVisibility(View.GONE);
            }
            viewHolder.warrantySelectionContainer.setVisibility(View.VISIBLE);
            viewHolder.warrantySelectionDescriptionContainer.setVisibility(View.VISIBLE);
        } else {
            viewHolder.warrantySelectionContainer.setVisibility(View.GONE);
            viewHolder.warrantySelectionDescriptionContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnCartSetupListener {
        void onEditWarranty();
        ProductCartSetupDrawer getDrawer();
    }

    /**
     * Holds views looked up once per created view; both warranty rows come from the actionable
     * warranty ids.
     */
    public static class ViewHolder {
        final View warrantySelectionContainer;
        final View warrantySelectionDescriptionContainer;

        final TextView warrantyExtensionTitle;
        final TextView quantitySelection;
        final TextView warrantySelection;

        ViewHolder(View view) {
            warrantySelectionContainer = view.findViewById(R.id.actionableWarranty);
            warrantySelectionDescriptionContainer = view.findViewById(R.id.actionableWarrantyDescription);
            warrantyExtensionTitle = (TextView) view.findViewById(R.id.warrantyExtensionTitle);
            quantitySelection = (TextView) view.findViewById(R.id.productQuantitySelection);
            warrantySelection = (TextView) view.findViewById(R.id.productWarrantySelection);
        }
    }
}
