/*
 * Asks the user either to remove the warranties from the cart or to go back and choose another
 * payment method. The hosting activity must implement Listener, which onAttach checks. onCreate
 * injects the CartRepository and builds the presenter, which reports back through the
 * RemoveWarrantiesDialogView methods. Tapping remove starts the request and disables the other
 * button. On success, the new cart and the payment method saved in the arguments go to the
 * listener and the dialog closes. On error, the dialog switches to an error state in which the
 * remove button becomes a retry.
 */
package com.pellenia.pellenia.fragments.checkout.payment

import android.content.Context
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.pellenia.pellenia.PelleniaApplication
import com.pellenia.pellenia.R
import com.pellenia.pellenia.cart.models.ShoppingCart
import com.pellenia.pellenia.cart.repositories.CartRepository
import com.pellenia.pellenia.checkout.models.CartPaymentOptionMethod
import javax.inject.Inject

class RemoveWarrantiesDialogFragment : DialogFragment(), RemoveWarrantiesDialogPresenter.RemoveWarrantiesDialogView {

    companion object {
        private const val SELECTED_PAYMENT_METHOD = "selectedPaymentMethod"
        private const val MESSAGE = "message"

        @JvmStatic
        fun newInstance(message: String?, selectedPaymentMethod: CartPaymentOptionMethod): RemoveWarrantiesDialogFragment {
            val args = Bundle()
            args.putParcelable(SELECTED_PAYMENT_METHOD, selectedPaymentMethod)
            args.putString(MESSAGE, message)

            val fragment = RemoveWarrantiesDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    // Dependency Injection
    @Inject
    lateinit var mRepository: CartRepository

    // DialogListener
    lateinit var mListener: Listener
    lateinit var mPresenter: RemoveWarrantiesDialogPresenter

    interface Listener {
        fun onDeleteWarrantiesSuccess(shoppingCart: ShoppingCart, selectedPaymentMethod: CartPaymentOptionMethod)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only the context given here is checked, so the hosting activity (not a parent fragment)
        // has to implement Listener; otherwise attaching fails with a RuntimeException.
        if (context is Listener) {
            this.mListener = context
        } else {
            throw RuntimeException(context.toString() + " must implement " + Listener::class.java.name)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity?.application as PelleniaApplication).applicationComponent.inject(this)

        // Must come after inject, because reading the lateinit mRepository any earlier would
        // throw.
        this.mPresenter = RemoveWarrantiesDialogPresenter(this, this.mRepository)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_dialog_remove_warranties, container, false)
        // Touches outside no longer close the dialog, so it closes only through its buttons or the
        // back key.
        this.dialog!!.setCanceledOnTouchOutside(false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.setMessage()
        this.setListeners()
    }

    private fun setListeners() {
        this.requireView().findViewById<TextView>(R.id.anotherMethodButton).setOnClickListener { this.dialog!!.dismiss() }
        // The remove button stays enabled, and after an error its text becomes the retry label, so
        // tapping it again reruns the same request.
        this.requireView().findViewById<TextView>(R.id.removeWarrantiesButton).setOnClickListener {
            this.mPresenter.removeWarranties()
            // Disabling the other button stops the user from leaving through it while the request
            // runs; deleteWarrantiesError enables it again.
            this.requireView().findViewById<TextView>(R.id.anotherMethodButton).isEnabled = false
        }
    }

    private fun setMessage() {
        // A null message leaves the text view empty.
        this.requireView().findViewById<TextView>(R.id.message).text = this.arguments?.getString(MESSAGE)
    }

    override fun deleteWarrantiesSuccess(shoppingCart: ShoppingCart) {
        // A dialog already closed (e.g. with the back key) drops the result.
        if (this.view == null) return
        this.arguments?.let {
            // newInstance always stores the method, so !! asserts it is there; arguments built any
            // other way without it would throw here.
            val selectedPaymentMethod: CartPaymentOptionMethod = it.getParcelable(SELECTED_PAYMENT_METHOD)!!
            this.mListener.onDeleteWarrantiesSuccess(shoppingCart, selectedPaymentMethod)
        }
        // The dialog is closed only after the listener has received the new cart.
        this.dialog!!.dismiss()
    }

    override fun deleteWarrantiesError() {
        // The same guard as on success; with no view, the lookups below would throw.
        if (this.view == null) return
        this.requireView().findViewById<TextView>(R.id.anotherMethodButton).isEnabled = true
        this.requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        this.requireView().findViewById<TextView>(R.id.message).visibility = View.GONE
        this.requireView().findViewById<TextView>(R.id.errorMessage).visibility = View.VISIBLE
        this.requireView().findViewById<TextView>(R.id.removeWarrantiesButton).text = this.resources.getText(R.string.service_error_retry_button)
    }

    override fun showLoading() {
        // Nothing hides the bar on success, since the dialog is dismissed there.
        this.requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
    }
}
