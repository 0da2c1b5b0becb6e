package com.pellenia.pellenia.cart.views;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.cart.adapters.CartSummaryProductsAdapter;
import com.pellenia.pellenia.cart.network.models.Summary;
import com.pellenia.pellenia.cart.viewmodels.CartPricesSummaryDrawable;
import com.pellenia.pellenia.network.ImageRequest;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.TextViewUtils;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * This fragment shows a summary of the prices of the cart items and two views: a visible <b>and</b> a detailed one.
 * <p/>
 * The visible view contains the total price, products count, products slider (horizontal scroll), and an arrow to indicate where to swipe/drag.
 * <p/>
 * The detailed view contains the prices summary.
 * <p/>
 * Besides the classic fragment flow (that is, creating and destroying the views and {@link #updateSummary()} data), this class includes
 * a method {@link #setAsExpanded(float)} that updates the UI according to the detailed view visibility.
 */
public class CartPricesSummaryFragment extends Fragment {

    /**
     * The host activity must implement this interface; onAttach throws a RuntimeException
     * otherwise. Both calls reach the listener only while the fragment is attached.
     */
    public interface OnFragmentInteractionListener {

        /**
         * Called when the visible view is clicked/tapped.
         */
        void onVisibleViewClicked();

        /**
         * Should return the current {@link CartPricesSummaryDrawable} instance used throughout the activity, which is the interface from where
         * the data to be shown on this fragment is queried.
         * @return The current {@link CartPricesSummaryDrawable} instance used throughout the activity.
         */
        CartPricesSummaryDrawable getSummaryDrawer();
    }

    /**
     * ViewHolder pattern used for drawing items.
     */
    private static class ViewHolder {
        final View visibleContainer, pricesContainer, pricesLoading, detailedContainer, productsContainer;
        final TextView productsCount, totalPrice;
        final ImageView arrow;
        final CartSummaryProductsAdapter productsAdapter;
        final ViewPager productsViewPager;
        final CirclePageIndicator productsIndicator;
        final View compatShadow;
        final ViewGroup summaryItemsContainer;

        /**
         * Order matters here: the pager gets its adapter before the indicator is bound to it, so
         * the indicator can read the adapter it tracks.
         */
        ViewHolder(Context context, View rootView) {
            arrow = (ImageView) rootView.findViewById(R.id.ivArrow);
            visibleContainer = rootView.findViewById(R.id.visibleViews);
            pricesContainer = visibleContainer.findViewById(R.id.pricesContainer);
            pricesLoading = visibleContainer.findViewById(R.id.pricesLoading);
            detailedContainer = rootView.findViewById(R.id.detailedViews);
            compatShadow = rootView.findViewById(R.id.vSeparator);
            productsCount = (TextView) rootView.findViewById(R.id.itemsCount);
            totalPrice = (TextView) rootView.findViewById(com.pellenia.R.id.totalPrice);
            productsContainer = rootView.findViewById(R.id.summaryProductsContainer);
            productsViewPager = (ViewPager) rootView.findViewById(R.id.summaryProducts);
            productsIndicator = (CirclePageIndicator) rootView.findViewById(R.id.summaryProductsIndicator);
            productsAdapter = new CartSummaryProductsAdapter(context);
            productsViewPager.setAdapter(productsAdapter);
            productsIndicator.setViewPager(productsViewPager);
            updateCompatShadowVisibility();
            summaryItemsContainer = (ViewGroup) rootView.findViewById(R.id.summaryItemsContainer);
        }

        private void updateCompatShadowVisibility () {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                compatShadow.setVisibility(View.GONE);
            }
            else {
                compatShadow.setVisibility(View.VISIBLE);
            }
        }
    }

    private OnFragmentInteractionListener mListener;
    private ViewHolder mViewHolder;

    public CartPricesSummaryFragment() {
        // Required empty public constructor
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cart_prices_summary, container, false);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All public update methods check mViewHolder, so calls made before this point do nothing.
        mViewHolder = new ViewHolder(getContext(), view);

        mViewHolder.visibleContainer.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (mListener != null) {
                    mListener.onVisibleViewClicked();
                }
            }
        });
    }

    @Override public void onResume() {
        super.onResume();

        updateSummary();
    }

    /**
     * Queries the summary data from {@link OnFragmentInteractionListener#getSummaryDrawer()} and updates
     * all the existing views' visibility & content. If no drawable instance is provided via
     * {@link OnFragmentInteractionListener#getSummaryDrawer()} no updates are perfomed.
     */
    public void updateSummary() {
        // Nothing is drawn until the host supplies a drawable and the views exist. The onResume
        // call redraws once both are in place.
        if (null == mListener || null == mListener.getSummaryDrawer() || null == mViewHolder) {
            return;
        }

        CartPricesSummaryDrawable listener = mListener.getSummaryDrawer();

        showProducts(mViewHolder, listener);
        showSummary(mViewHolder, listener);
        updateVisibleArea(mViewHolder, listener);
    }

    private void updateVisibleArea (ViewHolder holder, CartPricesSummaryDrawable drawable) {
        // An empty cart hides the detailed view and the arrow. It also disables the visible
        // container, so taps no longer reach onVisibleViewClicked.
        holder.detailedContainer.setVisibility(drawable.isCartEmpty() ? View.GONE : View.VISIBLE);
        holder.arrow.setVisibility(drawable.isCartEmpty() ? View.GONE : View.VISIBLE);
        holder.visibleContainer.setEnabled(!drawable.isCartEmpty());
    }

    private void showProducts (ViewHolder holder, CartPricesSummaryDrawable drawable) {
        holder.productsAdapter.setProducts(drawable.getCartProducts());
        holder.productsIndicator.setVisibility(drawable.shouldShowCartProductsIndicator() ? View.VISIBLE : View.GONE);
        holder.productsContainer.setVisibility(drawable.shouldShowCartProducts() ? View.VISIBLE : View.GONE);
    }

    private void showSummary (ViewHolder holder, CartPricesSummaryDrawable drawable) {
        holder.totalPrice.setText(drawable.getCartTotalPrice());
        holder.productsCount.setText(drawable.getCartProductsCount());

        // Dynamic summary items
        holder.summaryItemsContainer.removeAllViews();
        for (Summary.Data.Item item : drawable.getSummaryItems()) {
            inflateSummaryItem(item, holder.summaryItemsContainer);
        }
    }

    private void inflateSummaryItem (Summary.Data.Item item, ViewGroup container) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View summaryItem = inflater.inflate(R.layout.prices_summary_item, container, false);
        TextView description = (TextView) summaryItem.findViewById(R.id.description);
        TextView value = (TextView) summaryItem.findViewById(R.id.value);
        ImageView image = (ImageView) summaryItem.findViewById(com.pellenia.R.id.image);
        View separator = summaryItem.findViewById(com.pellenia.R.id.separator);

        TextViewUtils.setTextOrVisibilityGoneIfEmpty(description, item.getDescription());
        TextViewUtils.setTextOrVisibilityGoneIfEmpty(value, item.getValue());

        String imageUrl = item.getImageUrl();
        if (StringUtils.isNotEmpty(imageUrl)) {
            image.setVisibility(View.VISIBLE);
            new ImageRequest(getContext(), imageUrl, image).fitCenterInside().execute();
        }
        else {
            image.setVisibility(View.GONE);
        }

        // A parsed value of 0 keeps the layout's default text colors for both fields.
        int color = StringUtils.parseColor(item.getColor());
        if (color != 0) {
            description.setTextColor(color);
            value.setTextColor(color);
        }

        // The separator is shown only above items that start a new section.
        separator.setVisibility(item.isNewSection() ? View.VISIBLE : View.GONE);

        container.addView(summaryItem);
    }

    /**
     * Updates the arrow according to how far the detailed view is expanded.
     * @param slideOffset Should be a value between 0 to 1, being 1 when the detailed view is shown and
     * 0 when it is collapsed.
     */
    public void setAsExpanded(float slideOffset) {
        if (null != mViewHolder) {
            // Rotation is linear in the offset: 0 gives 0°, 0.5 gives -90°, and 1 gives -180°,
            // which fully flips the arrow.
            mViewHolder.arrow.setRotation(-slideOffset * 180);
        }
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
        else {
            throw new RuntimeException(context.toString() + " must implement " + OnFragmentInteractionListener.class.getSimpleName());
        }
    }

    @Override public void onDetach() {
        super.onDetach();
        // Cleared so that clicks and updateSummary become no-ops after detach.
        mListener = null;
    }

    /**
     * Shows the loading views and hides the content views.
     */
    public void showLoadingViews() {
        // Before the view exists this is a no-op, and no loading state is remembered for later.
        if (null != mViewHolder) {
            mViewHolder.pricesContainer.setVisibility(View.GONE);
            mViewHolder.pricesLoading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the loading views and shows the content views.
     */
    public void hideLoadingViews() {
        if (null != mViewHolder) {
            mViewHolder.pricesContainer.setVisibility(View.VISIBLE);
            mViewHolder.pricesLoading.setVisibility(View.GONE);
        }
    }
}
