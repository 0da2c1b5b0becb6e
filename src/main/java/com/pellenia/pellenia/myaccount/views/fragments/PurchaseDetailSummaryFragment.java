/*
 * Renders a purchase summary inside a bottom sheet and forwards taps on its small header view to
 * the host activity, which onAttach requires to implement OnFragmentInteractionListener.
 * onViewCreated builds the ViewHolder. updateSummary stores a PurchaseDrawer and redraws.
 * showSummary draws only when both the holder and the drawer exist, so a drawer passed before the
 * view exists is kept but not drawn until updateSummary runs again. A redraw sets the item count
 * and total, rebuilds one row per summary item, and sizes the header and positions the total
 * depending on whether an installments description is present. setAsExpanded rotates the arrow to
 * follow the sheet's slide offset.
 */
package com.pellenia.pellenia.myaccount.views.fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.cart.network.models.Summary;
import com.pellenia.pellenia.myaccount.viewmodels.PurchaseDrawer;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.TextViewUtils;

public class PurchaseDetailSummaryFragment extends Fragment {

    /**
     * Last drawer passed to updateSummary; null until the first call.
     */
    private PurchaseDrawer mDrawer;

    /**
     * Created in onViewCreated, so every drawing method checks it for null first.
     */
    private ViewHolder mViewHolder;

