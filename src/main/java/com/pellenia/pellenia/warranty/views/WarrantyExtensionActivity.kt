/*
 * Reads a Base64 payload from the launching intent and passes it to the presenter, then renders
 * the outcome with the inherited loading, error and network error views. On success it turns the
 * returned cart into a checkout setup and opens checkout. Each retry rereads the same intent extra
 * and runs the whole decode-and-post flow again.
 */
package com.pellenia.pellenia.warranty.views

import android.os.Bundle
import android.support.v4.app.ActivityCompat
import com.pellenia.pellenia.R
import com.pellenia.pellenia.activities.ChildActivity
import com.pellenia.pellenia.cart.models.ShoppingCart
import com.pellenia.pellenia.cart.repositories.CartRepository
import com.pellenia.pellenia.checkout.views.MapiCheckoutActivity
import com.pellenia.pellenia.models.checkout.form.CartSetup
import com.pellenia.pellenia.utils.StringUtils
import com.pellenia.pellenia.warranty.presenters.WarrantyExtensionPresenter
import javax.inject.Inject

class WarrantyExtensionActivity : ChildActivity(), WarrantyExtensionPresenter.View {

    companion object {
        private const val EXTRA_DATA = "data"
    }

    @Inject
    lateinit var repository: CartRepository
    lateinit var presenter: WarrantyExtensionPresenter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_warranty_extension)
        // Injection must come before the presenter is built, because repository is lateinit and is
        // read here.
        getApplicationComponent().inject(this)
        presenter = WarrantyExtensionPresenter(this, repository)

        loadCartWithWarranty()
    }

    override fun showWarrantyExtensionSuccess(shoppingCart: ShoppingCart) {
        val cartSetup = createCartSetup(shoppingCart)
        val checkoutIntent = MapiCheckoutActivity.newIntent(this, cartSetup, getString(R.string.checkout_warranty_extension_title))
        startActivity(checkoutIntent)
        // This finishes this activity and those below it with the same affinity, so going back
        // from checkout does not return to this screen.
        ActivityCompat.finishAffinity(this)
    }

    /**
     * Only items, summary, checkout configuration and statusInRelationToInvoiceA come from the
     * cart; the remaining arguments are fixed null or false values.
     */
    private fun createCartSetup(cart: ShoppingCart): CartSetup {
        return CartSetup(
            cart.items,
            null,
            false,
            null,
            null,
            cart.cartSummary,
            cart.checkoutConfiguration,
            cart.statusInRelationToInvoiceA
        )
    }

    override fun showWarrantyExtensionLoading() {
        showLoadingView()
    }

    override fun showWarrantyExtensionError(message: String?, retry: Boolean) {
        // A non-empty message becomes the title and clears the description; a null or empty
        // message falls back to the generic title and message. The retry flag only sets the error
        // button, while the attached action always reloads.
        if (message != null && StringUtils.isNotEmpty(message)) {
            setErrorTitle(message)
            setErrorDescription("")
        } else {
            setErrorTitle(R.string.child_error_title)
            setErrorDescription(R.string.child_error_message)
        }
        showErrorButton(retry)
        showErrorView { loadCartWithWarranty() }
    }

    override fun showWarrantyExtensionNetworkError() {
        showNetworkErrorView { loadCartWithWarranty() }
    }

    override fun showWarrantyExtensionDataError() {
        // Data errors reuse the error path with a fixed text and no retry, since the same payload
        // would decode the same way again.
        showWarrantyExtensionError(getString(R.string.checkout_warranty_extension_invalid_data), false)
    }

    private fun loadCartWithWarranty() {
        // A missing extra or key becomes an empty string that still goes to the presenter, so its
        // decode path reports the failure.
        val encodedData = intent.extras?.getString(EXTRA_DATA, "") ?: ""
        presenter.loadCartWithWarranty(encodedData)
    }

    override fun getTrackingScreenName(): String = "WarrantyExtension"


}
