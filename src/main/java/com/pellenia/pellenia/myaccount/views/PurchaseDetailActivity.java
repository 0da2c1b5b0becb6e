/*
 * Shows the detail of one purchase. The screen is started either through newIntent with a
 * parcelable Purchase or through the deep link, which carries only an id string extra. onCreate
 * injects the repository and service configurator, builds a ViewHolder over the layout's views and
 * fragments, and asks a PurchaseDetailPresenter to load the purchase. The presenter answers
 * through the View callbacks: loading, error, sign-in or showPurchase. showPurchase wraps the
 * result in a PurchaseDrawer and fills the header summary, dates, product rows, invoice,
 * fulfillment fragment and payments. A sign-in round trip goes through onActivityResult and
 * reloads. Invoices download through DownloadManagerUtils, while manuals open in a PDF web view.
 */
package com.pellenia.pellenia.myaccount.views;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.deeplinkdispatch.DeepLink;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.activities.PDFWebViewActivity;
import com.pellenia.pellenia.checkout.views.helpers.ProductDetailFragmentBehaviorHelper;
import com.pellenia.pellenia.myaccount.models.Purchase;
import com.pellenia.pellenia.myaccount.models.PurchaseCarrier;
import com.pellenia.pellenia.myaccount.models.PurchaseFulfillment;
import com.pellenia.pellenia.myaccount.models.PurchaseFulfillmentPickup;
import com.pellenia.pellenia.myaccount.models.PurchaseFulfillmentShipping;
import com.pellenia.pellenia.myaccount.models.PurchaseFulfillmentToGo;
import com.pellenia.pellenia.myaccount.models.PurchasedProduct;
import com.pellenia.pellenia.myaccount.presenters.PurchaseDetailPresenter;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.myaccount.viewmodels.PurchaseDrawer;
import com.pellenia.pellenia.myaccount.views.adapters.PurchaseProductViewHolder;
import com.pellenia.pellenia.myaccount.views.fragments.PurchaseDetailPaymentFragment;
import com.pellenia.pellenia.myaccount.views.fragments.PurchaseDetailPickupFragment;
import com.pellenia.pellenia.myaccount.views.fragments.PurchaseDetailShippingFragment;
import com.pellenia.pellenia.myaccount.views.fragments.PurchaseDetailSummaryFragment;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.products.network.models.Manual;
import com.pellenia.pellenia.trackers.models.TrackingEvent;
import com.pellenia.pellenia.utils.AlertDialogUtils;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.DownloadManagerUtils;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.TextViewUtils;
import com.pellenia.pellenia.utils.ViewUtils;
import com.pellenia.pellenia.views.TopSheetBehavior;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

@DeepLink("app://store.example/purchases/{id}")
public class PurchaseDetailActivity extends ChildActivity implements PurchaseDetailSummaryFragment.OnFragmentInteractionListener, PurchaseDetailShippingFragment.OnFragmentInteractionListener, PurchaseDetailPresenter.View {

    /**
     * This request code is matched in onActivityResult; results for any other request code are
     * ignored there.
     */
    private static final int REQUEST_CODE_SIGN_IN = 8824;
    private static final String LOG_TAG = PurchaseDetailActivity.class.getSimpleName();

    private static final String EXTRA_PURCHASE_ID = "id";
    /**
     * The key is used both for the intent extra and for the saved-state Bundle entry.
     */
    private static final String EXTRA_PURCHASE = "EXTRA_PURCHASE";

    @Inject
    MyAccountRepository mRepository;

    /**
     * These fields are null until onCreate assigns them, which is why the callbacks check
     * mViewHolder for null.
     */
    private ViewHolder mViewHolder;
    private PurchaseDetailPresenter mPresenter;

    private String mPurchaseId;
    /**
     * Starts as the intent's purchase and is replaced by the loaded one in showPurchase; it is
     * saved across recreation and reused for every reload or retry.
     */
    private Purchase mPurchase;

    @Inject
    @Named("Mapi")
    ServiceConfigurator serviceConfigurator;

    /**
     * Holds only the most recently shown dialog; showing another one overwrites the reference, and
     * onDestroy dismisses whatever it holds.
     */
    private AlertDialog mDialog;