    /**
     * Host activity, set in onAttach and cleared in onDetach, so header taps after detach are
     * ignored.
     */
    private OnFragmentInteractionListener mListener;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_purchase_summary, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewHolder = new ViewHolder(view);
        // visibleView Click will expand/contract bottom sheet
        mViewHolder.smallView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (mListener != null) {
                    mListener.onVisibleViewClicked();
                }
            }
        });
    }

    /**
     * Entry point for the host: the drawer is stored even when the view is not ready yet.
     */
    public void updateSummary(final PurchaseDrawer drawer) {
        mDrawer = drawer;
        showSummary();
    }

    private void showSummary() {
        if (mViewHolder != null && mDrawer != null) {
            mViewHolder.itemsCount.setText(mDrawer.getItemsQuantity());
            mViewHolder.totalPriceText.setText(mDrawer.getTotalAmount());
            showSummaryItems(mViewHolder, mDrawer);
            showTfcEaprDescription(mViewHolder, mDrawer);
        }
    }

    /**
     * Clearing the container first makes repeated updates replace the rows instead of appending
     * duplicates; rows keep the order of drawer.getSummaryItems().
     */
    private void showSummaryItems(final ViewHolder holder, final PurchaseDrawer drawer) {
        holder.summaryItemsContainer.removeAllViews();
        for (Summary.Data.Item item : drawer.getSummaryItems()) {
            inflateSummaryItem(item, holder.summaryItemsContainer);
        }
    }

    /**
     * Inflates with attachToRoot false so the row gets its layout params from the container but is
     * only added by the final addView, after it is fully set up.
     */
    private void inflateSummaryItem(final Summary.Data.Item item, final ViewGroup viewGroup) {
        // Creo Inflater
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflo item
        View view = inflater.inflate(R.layout.prices_summary_item, viewGroup, false);
        // Infrazo los views
        TextView descriptionText = (TextView) view.findViewById(R.id.description);
        TextView valueText = (TextView) view.findViewById(R.id.value);
        ImageView imageView = (ImageView) view.findViewById(com.pellenia.R.id.image);
        View viewSeparator = view.findViewById(com.pellenia.R.id.separator);
        // Pongo los textos (o me desaparezco si estan vacios)
        TextViewUtils.setTextOrVisibilityGoneIfEmpty(descriptionText, item.getDescription());
        TextViewUtils.setTextOrVisibilityGoneIfEmpty(valueText, item.getValue());
        // Pongo la image
        String imageUrl = item.getImageUrl();
        // With no URL the image is GONE, so it takes no space in the row; otherwise it is shown
        // and loaded scaled to fit inside the view.
        if (StringUtils.isNotEmpty(imageUrl)) {
            imageView.setVisibility(View.VISIBLE);
            ImageRequest imageRequest = new ImageRequest(getContext(), imageUrl, imageView);
            imageRequest.fitCenterInside().execute();
        } else {
            imageView.setVisibility(View.GONE);
        }
        // Veo si tiene color
        int color = StringUtils.parseColor(item.getColor());
        if (color != 0) {
            descriptionText.setTextColor(color);
            valueText.setTextColor(color);
        }
        // Muestro un Separador si es una nueva section
        viewSeparator.setVisibility(item.isNewSection() ? View.VISIBLE : View.GONE);
        // Agrego el item al container
        viewGroup.addView(view);
    }

    /**
     * Applies the drawer's header height. With a non-empty description the text is shown and the
     * total loses CENTER_IN_PARENT. Without one, the text is hidden and the total is centered in
     * its parent.
     */
    private void showTfcEaprDescription(final ViewHolder holder, final PurchaseDrawer drawer) {
        ViewGroup.LayoutParams layoutParams = holder.smallView.getLayoutParams();
        layoutParams.height = drawer.getSummaryHeight();
        String tfcEaprDescription = drawer.getInstallmentsAndTfcEaprDescription();
        if (StringUtils.isNotEmpty(tfcEaprDescription)) {
            holder.tfcEaprDescription.setText(tfcEaprDescription);
            holder.tfcEaprDescription.setVisibility(View.VISIBLE);
            // Remuevo el parent layout
            addOrRemoveRelativeLayoutProperty(holder.totalPriceText, RelativeLayout.CENTER_IN_PARENT, false);
        } else {
            holder.tfcEaprDescription.setVisibility(View.GONE);
            // Agrego al parent layout (si lo tiene desactivado)
            addOrRemoveRelativeLayoutProperty(holder.totalPriceText, RelativeLayout.CENTER_IN_PARENT, true);
        }
        // The params were changed in place; setting them back makes the view request a new layout
        // with the new height.
        holder.smallView.setLayoutParams(layoutParams);
    }

    /**
     * addRule(property) turns a RelativeLayout rule on and addRule(property, 0) turns it off. The
     * cast needs the view to sit in a RelativeLayout, or it throws ClassCastException.
     */
    private void addOrRemoveRelativeLayoutProperty(final View view, final int property, final boolean enabled) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (enabled) {
            layoutParams.addRule(property);
        } else {
            layoutParams.addRule(property, 0);
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * Maps the slide offset to a rotation: 0 gives 0 degrees, 0.5 gives -90, 1 gives -180. Does
     * nothing before the view is created.
     */
    public void setAsExpanded(final float slideOffset) {
        if (mViewHolder != null) {
            mViewHolder.arrow.setRotation(-slideOffset * 180);
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails at attach time with a RuntimeException
        // naming the host and the interface.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement " + OnFragmentInteractionListener.class.getSimpleName());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {

        void onVisibleViewClicked();
    }

    /**
     * Looks up each view once per inflated layout so redraws do not search the view tree again.
     */
    private static class ViewHolder {

        private final ViewGroup summaryItemsContainer;
        private final View smallView;
        private final View compatShadow; // vSeparator
        private final TextView tfcEaprDescription;
        private final ImageView arrow;
        private final TextView totalPriceText; // totalPrice
        private final TextView itemsCount;

        ViewHolder(final View view) {
            summaryItemsContainer = (ViewGroup) view.findViewById(R.id.summaryItemsContainer);
            smallView = view.findViewById(R.id.rlSmallDetail);
            compatShadow = view.findViewById(R.id.vSeparator);
            tfcEaprDescription = (TextView) view.findViewById(R.id.tfcEaprDescription);
            arrow = (ImageView) view.findViewById(R.id.ivArrow);
            totalPriceText = (TextView) view.findViewById(com.pellenia.R.id.totalPrice);
            itemsCount = (TextView) view.findViewById(R.id.itemsCount);
            updateCompatShadowVisibility();
        }

        /**
         * The compat shadow view is shown only below API 21 (Lollipop) and hidden from Lollipop
         * on.
         */
        private void updateCompatShadowVisibility() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Esto es para no cargar el view para versiones >= 5
                compatShadow.setVisibility(View.GONE);
            } else {
                // Carga el view si la version es menor a la 5
                compatShadow.setVisibility(View.VISIBLE);
            }
        }
    }
}
