/*
 * Feeds a RecyclerView with one card per purchase from the current PurchaseContainer, optionally
 * followed by a single identity-validation row placed after the last purchase. For each purchase
 * card, onBindPurchase wraps the Purchase in a PurchaseDrawer and passes it to a chain of show*
 * helpers. Each helper fills or hides one section of the card, so every section is set again on
 * every bind and recycled holders do not keep stale content. Taps on the detail and invoice
 * actions and on the identity row are forwarded to the OnPurchaseClickListener. The adapter also
 * remembers the furthest position bound so far, so the tracking progress bar animates only the
 * first time a position appears.
 */
package com.pellenia.pellenia.myaccount.views.adapters;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.myaccount.models.Purchase;
import com.pellenia.pellenia.myaccount.models.PurchaseContainer;
import com.pellenia.pellenia.myaccount.models.PurchasedProduct;
import com.pellenia.pellenia.myaccount.viewmodels.PurchaseDrawer;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.views.ErrorView;

import java.util.Collections;
import java.util.List;

public class PurchasesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Optional callback target. Every use checks it for null, so a null listener simply makes taps
     * do nothing.
     */
    private final OnPurchaseClickListener mListener;
    /**
     * Source of both the purchase list and the identity-row flags. Null is allowed and behaves as
     * an empty list with no identity row.
     */
    private PurchaseContainer mPurchaseContainer;
    /**
     * Highest adapter position bound so far. It starts at -1 so that position 0 counts as new.
     * Positions at or below it are treated as already shown, which turns off the progress
     * animation when scrolling back up.
     */
    private int mLastBoundPosition = -1;

    /**
     * The two view types only need to be distinct ints; their values carry no further meaning in
     * this class.
     */
    private static final int ITEM_VIEW_TYPE_IDENTITY_VALIDATION = 5677;
    private static final int ITEM_VIEW_TYPE_PURCHASE = 456456;

    public PurchasesAdapter(OnPurchaseClickListener listener) {
        mListener = listener;
    }


    /**
     * Only swaps the reference and does not notify the adapter, so the caller has to trigger a
     * refresh for the RecyclerView to pick up the new data. mLastBoundPosition is left unchanged.
     */
    public void setPurchaseContainer(PurchaseContainer purchaseContainer) {
        mPurchaseContainer = purchaseContainer;
    }

    /**
     * Null-safe accessor shared by binding and counting, so a missing container yields an empty
     * list instead of a NullPointerException.
     */
    private List<Purchase> getPurchases() {
        return mPurchaseContainer != null ? mPurchaseContainer.getItems() : Collections.<Purchase>emptyList();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The identity row carries no per-purchase data, so its click listener can be attached
        // once at creation rather than on every bind.
        if (viewType == ITEM_VIEW_TYPE_IDENTITY_VALIDATION) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_account_purchase_identity_validation, parent, false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onValidateIdentity();
                }
            });
            return new IdentityViewHolder(view);
        }
        // Every other view type gets the purchase card layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_account_purchase_item, parent, false);
        return new PurchaseViewHolder(view);
    }

    /**
     * Routes the identity-row tap to the listener and ignores it when no listener was supplied.
     */
    private void onValidateIdentity() {
        if (mListener != null) {
            mListener.onValidateIdentity();
        }
    }


    /**
     * Looks up all subviews of a purchase card once at creation, so binding avoids repeated
     * findViewById calls. The show* helpers change the visibility of these views on every bind.
     */
    private class PurchaseViewHolder extends RecyclerView.ViewHolder {
        private final ErrorView stateDescription;
        private final TextView purchaseDate;
        private final TextView purchaseId;
        private final ViewGroup products;
        private final TextView fulfillmentVirtualMessage;
        private final View fulfillmentContent;
        private final ImageView fulfillmentImage;
        private final TextView fulfillmentTitle;
        private final TextView fulfillmentMessage;
        private final TextView fulfillmentAddress;
        private final View paymentContent;
        private final TextView paymentTitle;
        private final TextView paymentDescription;
        private final View purchaseDetailActionableContainer;
        private final View purchaseDetailActionable;
        private final View purchaseDownloadInvoiceActionableContainer;
        private final View purchaseDownloadInvoiceActionable;
        private final View trackingContainer;
        private final ImageView trackingIcon;
        private final TextView trackingTitle;
        private final TextView trackingSteps;
        private final TextView trackingSubtitle;
        private final ProgressBar trackingProgress;

        private PurchaseViewHolder(View view) {
            super(view);
            stateDescription = (ErrorView) view.findViewById(R.id.stateDescription);
            purchaseDate = (TextView) view.findViewById(R.id.purchaseDate);
            purchaseId = (TextView) view.findViewById(R.id.purchaseId);
            products = (ViewGroup) view.findViewById(R.id.products);
            fulfillmentVirtualMessage = (TextView) view.findViewById(R.id.fulfillmentVirtualMessage);
            fulfillmentContent = view.findViewById(R.id.fulfillmentContent);
            fulfillmentImage = (ImageView) view.findViewById(R.id.fulfillmentImage);
            fulfillmentTitle = (TextView) view.findViewById(R.id.fulfillmentTitle);
            fulfillmentMessage = (TextView) view.findViewById(R.id.fulfillmentMessage);
            fulfillmentAddress = (TextView) view.findViewById(R.id.fulfillmentAddress);
            paymentContent = view.findViewById(R.id.paymentContent);
            paymentTitle = (TextView) view.findViewById(R.id.paymentTitle);
            paymentDescription = (TextView) view.findViewById(R.id.paymentDescription);
            purchaseDetailActionableContainer = view.findViewById(R.id.purchaseDetailContainer);
            purchaseDetailActionable = view.findViewById(R.id.purchaseDetail);
            purchaseDownloadInvoiceActionableContainer = view.findViewById(R.id.purchaseDownloadInvoiceContainer);
            purchaseDownloadInvoiceActionable = view.findViewById(R.id.purchaseDownloadInvoice);
            trackingContainer = view.findViewById(R.id.trackingContainer);
            trackingIcon = (ImageView) view.findViewById(R.id.trackingIcon);
            trackingTitle = (TextView) view.findViewById(R.id.trackingTitle);
            trackingSteps = (TextView) view.findViewById(R.id.trackingSteps);
            trackingSubtitle = (TextView) view.findViewById(R.id.trackingSubtitle);
            trackingProgress = (ProgressBar) view.findViewById(R.id.trackingProgress);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Example: after binding 0, 1 and 2 the marker is 2. Scrolling back to position 1 gives
        // wasAlreadyBound true and the marker stays at 2, while binding 3 for the first time moves
        // it to 3.
        boolean wasAlreadyBound = position <= mLastBoundPosition;
        if (!wasAlreadyBound) {
            mLastBoundPosition = position;
        }
        int itemViewType = getItemViewType(position);
        if (itemViewType == ITEM_VIEW_TYPE_PURCHASE) {
            onBindPurchase((PurchaseViewHolder) holder, position, wasAlreadyBound);
        }
        // getItemViewType only returns the identity type when a container is present, so this null
        // check always passes when it is reached.
        if (itemViewType == ITEM_VIEW_TYPE_IDENTITY_VALIDATION && mPurchaseContainer != null) {
            onBindIdentity((IdentityViewHolder) holder);
        }
    }

    private void onBindIdentity(IdentityViewHolder holder) {
        if (mPurchaseContainer != null) {
            holder.title.setText(mPurchaseContainer.getIdentityValidationTitle());
            holder.subtitle.setText(mPurchaseContainer.getIdentityValidationSubtitle());
        }
    }

    /**
     * Purchase positions map directly onto the item list because the identity row, if present,
     * sits after the last purchase. A new PurchaseDrawer is created for each bind and turns the
     * purchase into display values. Each helper below reads from the drawer on its own.
     */
    private void onBindPurchase(PurchaseViewHolder holder, int position, boolean wasAlreadyBound) {
        final Context context = holder.itemView.getContext();
        final Purchase purchase = getPurchases().get(position);
        final PurchaseDrawer drawer = new PurchaseDrawer(context, purchase);

        // Purchase detail
        showCartDetail(holder, drawer);
        // Show tracking info, animated only on the first bind of a position
        showTracking(context, holder, drawer, wasAlreadyBound);
        // Products
        showProducts(context, holder, drawer);
        // Virtual message
        showVirtualMessage(holder, drawer);
        // Fulfillment
        showFulfillment(holder, drawer);
        // Payment
        showPayment(holder, drawer);
        // Click Listener
        setClickListener(holder, drawer);
        // Show state description
        showStateDescription(holder, drawer);
    }

    /**
     * The purchase id is always set, while the date row collapses when the drawer returns an empty
     * date.
     */
    private void showCartDetail(PurchaseViewHolder holder, PurchaseDrawer drawer) {
        holder.purchaseId.setText(drawer.getPurchaseIdDescription());
        if (StringUtils.isNotEmpty(drawer.getPurchaseDate())) {
            holder.purchaseDate.setText(drawer.getPurchaseDate());
            holder.purchaseDate.setVisibility(View.VISIBLE);
        } else {
            holder.purchaseDate.setVisibility(View.GONE);
        }
    }

    /**
     * The whole tracking block is hidden when the drawer has no tracking data. Otherwise, the
     * steps text and the progress value are filled only when a steps label exists. Without one,
     * the steps text is hidden and the bar is reset to 0, so a recycled card does not show the
     * previous purchase's progress.
     */
    private void showTracking(Context context, PurchaseViewHolder holder, PurchaseDrawer drawer, boolean wasAlreadyBound) {
        // Showing tracking container when something must be shown
        if (drawer.getPurchaseTracking() != null) {
            holder.trackingContainer.setVisibility(View.VISIBLE);
            holder.trackingIcon.setImageResource(drawer.getTrackingIcon());
            holder.trackingTitle.setText(drawer.getTrackingTitle());
            holder.trackingTitle.setTextColor(ContextCompat.getColor(context, drawer.getTrackingTitleColor()));
            holder.trackingSubtitle.setText(drawer.getTrackingSubtitle());

            // Showing and loading progress and steps when valid
            if (StringUtils.isNotEmpty(drawer.getTrackingSteps())) {
                holder.trackingSteps.setVisibility(View.VISIBLE);
                holder.trackingSteps.setText(drawer.getTrackingSteps());
                // Animation is requested only for a position being bound for the first time (see
                // mLastBoundPosition).
                setProgress(holder.trackingProgress, drawer.getTrackingProgress(), !wasAlreadyBound);
            } else {
                holder.trackingSteps.setVisibility(View.GONE);
                holder.trackingProgress.setProgress(0);
            }
        } else {
            // Hiding both sections
            holder.trackingContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses between an animated transition and an immediate jump to the target value.
     */
    private void setProgress(ProgressBar progressBar, int progress, boolean withAnimation) {
        if (withAnimation) {
            animateTrackingProgress(progressBar, progress);
        } else {
            progressBar.setProgress(progress);
        }
    }

    private void animateTrackingProgress(ProgressBar progressBar, int end) {
        // Given a single value, ObjectAnimator starts from the bar's current progress and drives
        // setProgress through the "progress" property up to end over 800 ms, slowing down toward
        // the end. For example, a recycled bar showing 30 and animating to 75 moves from 30, not
        // from 0.
        ObjectAnimator trackingAnimator = ObjectAnimator.ofInt(progressBar, "progress", end);
        trackingAnimator.setDuration(800);
        trackingAnimator.setInterpolator(new DecelerateInterpolator());
        trackingAnimator.start();
    }

    private void showProducts(Context context, PurchaseViewHolder holder, PurchaseDrawer drawer) {
        // Clearing first is required because holders are recycled. Without it, product rows from
        // earlier purchases would pile up under this one.
        holder.products.removeAllViews();
        List<PurchasedProduct> purchasedProducts = drawer.getPurchasedProducts();
        for (int i = 0; i < CollectionUtils.safeSize(purchasedProducts); i++) {
            PurchasedProduct purchasedProduct = purchasedProducts.get(i);
            View productView = LayoutInflater.from(context).inflate(R.layout.my_account_purchase_product_item, holder.products, false);
            PurchaseProductViewHolder productViewHolder = new PurchaseProductViewHolder(productView);
            // The first and last flags tell each row its place in the list. With three products,
            // row 0 gets first=true and row 2 gets last=true, while a single product gets both.
            // The two false flags and the null argument are passed to PurchaseProductViewHolder
            // unchanged.
            productViewHolder.showProductData(purchasedProduct, false, false, i == 0, CollectionUtils.safeSize(purchasedProducts) - 1 == i, null);
            holder.products.addView(productView);
        }
    }

    // Show virtual section
    private void showVirtualMessage(PurchaseViewHolder holder, PurchaseDrawer drawer) {
        // The short virtual message is separate from the fulfillment block and is shown or hidden
        // on its own.
        if (drawer.shouldShowVirtualSection()) {
            holder.fulfillmentVirtualMessage.setVisibility(View.VISIBLE);
            holder.fulfillmentVirtualMessage.setText(drawer.getShortVirtualMessage());
        } else {
            holder.fulfillmentVirtualMessage.setVisibility(View.GONE);
        }
    }

    // Show only fulfillment section
    private void showFulfillment(PurchaseViewHolder holder, PurchaseDrawer drawer) {
        if (drawer.shouldShowFulfillmentSection()) {
            // VectorDrawableCompat builds the vector resource through the support library, with a
            // null theme.
            holder.fulfillmentImage.setImageDrawable(VectorDrawableCompat.create(holder.itemView.getResources(), drawer.getFulfillmentImage(), null));
            holder.fulfillmentTitle.setText(drawer.getFulfillmentTitle());
            // Only the address line collapses when it is empty; the rest of the section stays
            // visible.
            if (StringUtils.isNotEmpty(drawer.getFulfillmentAddress())) {
                holder.fulfillmentAddress.setText(drawer.getFulfillmentAddress());
                holder.fulfillmentAddress.setVisibility(View.VISIBLE);
            } else {
                holder.fulfillmentAddress.setVisibility(View.GONE);
            }
            holder.fulfillmentContent.setVisibility(View.VISIBLE);
            // Showing fulfillment message after knowing if fulfillment section is visible.
            showFulfillmentMessage(holder, drawer);
        } else {
            holder.fulfillmentContent.setVisibility(View.GONE);
        }
    }

    private void showFulfillmentMessage(PurchaseViewHolder holder, PurchaseDrawer drawer) {
        if (StringUtils.isNotEmpty(drawer.getFulfillmentMessage())) {
            holder.fulfillmentMessage.setVisibility(View.VISIBLE);
            holder.fulfillmentMessage.setText(drawer.getFulfillmentMessage());
        } else {
            holder.fulfillmentMessage.setVisibility(View.GONE);
        }
    }

    // Show only payment section
    private void showPayment(PurchaseViewHolder holder, PurchaseDrawer drawer) {
        // Inside a visible payment section, the title and the description are hidden independently
        // when empty, so the section can show just one of them.
        if (drawer.shouldShowPaymentSection()) {
            if (StringUtils.isNotEmpty(drawer.getPaymentTitle())) {
                holder.paymentTitle.setText(drawer.getPaymentTitle());
                holder.paymentTitle.setVisibility(View.VISIBLE);
            } else {
                holder.paymentTitle.setVisibility(View.GONE);
            }
            if (StringUtils.isNotEmpty(drawer.getPaymentDescription())) {
                holder.paymentDescription.setText(drawer.getPaymentDescription());
                holder.paymentDescription.setVisibility(View.VISIBLE);
            } else {
                holder.paymentDescription.setVisibility(View.GONE);
            }
            holder.paymentContent.setVisibility(View.VISIBLE);
        } else {
            holder.paymentContent.setVisibility(View.GONE);
        }
    }

    /**
     * Both actions are evaluated again on every bind. The anonymous listeners capture this bind's
     * drawer, so a tap reports the purchase currently shown in the card. A rebind replaces the
     * listener rather than adding another one.
     */
    private void setClickListener(PurchaseViewHolder holder, final PurchaseDrawer drawer) {
        if (drawer.shouldShowPurchaseDetail()) {
            holder.purchaseDetailActionableContainer.setVisibility(View.VISIBLE);
            holder.purchaseDetailActionable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onPurchaseClick(drawer.getPurchase());
                    }
                }
            });
        } else {
            holder.purchaseDetailActionableContainer.setVisibility(View.GONE);
        }
        // The invoice action is offered only when the drawer supplies a non-empty URL. The URL and
        // the purchase id are read from the drawer again at tap time.
        if (StringUtils.isNotEmpty(drawer.getInvoiceUrl())) {
            holder.purchaseDownloadInvoiceActionableContainer.setVisibility(View.VISIBLE);
            holder.purchaseDownloadInvoiceActionable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onDownloadInvoiceClick(drawer.getInvoiceUrl(), drawer.getPurchaseId());
                    }
                }
            });
        } else {
            holder.purchaseDownloadInvoiceActionableContainer.setVisibility(View.GONE);
        }
    }

    private void showStateDescription(PurchaseViewHolder holder, PurchaseDrawer drawer) {
        if (drawer.shouldShowStateDescription()) {
            holder.stateDescription.setVisibility(View.VISIBLE);
            // TODO: Harcoded String
            Spanned description = Html.fromHtml("<b>¡Ups!</b> " + drawer.getStateDescription());
            holder.stateDescription.setText(description);
        } else {
            holder.stateDescription.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Example: three purchases with the identity flag set give 4 items, with the identity row
        // at position 3. Without the flag, or with no container, only the purchases are counted.
        return CollectionUtils.safeSize(getPurchases())
                + (mPurchaseContainer != null && mPurchaseContainer.shouldShowValidateIdentity() ? 1 : 0);
    }


    @Override
    public int getItemViewType(int position) {
        // The identity row is reported only at the position equal to the number of purchases,
        // right after the last one. Every other position is a purchase card.
        if (mPurchaseContainer != null && mPurchaseContainer.shouldShowValidateIdentity()) {
            if (position == mPurchaseContainer.getItems().size()) {
                return ITEM_VIEW_TYPE_IDENTITY_VALIDATION;
            }
        }
        return ITEM_VIEW_TYPE_PURCHASE;
    }

    /**
     * Holds the title and subtitle views that onBindIdentity fills from the container.
     */
    private class IdentityViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView subtitle;

        private IdentityViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            subtitle = (TextView) view.findViewById(R.id.subtitle);
        }
    }


    /**
     * Callbacks for the three user actions. onPurchaseClick receives the bound Purchase,
     * onDownloadInvoiceClick receives the invoice URL and purchase id from the drawer, and
     * onValidateIdentity fires on a tap anywhere on the identity row.
     */
    public interface OnPurchaseClickListener {
        void onPurchaseClick(Purchase purchase);

        void onDownloadInvoiceClick(String invoiceUrl, String purchaseId);

        void onValidateIdentity();
    }
}