    public static Intent newIntent(Context context, Purchase purchase) {
        Intent intent = new Intent(context, PurchaseDetailActivity.class);
        intent.putExtra(EXTRA_PURCHASE, purchase);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before the presenter is created, because mRepository is passed into
        // the presenter's constructor.
        getApplicationComponent().inject(this);
        setContentView(R.layout.activity_purchase_detail);
        // ViewHolder must be built after setContentView, since its constructor calls findViewById
        // and findFragmentById.
        mViewHolder = new ViewHolder();
        mPresenter = new PurchaseDetailPresenter(this, mRepository);
        mPurchase = getIntent().getParcelableExtra(EXTRA_PURCHASE);
        // When state is restored, the saved purchase replaces the intent's, even when the saved
        // value is null.
        if (savedInstanceState != null) {
            mPurchase = savedInstanceState.getParcelable(EXTRA_PURCHASE);
        }
        mPurchaseId = getIntent().getStringExtra(EXTRA_PURCHASE_ID);

        // Either the purchase or the id is enough, and both are handed to the presenter. With
        // neither, the screen logs an exception and closes.
        if (mPurchase != null || StringUtils.isNotEmpty(mPurchaseId)) {
            mPresenter.loadPurchase(mPurchase, mPurchaseId);
        } else {
            Logger.exception(LOG_TAG, new RuntimeException("Missing extras: EXTRA_PURCHASE or " + EXTRA_PURCHASE_ID));
            supportFinishAfterTransition();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful sign-in retries the same load. Any other result, such as a cancelled
        // sign-in, closes the screen.
        if (requestCode == REQUEST_CODE_SIGN_IN) {
            if (resultCode == Activity.RESULT_OK) {
                mPresenter.loadPurchase(mPurchase, mPurchaseId);
            } else {
                supportFinishAfterTransition();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the latest loaded purchase, so that after recreation onCreate reloads from it
        // instead of from the intent.
        outState.putParcelable(EXTRA_PURCHASE, mPurchase);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed and the repository stopped before the superclass teardown.
        safeDismiss(mDialog);
        safeStop(mRepository);
        super.onDestroy();
    }

    /* PurchaseDetailSummaryFragment.OnFragmentInteractionListener */

    @Override
    public void onVisibleViewClicked() {
        if (mViewHolder != null) {
            // Moves the header top sheet to its other state through the helper.
            ProductDetailFragmentBehaviorHelper.toggleProductDetailState(mViewHolder.behavior);
        }
    }

    /* PurchaseDetailPresenter.View*/

    @Override
    public void showPurchaseLoadingView() {
        showLoadingView();
    }

    @Override
    public void showPurchaseErrorView() {
        // The retry reruns the load with the current mPurchase and mPurchaseId, which may by then
        // hold an earlier loaded purchase.
        showErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadPurchase(mPurchase, mPurchaseId);
            }
        });
    }

