/*
 * Shows the credit card presentation screen and, depending on how it was started, lets the user
 * continue into identity checks. The public factories differ only in the continue type stored in
 * the intent, and setupContinueButton and onContinueButtonClick both read that type back from
 * getIntent(). A blocked-identity type opens BlockedIdentityValidationActivity and closes this
 * screen. A validate-identity type launches IdentityValidationActivity for a result, and
 * onActivityResult opens the account screen only when that result reports a valid identity. A
 * stores link opens StoresActivity on top of this screen.
 */
package com.pellenia.pellenia.creditcard.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.identityValidation.BlockedIdentityValidationActivity;
import com.pellenia.pellenia.identityValidation.IdentityValidationActivity;
import com.pellenia.pellenia.stores.views.StoresActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CreditCardPresentationActivity extends ChildActivity {

    /**
     * Source-only annotation that limits the continue-type ints to the three TYPE_ constants, so
     * lint can flag other values passed to newIntent or read from the extra.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_NO_CONTINUE, TYPE_CONTINUE_TO_BLOCKED_IDENTITY, TYPE_CONTINUE_TO_VALIDATE_IDENTITY})
    public @interface ContinueTypeDef {
    }

    private static final String LOG_TAG = CreditCardPresentationActivity.class.getSimpleName();

    // Bundle extras
    private static final String EXTRA_CONTINUE_TYPE = "EXTRA_CONTINUE_TYPE";

    // Continue flow
    private static final int IDENTITY_VALIDATION_REQUEST = 831;

    // Validation Flow
    private static final String VALIDATION_FLOW = "CREDIT_CARD";

    // ContinueTypeDef
    private static final int TYPE_NO_CONTINUE = 0;
    private static final int TYPE_CONTINUE_TO_BLOCKED_IDENTITY = 1;
    private static final int TYPE_CONTINUE_TO_VALIDATE_IDENTITY = 2;

    public static Intent newIntent(Context context) {
        return newIntent(context, TYPE_NO_CONTINUE);
    }

    public static Intent newIntentBlockedIdentity(Context context) {
        return newIntent(context, TYPE_CONTINUE_TO_BLOCKED_IDENTITY);
    }

    public static Intent newIntentToValidateIdentity(Context context) {
        return newIntent(context, TYPE_CONTINUE_TO_VALIDATE_IDENTITY);
    }

    /**
     * Shared builder for the three public factories; the continue type goes into
     * EXTRA_CONTINUE_TYPE, which is the only state the screen keeps about its entry path.
     */
    private static Intent newIntent(Context context, @ContinueTypeDef int continueType) {
        Intent intent = new Intent(context, CreditCardPresentationActivity.class);
        intent.putExtra(EXTRA_CONTINUE_TYPE, continueType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_card_presentation);
        setupCloseButton();
        setupContinueButton();
        setupStoresButton();
    }

    private void setupCloseButton() {
        findViewById(R.id.bClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                safeGoBack();
            }
        });
    }

    private void setupStoresButton() {
        TextView tvStores = (TextView) findViewById(R.id.tvStores);
        tvStores.setPaintFlags(tvStores.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvStores.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = StoresActivity.newIntent(CreditCardPresentationActivity.this);
                startActivity(intent);
            }
        });
    }

    private void setupContinueButton() {
        // A missing extra reads as TYPE_NO_CONTINUE, so an intent built without the factories
        // hides the Continue button.
        @ContinueTypeDef int continueType = getIntent().getIntExtra(EXTRA_CONTINUE_TYPE, TYPE_NO_CONTINUE);
        Button bContinue = (Button) findViewById(R.id.bContinue);
        if (continueType != TYPE_NO_CONTINUE) {
            bContinue.setVisibility(View.VISIBLE);
            bContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onContinueButtonClick();
                }
            });
        } else {
            bContinue.setVisibility(View.GONE);
        }
    }

    private void onContinueButtonClick() {
        // The type is read again from the intent rather than cached; TYPE_NO_CONTINUE matches
        // neither branch, though the button is hidden in that case anyway.
        @ContinueTypeDef int continueType = getIntent().getIntExtra(EXTRA_CONTINUE_TYPE, TYPE_NO_CONTINUE);
        if (continueType == TYPE_CONTINUE_TO_BLOCKED_IDENTITY) {
            showBlockedUser();
        } else if (continueType == TYPE_CONTINUE_TO_VALIDATE_IDENTITY) {
            showIdentityValidation();
        }
    }

    private void showIdentityValidation() {
        // The request code lets onActivityResult tell this result apart from others, which fall
        // through to the superclass.
        startActivityForResult(IdentityValidationActivity.newIntent(this, null, VALIDATION_FLOW),
                IDENTITY_VALIDATION_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == IDENTITY_VALIDATION_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                // Both RESULT_OK and a true EXTRA_IDENTITY_IS_VALID are needed; a cancelled or
                // invalid check leaves the user on this screen.
                boolean isValid = data.getBooleanExtra("EXTRA_IDENTITY_IS_VALID", false);
                if (isValid) {
                    showAccount();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showAccount() {
        startActivity(CreditCardAccountActivity.newIntent(this));
        // Finishing removes the presentation screen, so Back from the account screen does not
        // return here.
        finish();
    }

    private void showBlockedUser() {
        startActivity(BlockedIdentityValidationActivity.newIntent(this, null, VALIDATION_FLOW));
        finish();
    }

    @Override
    public String getTrackingScreenName() {
        return "CreditCardPresentation";
    }
}
