/*
 * Checkout summary panel with a collapsed bar (total price, item count, arrow) and an expanded
 * area (a product pager, summary rows, and optional installment text). All data comes from the
 * host's getDetailDrawer. updateDetail redraws from it after the view is created, on each resume,
 * and whenever the host calls it, and does nothing until both the holder and the listener exist.
 * The host controls expansion through setAsExpanded and setActionEnable. The fragment reports the
 * collapsed bar's height through onProductDetailHeightChanged and reports taps on the bar through
 * onVisibleViewClicked.
 */
package com.pellenia.pellenia.fragments.checkout;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.cart.adapters.CartSummaryProductsAdapter;
import com.pellenia.pellenia.cart.network.models.Summary;
import com.pellenia.pellenia.models.checkout.CheckoutSummaryDrawer;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.TextViewUtils;
import com.viewpagerindicator.CirclePageIndicator;

public class StepProductDetailFragment extends Fragment {


    /**
     * Null until onCreateView runs, so public methods called before then are ignored.
     */
    private ViewHolder mHolder;
    /**
     * onAttach runs before onCreateView, so the first updateDetail call in onContentViewLoaded
     * already has a host to read from.
     */
    private OnExpandableProductDetailFragmentInteractionListener mListener;

    public StepProductDetailFragment() {
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_checkout_product_detail, container, false);
        // The holder must exist before generateSmallDetailViewListener, which checks mHolder and
        // otherwise registers no click handler.
        onContentViewLoaded(view);
        generateSmallDetailViewListener();
        return view;
    }

    @Override public void onResume() {
        super.onResume();
        // Redraws on every resume, so drawer data that changed while the fragment was paused is
        // shown.
        updateDetail();
    }

    private void onContentViewLoaded(View containerView) {
        final View separator = containerView.findViewById(R.id.vSeparator);
        // The separator is shown only below API 21 (Lollipop) and hidden on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            separator.setVisibility(View.GONE);
        } else {
            separator.setVisibility(View.VISIBLE);
        }
        mHolder = new ViewHolder(containerView, getContext());
        updateDetail();
    }

    private void generateSmallDetailViewListener() {
        if (mHolder != null) {
            mHolder.smallView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // The listener is checked at click time because onDetach can null it after the
                    // handler has been registered.
                    if (mListener != null) {
                        mListener.onVisibleViewClicked();
                    }
                }
            });
        }
    }

    /**
     * Public so the host can push new data. A null drawer leaves the views as they were.
     */
    public void updateDetail() {
        if (mHolder != null && mListener != null) {
            CheckoutSummaryDrawer drawer = mListener.getDetailDrawer();
            if (drawer != null) {
                mHolder.totalPriceText.setText(drawer.getTotalPrice());
                mHolder.itemsCount.setText(drawer.getProductsCount());
                showProducts(mHolder, drawer);
                showSummaryItems(mHolder, drawer);
                showTfcEaprDescription(mHolder, drawer);
            }
        }
    }

    private void showSummaryItems(ViewHolder holder, CheckoutSummaryDrawer drawer) {
        // Existing rows are removed first, so repeated updates replace the rows instead of adding
        // duplicates.
        holder.summaryItemsContainer.removeAllViews();
        for (Summary.Data.Item item : drawer.getSummaryItems()) {
            inflateSummaryItem(item, holder.summaryItemsContainer);
        }
    }

    private void inflateSummaryItem(Summary.Data.Item item, final ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.prices_summary_item, parent, false);
        final TextView description = (TextView) view.findViewById(R.id.description);
        final TextView value = (TextView) view.findViewById(R.id.value);
        final ImageView image = (ImageView) view.findViewById(com.pellenia.R.id.image);
        final View separator = view.findViewById(com.pellenia.R.id.separator);

        TextViewUtils.setTextOrVisibilityGoneIfEmpty(description, item.getDescription());
        TextViewUtils.setTextOrVisibilityGoneIfEmpty(value, item.getValue());

        String imageUrl = item.getImageUrl();
        if (StringUtils.isNotEmpty(imageUrl)) {
            image.setVisibility(View.VISIBLE);
            // The image loads asynchronously into the row's ImageView, fitted inside its bounds.
            new ImageRequest(getContext(), imageUrl, image).fitCenterInside().execute();
        } else {
            image.setVisibility(View.GONE);
        }

        // A parsed value of 0 means keep the layout's default text colors. As a result, a fully
        // transparent color (0x00000000) can never be applied.
        final int color = StringUtils.parseColor(item.getColor());
        if (color != 0) {
            description.setTextColor(color);
            value.setTextColor(color);
        }

        // The separator is shown only on rows that start a new section.
        separator.setVisibility(item.isNewSection() ? View.VISIBLE : View.GONE);
        parent.addView(view);
    }

    private void showTfcEaprDescription(ViewHolder holder, CheckoutSummaryDrawer drawer) {
        // The params object is changed in place and then set again below, so the new height causes
        // a relayout.
        ViewGroup.LayoutParams params = holder.smallView.getLayoutParams();
        String tfcEaprDescription = drawer.getInstallmentsAndTfcEaprDescription();
        // With a description, the bar uses the taller dimension and the price is no longer
        // centered, leaving room for the text. Without one, the bar uses the small dimension and
        // the price is centered.
        if (StringUtils.isNotEmpty(tfcEaprDescription)) {
            holder.tfcEaprDescription.setText(tfcEaprDescription);
            holder.tfcEaprDescription.setVisibility(View.VISIBLE);
            params.height = getContext().getResources()
                    .getDimensionPixelSize(R.dimen.cart_summary_visible_view_height);
            addOrRemoveRelativeLayoutProperty(holder.totalPriceText, RelativeLayout.CENTER_IN_PARENT, false);
        } else {
            holder.tfcEaprDescription.setVisibility(View.GONE);
            params.height = getContext().getResources()
                    .getDimensionPixelSize(R.dimen.cart_summary_visible_view_height_small);
            addOrRemoveRelativeLayoutProperty(holder.totalPriceText, RelativeLayout.CENTER_IN_PARENT, true);
        }
        holder.smallView.setLayoutParams(params);

        // Notify parent.
        if (mListener != null) {
            // The host receives the height on every update, even when it has not changed.
            mListener.onProductDetailHeightChanged(params.height);
        }
    }

    private void addOrRemoveRelativeLayoutProperty(View view, int property, boolean enable) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (enable) {
            params.addRule(property);
        } else {
            // In RelativeLayout, a rule value of 0 removes the rule.
            params.addRule(property, 0);
        }
        // Setting the params again makes the view request a new layout with the changed rule.
        view.setLayoutParams(params);
    }

    private void showProducts(ViewHolder holder, CheckoutSummaryDrawer drawer) {
        holder.itemsAdapter.setProducts(drawer.getProducts());
        // The page indicator is hidden unless the drawer asks for it.
        holder.itemsIndicator.setVisibility(drawer.shouldShowProductsIndicator() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mListener = (OnExpandableProductDetailFragmentInteractionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement " + OnExpandableProductDetailFragmentInteractionListener.class.toString());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Disabling the bar stops its click handler from firing and hides the expanded area entirely.
     */
    public void setActionEnable(boolean value) {
        if (mHolder != null) {
            mHolder.smallView.setEnabled(value);
            mHolder.fullView.setVisibility(value ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Rotates the arrow according to how much of the detail is expanded.
     * @param visibleFraction expanded fraction, from 0 to 1
     */
    public void setAsExpanded(float visibleFraction) {
        if (mHolder != null) {
            // Maps the fraction to degrees: 0 gives 0°, 0.5 gives -90°, and 1 gives -180°, which
            // flips the arrow.
            mHolder.arrow.setRotation(-visibleFraction * 180);
        }
    }

    /**
     * Looks up the views once per inflated layout so that each updateDetail reuses them.
     */
    private static class ViewHolder {
        final View smallView;
        final ImageView arrow;
        final TextView totalPriceText;
        final View fullView;
        final TextView itemsCount;
        final ViewPager items;
        final CirclePageIndicator itemsIndicator;
        final CartSummaryProductsAdapter itemsAdapter;
        final ViewGroup summaryItemsContainer;
        final TextView tfcEaprDescription;

        public ViewHolder(View containerView, Context context) {
            tfcEaprDescription = (TextView) containerView.findViewById(R.id.tfcEaprDescription);
            smallView = containerView.findViewById(R.id.rlSmallDetail);
            arrow = (ImageView) containerView.findViewById(R.id.ivArrow);
            totalPriceText = (TextView) containerView.findViewById(com.pellenia.R.id.totalPrice);
            itemsCount = (TextView) containerView.findViewById(R.id.itemsCount);
            fullView = containerView.findViewById(R.id.expandedDetailViews);
            items = (ViewPager) containerView.findViewById(R.id.summaryProducts);
            itemsIndicator = (CirclePageIndicator) containerView.findViewById(R.id.summaryProductsIndicator);
            // The adapter starts empty. showProducts fills it through setProducts.
            itemsAdapter = new CartSummaryProductsAdapter(context);
            items.setAdapter(itemsAdapter);
            // The indicator is bound only after the pager has its adapter, because it reads pages
            // from that adapter.
            itemsIndicator.setViewPager(items);
            summaryItemsContainer = (ViewGroup) containerView.findViewById(R.id.summaryItemsContainer);
        }
    }
}