    @Override
    public void showPurchaseNetworkErrorView() {
        showNetworkErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.loadPurchase(mPurchase, mPurchaseId);
            }
        });
    }

    @Override
    public void showSignInView() {
        Intent intent = new Intent(this, SignInActivity.class);
        // The outcome comes back to onActivityResult under REQUEST_CODE_SIGN_IN.
        startActivityForResult(intent, REQUEST_CODE_SIGN_IN);
    }

    @Override
    public void showSignInRequiredView() {
        SignInRequiredHelper.showSignInRequiredDialog(this);
    }

    @Override
    public void showPurchase(Purchase purchase) {
        // The purchase is stored before the null check, so saved state and retries use it even
        // when no views are bound.
        mPurchase = purchase;
        if (mViewHolder != null) {
            PurchaseDrawer purchaseDrawer = new PurchaseDrawer(this, purchase);
            // The header stays GONE, as set in the ViewHolder constructor, unless the drawer asks
            // for a summary. The summary height is then given to the top sheet relative to
            // mContent.
            if (purchaseDrawer.shouldShowSummary()) {
                mViewHolder.headerContainerView.setVisibility(View.VISIBLE);
                mViewHolder.headerFragment.updateSummary(purchaseDrawer);
                ProductDetailFragmentBehaviorHelper.onProductDetailHeightChanged(mViewHolder.behavior, mContent, purchaseDrawer.getSummaryHeight());
            }
            showCartDetail(mViewHolder, purchaseDrawer);
            showProducts(mViewHolder, purchaseDrawer);
            showInvoice(mViewHolder, purchaseDrawer);
            showFulfillment(mViewHolder, purchaseDrawer, mPurchase.getFulfillment());
            // Payments come from the raw purchase rather than from the drawer.
            mViewHolder.paymentContent.showPaymentMethods(mPurchase.getPayments());
        }
        // The content view is shown even when mViewHolder is null.
        showContentView();
    }

    /* PurchaseDetail */

    private void showFulfillment(ViewHolder viewHolder, PurchaseDrawer purchase, PurchaseFulfillment fulfillment) {
        // The virtual message is set first, because its visibility feeds the container decision at
        // the end of this method.
        showVirtualMessage(viewHolder, purchase);
        if (fulfillment != null) {
            viewHolder.fulfillmentContent.setVisibility(View.VISIBLE);
            // The branches are checked in order: pickup, then purchased at store (to-go), then
            // shipping. The first whose flag is set and whose sub-object is non-null wins, so a
            // pickup-flagged fulfillment with a null pickup falls through to the later checks.
            if (fulfillment.isPickup() && fulfillment.getPickup() != null) {
                showPickupDelivery(fulfillment.getPickup());
            } else if (fulfillment.isPurchasedAtStore() && fulfillment.getToGo() != null) {
                showToGoDelivery(fulfillment.getToGo());
            } else if (fulfillment.isShipping() && fulfillment.getShipping() != null) {
                showShippingDelivery(fulfillment.getShipping(), purchase.getPurchaseCarrier());
            } else {
                viewHolder.fulfillmentContent.setVisibility(View.GONE);
            }
        } else {
            viewHolder.fulfillmentContent.setVisibility(View.GONE);
        }

        // The outer container shows if either part is visible. For example, a purchase with only a
        // virtual message and a null fulfillment shows the container holding just the message.
        if (viewHolder.fulfillmentVirtualMessage.getVisibility() == View.VISIBLE ||
            viewHolder.fulfillmentContent.getVisibility() == View.VISIBLE) {
            viewHolder.fulfillmentContainer.setVisibility(View.VISIBLE);
        } else {
            viewHolder.fulfillmentContainer.setVisibility(View.GONE);
        }
    }

    private void showCartDetail(ViewHolder viewHolder, PurchaseDrawer purchaseDrawer) {
        viewHolder.purchaseId.setText(purchaseDrawer.getPurchaseIdDescription());

        // The purchase date row is hidden when the drawer's date is empty.
        if (StringUtils.isNotEmpty(purchaseDrawer.getPurchaseDate())) {
            viewHolder.purchaseDate.setText(purchaseDrawer.getPurchaseDate());
            viewHolder.purchaseDate.setVisibility(View.VISIBLE);
        } else {
            viewHolder.purchaseDate.setVisibility(View.GONE);
        }
    }

    private void showProducts(ViewHolder viewHolder, PurchaseDrawer purchaseDrawer) {
        final String cartId = purchaseDrawer.getPurchaseId();
        // The old rows are cleared first, so a second showPurchase, for instance after a sign-in
        // reload, does not duplicate them.
        viewHolder.products.removeAllViews();
        List<PurchasedProduct> purchasedProducts = purchaseDrawer.getPurchasedProducts();
        for (int i = 0; i < CollectionUtils.safeSize(purchasedProducts); i++) {
            PurchasedProduct product = purchasedProducts.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.my_account_purchase_product_item, viewHolder.products, false);
            PurchaseProductViewHolder holder = new PurchaseProductViewHolder(view);
            // The index flags mark the first and last rows. With three products, row 0 is first
            // and row 2 is last, and a single product is both.
            holder.showProductData(
                product,
                true,
                true,
                i == 0,
                CollectionUtils.safeSize(purchasedProducts) - 1 == i,
                buildManualsListener(cartId));
            viewHolder.products.addView(view);
        }
    }

    @NonNull
    private PurchaseProductViewHolder.Listener buildManualsListener(final String cartId) {
        return new PurchaseProductViewHolder.Listener() {
            @Override
            public void onDownloadManualsClick(List<Manual> manuals) {
                // Exactly one manual opens directly. Any other count, including zero, goes to the
                // chooser.
                if (manuals.size() == 1) {
                    String manualUrl = manuals.get(0).getUrl();
                    // A manual with a null URL is ignored.
                    if (manualUrl != null) {
                        onDownloadManualClick(manualUrl);
                    }
                } else {
                    showManualsChooser(manuals, cartId);
                }
            }
        };
    }

    private void showVirtualMessage(ViewHolder viewHolder, PurchaseDrawer drawer) {
        // The visibility this leaves on fulfillmentVirtualMessage is read later in
        // showFulfillment.
        TextViewUtils.setTextOrVisibilityGoneIfEmpty(viewHolder.fulfillmentVirtualMessage, drawer.getVirtualMessage());
    }

    private void showToGoDelivery(PurchaseFulfillmentToGo toGo) {
        // To-go and pickup fulfillments share PurchaseDetailPickupFragment through its newInstance
        // overloads.
        Fragment fragment = PurchaseDetailPickupFragment.newInstance(toGo);
        addFulfillmentFragment(fragment);
    }

    private void showPickupDelivery(PurchaseFulfillmentPickup pickup) {
        Fragment fragment = PurchaseDetailPickupFragment.newInstance(pickup);
        addFulfillmentFragment(fragment);
    }

    private void showShippingDelivery(PurchaseFulfillmentShipping shipping, PurchaseCarrier carrier) {
        Fragment fragment = PurchaseDetailShippingFragment.newInstance(shipping, carrier);
        addFulfillmentFragment(fragment);
    }

    private void addFulfillmentFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace keeps at most one fragment in R.id.fulfillment, so repeated loads swap it rather
        // than stack it.
        transaction.replace(R.id.fulfillment, fragment);
        // The commit is allowed after onSaveInstanceState, for example when the presenter answers
        // while the screen is stopped. Such a transaction may not survive a state restore.
        transaction.commitAllowingStateLoss();
    }

    private void showInvoice(final ViewHolder viewHolder, final PurchaseDrawer purchase) {
        // The container is hidden, and no click listener is set, unless the checks in
        // isInvoiceEnabled pass.
        if (isInvoiceEnabled(purchase)) {
            viewHolder.invoiceContainer.setVisibility(View.VISIBLE);
            viewHolder.invoiceTitle.setText(purchase.getInvoiceTitle());
            viewHolder.invoiceDescription.setText(purchase.getInvoiceDescription());
            viewHolder.invoiceContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The drawer is captured as final, so the click uses its invoice URL and
                    // purchase id at the time showInvoice ran.
                    onDownloadInvoiceClick(purchase.getInvoiceUrl(), purchase.getPurchaseId());
                }
            });
        } else {
            viewHolder.invoiceContainer.setVisibility(View.GONE);
        }
    }

    private boolean isInvoiceEnabled(PurchaseDrawer purchase) {
        return StringUtils.isNotEmpty(purchase.getInvoiceDescription()) &&
               StringUtils.isNotEmpty(purchase.getInvoiceDescription()) &&
               StringUtils.isNotEmpty(purchase.getInvoiceUrl());
    }

    private void onDownloadInvoiceClick(String url, String cartId) {
        // The tracking action and the three string resources are fixed for invoices; the last one
        // becomes the snackbar text once the download starts.
        onDownloadClick(
            url,
            cartId,
            "DownloadInvoice",
            R.string.my_account_purchases_invoice_download_title,
            R.string.my_account_purchases_invoice_download_description,
            R.string.purchase_detail_downloading_invoice_alert
        );
    }

    private void onDownloadManualClick(String url) {
        // Manuals open in a PDF web view rather than going through the download manager. The
        // tracking name becomes "MyPurchaseDetailManualPdfView".
        Intent intent = PDFWebViewActivity.newIntent(
            this,
            url,
            getString(R.string.my_account_purchases_manual_download_screen_title),
            getTrackingScreenName() + "ManualPdfView",
            getString(R.string.my_account_purchases_manual_download_title),
            getString(R.string.my_account_purchases_manual_download_description));
        ActivityCompat.startActivity(this, intent, null);
    }

    private void onDownloadClick(String url, String cartId, String trackingAction, @StringRes int title, @StringRes int description, @StringRes final int message) {
        // The event is tracked before the download is attempted, whatever its outcome.
        trackEvent(new TrackingEvent(getTrackingScreenName(), trackingAction, cartId));
        // Headers from the injected configurator are passed with the download request.
        Map<String, String> headers = serviceConfigurator.getServiceHeaders();
        Logger.d(LOG_TAG, "Downloading: " + url);
        Logger.d(LOG_TAG, "Downloading headers: " + headers);
        DownloadManagerUtils.downloadPdf(this, url, title, description, new DownloadManagerUtils.DownloadManagerUtilsListener() {
            @Override
            public void onDownloadManagerNotAvailable() {
                // The dialog is kept in mDialog so that onDestroy can dismiss it.
                mDialog = DownloadManagerUtils.createDownloadManagerDisabledDialog(PurchaseDetailActivity.this);
                AlertDialogUtils.showWithButtonsColors(PurchaseDetailActivity.this, mDialog);
            }

            @Override
            public void onDownloadStarted() {
                // The snackbar is anchored on the content container and shows the message passed
                // as the last argument.
                Snackbar.make(getContentContainer(), message, Snackbar.LENGTH_LONG).show();
            }
        }, headers);
    }

    private void showManualsChooser(final List<Manual> manuals, String cartId) {
        // The names follow list order, so the chooser's which index maps straight to
        // manuals.get(which).
        CharSequence[] manualNames = Manual.getManualNames(manuals);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.my_account_purchases_detail_manual_chooser_title))
            .setItems(manualNames, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    String manualUrl = manuals.get(which).getUrl();
                    if (manualUrl != null) {
                        onDownloadManualClick(manualUrl);
                    }
                }
            });
        // The chooser is kept in mDialog for dismissal in onDestroy.
        mDialog = builder.create();
        mDialog.show();
    }

    @Override
    public void onCarrierClick(View view, PurchaseCarrier carrier) {
        Intent intent = PurchaseCarrierActivity.newIntent(this, carrier);
        // The shared-element transition uses the clicked view's transition name, and
        // PurchaseCarrierActivity reverses it when it finishes.
        Bundle animation = ActivityOptionsCompat.makeSceneTransitionAnimation(this, view, ViewCompat.getTransitionName(view)).toBundle();
        ActivityCompat.startActivity(this, intent, animation);
    }

    /**
     * An inner class, so its constructor can call the activity's findViewById and
     * getSupportFragmentManager; it must be created after setContentView.
     */
    private class ViewHolder {

        private final TextView purchaseDate;
        private final TextView purchaseId;
        private final ViewGroup products;
        private final View fulfillmentContainer;
        private final View fulfillmentContent;
        private final TextView fulfillmentVirtualMessage;
        private final PurchaseDetailPaymentFragment paymentContent;
        private final View invoiceContainer;
        private final TextView invoiceTitle;
        private final TextView invoiceDescription;

        private final View headerContainerView;
        private final PurchaseDetailSummaryFragment headerFragment;
        /**
         * Package-private and read by onVisibleViewClicked and showPurchase; it is null when
         * setupBehavior fails.
         */
        final TopSheetBehavior<View> behavior;

        private ViewHolder() {
            purchaseDate = (TextView) findViewById(R.id.purchaseDate);
            purchaseId = (TextView) findViewById(R.id.purchaseId);
            products = (ViewGroup) findViewById(R.id.products);
            fulfillmentContainer = findViewById(R.id.fulfillmentContainer);
            fulfillmentContent = findViewById(R.id.fulfillment);
            fulfillmentVirtualMessage = (TextView) findViewById(R.id.fulfillmentVirtualMessage);
            // The payment and header parts are fragments declared in the layout, so they are found
            // through the fragment manager by their container ids.
            paymentContent = (PurchaseDetailPaymentFragment) getSupportFragmentManager().findFragmentById(R.id.paymentContent);
            invoiceContainer = findViewById(R.id.invoiceContainer);
            invoiceTitle = (TextView) findViewById(R.id.invoiceTitle);
            invoiceDescription = (TextView) findViewById(R.id.invoiceDescription);

            headerContainerView = findViewById(R.id.header);
            // The header starts hidden, and only showPurchase makes it visible.
            headerContainerView.setVisibility(View.GONE);
            headerFragment = (PurchaseDetailSummaryFragment) getSupportFragmentManager().findFragmentById(R.id.header);
            // Must follow the headerFragment lookup, because setupBehavior reads
            // headerFragment.getView().
            behavior = setupBehavior(PurchaseDetailActivity.this);

            // The content container's top margin is set to zero.
            ViewUtils.setMarginTop((ViewGroup.MarginLayoutParams) getContentContainer().getLayoutParams(), 0);
        }

        private TopSheetBehavior<View> setupBehavior(final PurchaseDetailActivity activity) {
            // Stays null if TopSheetBehavior.from or the callback setup throws.
            TopSheetBehavior<View> returnValue = null;
            try {
                returnValue = TopSheetBehavior.from(headerFragment.getView());
                returnValue.setTopSheetCallback(new TopSheetBehavior.TopSheetCallback() {
                    @Override
                    public void onStateChanged(View view, int state) {
                        // mViewHolder is assigned only after this constructor returns, so the null
                        // checks here and in onSlide skip any callbacks fired before then.
                        view.requestLayout();
                        // 3 is the expanded state
                        if (activity.mViewHolder != null && state == 3) {
                            trackEvent(new TrackingEvent(getTrackingScreenName(), "ViewHeaderDetail"));
                        }
                    }

                    @Override
                    public void onSlide(View bottomSheet, float slideOffset) {
                        if (activity.mViewHolder != null) {
                            // Each slide offset is forwarded so the summary fragment follows the
                            // sheet's partial expansion.
                            activity.mViewHolder.headerFragment.setAsExpanded(slideOffset);
                        }
                    }
                });
            } catch (Exception exception) {
                // Header without a top sheet behavior: keep whatever was obtained
            }
            return returnValue;
        }
    }

    @Override
    public String getTrackingScreenName() {
        // This screen name also prefixes the manual PDF view's tracking name and tags the download
        // and header events.
        return "MyPurchaseDetail";
    }
}
