/*
 * Lists the payment methods available for one product, and opens the installments screen for the
 * method the user taps. The product id arrives as an Intent extra. onCreate injects dependencies,
 * creates the presenter with the repository, then either shows an InstallmentsContainer restored
 * from saved state or asks the presenter to load one. The presenter answers through the
 * InstallmentsView callbacks, and both error retry buttons run the same load again. The loaded
 * container is kept so that onSaveInstanceState can store it; its summary goes to
 * InstallmentsActivity along with the tapped PaymentMethod.
 */
package com.pellenia.pellenia.productDetailInstallments.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.productDetailInstallments.network.models.InstallmentsContainer;
import com.pellenia.pellenia.productDetailInstallments.network.models.PaymentMethod;
import com.pellenia.pellenia.productDetailInstallments.network.models.Summary;
import com.pellenia.pellenia.productDetailInstallments.presenters.ProductDetailInstallmentsPresenter;
import com.pellenia.pellenia.productDetailInstallments.repositories.ProductDetailInstallmentsRepository;
import com.pellenia.pellenia.productDetailInstallments.views.adapters.PaymentMethodsAdapter;
import com.pellenia.pellenia.utils.CardImageMapper;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.views.LinearItemDecorator;

import javax.inject.Inject;
import javax.inject.Named;

public class PaymentMethodsActivity extends ChildActivity
        implements ProductDetailInstallmentsPresenter.InstallmentsView, PaymentMethodsAdapter.OnItemClickListener {

    private static final String LOG_TAG = PaymentMethodsActivity.class.getSimpleName();

    private static final String EXTRA_PRODUCT_XID = "EXTRA_PRODUCT_XID";
    private static final String INSTALLMENTS_CONTAINER = "INSTALLMENTS_CONTAINER";

    /**
     * Null until getApplicationComponent().inject runs in onCreate.
     */
    @Inject
    ProductDetailInstallmentsRepository mRepository;
    /**
     * The "Checkout" qualifier picks which bound CardImageMapper gets injected here.
     */
    @Inject
    @Named ("Checkout")
    CardImageMapper mCardImageMapper;

    private ProductDetailInstallmentsPresenter mPresenter;
    /**
     * Set only by showInstallments or by restoring saved state; when it is non-null, onCreate
     * skips the network load.
     */
    private InstallmentsContainer mInstallmentsContainer;
    /**
     * Taken from the container in showInstallments. Taps can only happen after that, since the
     * adapter is created there, so a null here means the container itself had no summary, and
     * InstallmentsActivity then hides its header.
     */
    private Summary mSummary;
    /**
     * Stays null when the Intent has no extras, in which case loadProductDetailInstallments sends
     * no request.
     */
    private String mXid;

    /**
     * Method to create an Intent to access this view.
     *
     * @param context      The presenter context.
     * @param productXxId  The product xId.
     *
     * @return The Intent pointing to PaymentMethodsActivity.
     */
    public static Intent newIntent(final Context context, final String productXxId) {
        final Intent intent = new Intent(context, PaymentMethodsActivity.class);
        intent.putExtra(EXTRA_PRODUCT_XID, productXxId);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        // Do the default code first
        super.onCreate(savedInstanceState);

        // Set view
        setContentView(R.layout.activity_payment_methods);

        // Setup Dagger
        getApplicationComponent().inject(this);

        // Setup the presenter
        mPresenter = new ProductDetailInstallmentsPresenter(this, mRepository);

        // Setup the view content
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mXid = extras.getString(EXTRA_PRODUCT_XID);
        }

        // On a fresh start savedInstanceState is null, so the container stays null and the data is
        // loaded.
        if (savedInstanceState != null) {
            final InstallmentsContainer installmentsContainer
                = savedInstanceState.getParcelable(INSTALLMENTS_CONTAINER);
            mInstallmentsContainer = installmentsContainer;
        }

        if (mInstallmentsContainer != null) {
            // Restored data is shown directly, with no request to the presenter.
            showInstallments(mInstallmentsContainer);
        } else {
            loadProductDetailInstallments();
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is stored before data has loaded, so an activity recreated in the middle of a
        // load simply loads again.
        if (mInstallmentsContainer != null) {
            outState.putParcelable(INSTALLMENTS_CONTAINER, mInstallmentsContainer);
        }
    }

    private void loadProductDetailInstallments() {
        // A missing or empty id sends no request, and the screen stays in whatever state it was
        // in.
        if (mPresenter != null && StringUtils.isNotEmpty(mXid)) {
            mPresenter.loadProductDetailInstallments(mXid);
        }
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void showInstallments(final InstallmentsContainer installmentsContainer) {
        // Switches the base activity from its loading or error view to the content view before the
        // list is filled.
        showContentView();

        mInstallmentsContainer = installmentsContainer;
        // Kept for onItemClick; it may be null if the container has none.
        mSummary = installmentsContainer.getSummary();

        final RecyclerView recyclerView
                = (RecyclerView) findViewById(R.id.childContentInnerLayout);
        final PaymentMethodsAdapter adapter
                = new PaymentMethodsAdapter(installmentsContainer, mCardImageMapper);
        adapter.setOnItemClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The separator size is read in pixels, and it is vertical to match the
        // LinearLayoutManager set just above.
        recyclerView.addItemDecoration(new LinearItemDecorator(
                getResources().getDimensionPixelSize(R.dimen.list_item_separator_size),
                LinearLayout.VERTICAL));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showNetworkError() {
        showNetworkErrorView();
    }

    @Override
    public void showError() {
        showErrorView();
    }

    @Override
    protected void onNetworkErrorButtonClick() {
        // Both retry paths repeat the same load with the stored id.
        loadProductDetailInstallments();
    }

    @Override
    protected void onErrorButtonClick() {
        loadProductDetailInstallments();
    }

    @Override
    public void onItemClick(final PaymentMethod paymentMethod) {
        // The summary of the loaded product travels with the tapped method, so the installments
        // screen can show the header.
        startActivity(InstallmentsActivity.newIntent(this,
                paymentMethod, mSummary));
    }

    @Override
    public String getTrackingScreenName() {
        return "ProductDetailPaymentMethods";
    }
}
