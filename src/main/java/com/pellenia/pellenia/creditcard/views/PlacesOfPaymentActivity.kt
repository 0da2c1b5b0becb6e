/*
 * Shows where a credit card can be paid and, when an id comes with the launching intent, adds a
 * card with that id. newIntent stores the id as an extra, and onCreate inflates the layout, wires
 * the stores button, then shows or hides the card from that extra.
 */
package com.pellenia.pellenia.creditcard.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.CardView
import android.view.View
import android.widget.TextView
import com.pellenia.pellenia.R
import com.pellenia.pellenia.activities.ChildActivity
import com.pellenia.pellenia.creditcard.network.models.PaymentInformation
import com.pellenia.pellenia.stores.views.StoresActivity

class PlacesOfPaymentActivity: ChildActivity() {

    companion object {

        private const val EXTRA_PAGO_MIS_CUENTAS_ID = "pago_mis_cuentas_id"

        @JvmStatic
        fun newIntent(context: Context, paymentInformation: PaymentInformation?): Intent {
            val intent = Intent(context, PlacesOfPaymentActivity::class.java)
            // A null paymentInformation, or a null id, stores a null extra, which
            // showPagoMisCuentas reads back as absent and hides the card.
            intent.putExtra(EXTRA_PAGO_MIS_CUENTAS_ID, paymentInformation?.idPagoMisCuentas)
            return intent
        }
    }

    override fun getTrackingScreenName(): String = "CreditCardPlacesOfPayment"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_places_of_payment)

        setListeners()
        // Both calls must follow setContentView because they look up views in the inflated layout.
        showPagoMisCuentas()
    }

    private fun setListeners() {
        findViewById<TextView>(R.id.storesButton).setOnClickListener {
            startActivity(StoresActivity.newIntent(this))
        }
    }

    private fun showPagoMisCuentas() {
        val idPagoMisCuentas = intent.getStringExtra(EXTRA_PAGO_MIS_CUENTAS_ID)
        // Only null hides the card; an empty string still counts as present and is formatted into
        // the description.
        if (idPagoMisCuentas != null) {
            findViewById<CardView>(R.id.cardPagoMisCuentas).visibility = View.VISIBLE
            findViewById<TextView>(R.id.descriptionPagoMisCuentas).text = getString(R.string.credit_card_places_of_payment_id_pago_mis_cuentas, idPagoMisCuentas)
        } else {
            findViewById<CardView>(R.id.cardPagoMisCuentas).visibility = View.GONE
        }
    }
}
