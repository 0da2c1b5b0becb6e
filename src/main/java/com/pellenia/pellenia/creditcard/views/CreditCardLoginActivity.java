/*
 * Lets a non-release build open a credit card account for a typed account number. Outside release
 * builds, onCreate wires the login button so showAccount starts CreditCardAccountActivity through
 * newDebugIntent with the text of the account field. In a release build the activity finishes at
 * once.
 */
package com.pellenia.pellenia.creditcard.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.utils.BuildTypeUtils;

public class CreditCardLoginActivity extends AppCompatActivity {

    private EditText mAccountNumber;

    public static Intent newIntent(Context context) {
        return new Intent(context, CreditCardLoginActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_card_login);
        if (!BuildTypeUtils.isRelease()) {
            mAccountNumber = (EditText) findViewById(R.id.etAccountNumber);
            findViewById(R.id.bLogin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAccount();
                }
            });
        } else {
            // Release builds never reach the login form, so mAccountNumber stays unset there.
            finish();
        }
    }

    private void showAccount() {
        startActivity(CreditCardAccountActivity.newDebugIntent(this, mAccountNumber.getText().toString()));
    }
}
