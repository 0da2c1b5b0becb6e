/*
 * Shows an optional message and a button that opens a web page for an AdditionalPaymentInformation
 * passed in as a parcelable argument. newInstance puts the model into the fragment's arguments,
 * onCreate reads it back into a field, and onViewCreated then fills the views and attaches the
 * click listener. When no model was passed, the inflated layout is left as it is and the button
 * has no listener.
 */
package com.pellenia.pellenia.fragments.checkout.payment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pellenia.pellenia.R
import com.pellenia.pellenia.activities.WebViewActivity
import com.pellenia.pellenia.checkout.models.AdditionalPaymentInformation
import com.pellenia.pellenia.utils.StringUtils

class AdditionalPaymentInformationFragment : Fragment() {

    // Variables
    private var mAdditionalPaymentInformation: AdditionalPaymentInformation? = null

    companion object {

        private const val ARGS_ADDITIONAL_PAYMENT_INFORMATION = "ARGS_ADDITIONAL_PAYMENT_INFORMATION"

        @JvmStatic
        fun newInstance(additionalPaymentInformation: AdditionalPaymentInformation) = AdditionalPaymentInformationFragment().apply {
            this.arguments = Bundle().apply {
                putParcelable(ARGS_ADDITIONAL_PAYMENT_INFORMATION, additionalPaymentInformation)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading from arguments lets the model come back when the system recreates the fragment,
        // since the framework keeps a fragment's arguments across recreation.
        this.mAdditionalPaymentInformation = this.arguments?.getParcelable(ARGS_ADDITIONAL_PAYMENT_INFORMATION)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_additional_payment_information, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both steps are skipped when no model was passed, so the view setup and the listener
        // always go together.
        this.mAdditionalPaymentInformation?.let {
            this.initView(it)
            this.setListeners(it)
        }
    }

    private fun initView(additionalPaymentInformation: AdditionalPaymentInformation) {
        // When the message fails StringUtils.isNotEmpty, the text view is hidden rather than left
        // blank.
        if (StringUtils.isNotEmpty(additionalPaymentInformation.message)) {
            this.requireView().findViewById<TextView>(R.id.tvMessage).text = additionalPaymentInformation.message
        } else {
            this.requireView().findViewById<TextView>(R.id.tvMessage).visibility = View.GONE
        }

        // A missing button label falls back to a label from resources; the button itself is never
        // hidden here.
        if (StringUtils.isNotEmpty(additionalPaymentInformation.button)) {
            this.requireView().findViewById<TextView>(R.id.btnWebview).text = additionalPaymentInformation.button
        } else {
            this.requireView().findViewById<TextView>(R.id.btnWebview).text = this.resources.getString(R.string.additional_payment_information_btn_webview)
        }
    }

    private fun setListeners(additionalPaymentInformation: AdditionalPaymentInformation) {
        this.requireView().findViewById<TextView>(R.id.btnWebview).setOnClickListener {
            val url = additionalPaymentInformation.url
            val title = additionalPaymentInformation.title
            // The tap does nothing unless both url and title pass the check.
            if (StringUtils.isNotEmpty(url) && StringUtils.isNotEmpty(title)) {
                // context is null once the fragment is detached, and then the click is ignored.
                this.context?.let { activityContext ->
                    activityContext.startActivity(WebViewActivity.newIntent(activityContext, url!!, additionalPaymentInformation.title!!, null, false))
                }
            }
        }
    }
}
