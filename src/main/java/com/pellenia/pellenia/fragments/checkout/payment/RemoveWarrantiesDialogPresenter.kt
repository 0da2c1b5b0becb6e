/*
 * Runs the warranty-removal request for the dialog. It holds the view only through a
 * WeakReference, so a pending repository callback does not keep the dialog alive. removeWarranties
 * shows loading and calls deleteWarranties, and the callback forwards a non-null cart to
 * deleteWarrantiesSuccess, or any failure to deleteWarrantiesError, only while the view can still
 * be reached.
 */
package com.pellenia.pellenia.fragments.checkout.payment

import com.pellenia.pellenia.cart.models.ShoppingCart
import com.pellenia.pellenia.cart.repositories.CartRepository
import com.pellenia.pellenia.repository.RepositoryCallback
import com.pellenia.pellenia.repository.RepositoryErrorType
import java.lang.ref.WeakReference

class RemoveWarrantiesDialogPresenter(removeWarrantiesDialogView: RemoveWarrantiesDialogView, private val repository: CartRepository) {

    // View
    private val weakReference: WeakReference<RemoveWarrantiesDialogView>

    init {
        this.weakReference = WeakReference(removeWarrantiesDialogView)
    }

    fun removeWarranties() {
        // If the view was already collected, neither the loading state nor the request happens.
        this.weakReference.get()?.also {
            it.showLoading()

            this.repository.deleteWarranties(object : RepositoryCallback<ShoppingCart>() {
                override fun onSuccess(shoppingCart: ShoppingCart?) {
                    // A null cart on success reaches neither view method, so loading keeps showing
                    // and the other-method button stays disabled.
                    this@RemoveWarrantiesDialogPresenter.weakReference.get()?.also { view ->
                        shoppingCart?.let { shoppingCartNotNull ->
                            view.deleteWarrantiesSuccess(shoppingCartNotNull)
                        }
                    }
                }

                override fun onFailure(type: RepositoryErrorType, message: String?) {
                    // The error type and message are dropped; the view only shows its generic
                    // error.
                    this@RemoveWarrantiesDialogPresenter.weakReference.get()?.also { view ->
                        view.deleteWarrantiesError()
                    }
                }
            })
        }
    }

    interface RemoveWarrantiesDialogView {
        fun deleteWarrantiesSuccess(shoppingCart: ShoppingCart)
        fun deleteWarrantiesError()
        fun showLoading()
    }
}
