/*
 * Debug screen that takes a cart id typed by hand, sets it as the current cart in the injected
 * CartSessionRepository, and then opens the risk-questions or thanks screen. The target comes from
 * an int extra set by newRiskIntent or newThanksIntent. Those factory methods are the only way to
 * set it.
 */
package com.pellenia.pellenia.checkout.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.Button
import android.widget.EditText
import com.pellenia.pellenia.PelleniaApplication
import com.pellenia.pellenia.R
import com.pellenia.pellenia.cart.repositories.CartSessionRepository
import com.pellenia.pellenia.utils.StringUtils
import javax.inject.Inject

class CheckoutDebugActivity : AppCompatActivity() {
    @Inject
    lateinit var mRepository: CartSessionRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_checkout_debug)

        (application as PelleniaApplication).applicationComponent.inject(this)

        // mRepository is injected above in onCreate, so it is ready before any click can reach it.
        findViewById<Button>(R.id.bOpen).setOnClickListener {
            val et = findViewById<EditText>(R.id.etCartId)
            val cartId = et.text.toString()
            // An empty field does nothing, and the screen stays open.
            if (StringUtils.isNotEmpty(cartId)) {
                mRepository.debugSetCurrentCartId(cartId)
                startNextActivity()
                // Finishing removes this debug screen from the back stack, even when no next
                // screen was started.
                finish()
            }
        }
    }

    private fun startNextActivity() {
        // A missing extra gives -1, which matches neither constant, so no screen opens.
        val nextActivity = intent.getIntExtra(EXTRA_NEXT_ACTIVITY, -1)
        if (OPEN_RISK == nextActivity) {
            val intent = RiskQuestionsActivity.newIntent(this, null)
            startActivity(intent)
        } else if (OPEN_THANKS == nextActivity) {
            val intent = MapiThanksActivity.newIntent(this, null)
            startActivity(intent)
        }
    }

    companion object {
        private val OPEN_RISK = 0
        private var OPEN_THANKS = 1
        private var EXTRA_NEXT_ACTIVITY = "EXTRA_NEXT_ACTIVITY"

        @JvmStatic
        fun newRiskIntent(context: Context): Intent = newIntent(context, OPEN_RISK)

        @JvmStatic
        fun newThanksIntent(context: Context): Intent = newIntent(context, OPEN_THANKS)

        private fun newIntent(context: Context, nextActivity: Int): Intent {
            val intent = Intent(context, CheckoutDebugActivity::class.java)
            intent.putExtra(EXTRA_NEXT_ACTIVITY, nextActivity)
            return intent
        }
    }
}
