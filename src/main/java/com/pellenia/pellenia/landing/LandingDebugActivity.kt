/*
 * Debug screen that opens LandingActivity for a typed id: pressing the button passes the text
 * field's contents under the "landingId" extra. Other code opens this screen through newIntent.
 */
package com.pellenia.pellenia.landing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.Button
import android.widget.EditText
import com.pellenia.pellenia.R

class LandingDebugActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, LandingDebugActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_landing_debug)

        // The field is read when the button is clicked, so each press uses the current text. An
        // empty field still sends the extra, holding an empty string.
        findViewById<Button>(R.id.btLanding).setOnClickListener {
            val intentLanding = Intent(this, LandingActivity::class.java).apply {
                val bundle = Bundle().apply {
                    putString("landingId", findViewById<EditText>(R.id.etIdLanding).text.toString())
                }

                putExtras(bundle)
            }

            startActivity(intentLanding)
        }
    }
}
