/*
 * Presents the credit product and, depending on how it was started, offers a continue button into
 * one of two identity checks. Each entry point stores a continue type in the intent. onCreate
 * reads that type to show or hide the button, and a tap reads it again to pick which screen to
 * start for a result. onActivityResult then either opens the credit account and finishes, or shows
 * an info dialog kept in mDialog so that onDestroy can dismiss it.
 */
package com.pellenia.pellenia.credit.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.identityValidation.BlockedIdentityValidationActivity;
import com.pellenia.pellenia.identityValidation.IdentityValidationActivity;
import com.pellenia.pellenia.stores.views.StoresActivity;
import com.pellenia.pellenia.views.OverlayDialogFactory;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PelleniaCreditPresentationActivity extends ChildActivity
{
    /**
     * These codes only tell the two results apart in onActivityResult; any other code goes to
     * super.
     */
    private static final int IDENTITY_VALIDATION_REQUEST = 831;
    private static final int BLOCKED_IDENTITY_REQUEST = 866;
    /**
     * Flow name passed to both validation screens.
     */
    private static final String VALIDATION_FLOW = "PELLENIA_CREDIT";
    private static final String EXTRA_CONTINUE_TYPE =  "EXTRA_CONTINUE_TYPE";
    /**
     * Stored as an int extra; a missing extra reads back as TYPE_NO_CONTINUE, which keeps the
     * button hidden.
     */
    private static final int TYPE_NO_CONTINUE = 0;
    private static final int TYPE_CONTINUE_TO_BLOCKED_IDENTITY = 1;
    private static final int TYPE_CONTINUE_TO_VALIDATE_IDENTITY = 2;
    /**
     * Holds only the most recent info dialog; an earlier one is no longer referenced once it is
     * replaced.
     */
    private Dialog mDialog;

    public static Intent newIntent(Context context)
    {
        return newIntent(context, TYPE_NO_CONTINUE);
    }

    public static Intent newIntentBlockedIdentity(Context context)
    {
        return newIntent(context, TYPE_CONTINUE_TO_BLOCKED_IDENTITY);
    }

    public static Intent newIntentToValidateIdentity(Context context)
    {
        return newIntent(context, TYPE_CONTINUE_TO_VALIDATE_IDENTITY);
    }

    private static Intent newIntent(Context context, @ContinueTypeDef int continueType)
    {
        Intent intent = new Intent(context, PelleniaCreditPresentationActivity.class);
        intent.putExtra(EXTRA_CONTINUE_TYPE, continueType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pellenia_credit_presentation);
        setupCloseButton();
        setupContinueButton();
        setupStoresButton();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == IDENTITY_VALIDATION_REQUEST)
        {
            if (resultCode == RESULT_OK)
            {
                // The flags are checked independently: a valid result opens the account, and a
                // blocked result with the open flag also shows the message. Both can happen on the
                // same result.
                boolean identityIsValid = data.getBooleanExtra("EXTRA_IDENTITY_IS_VALID", false);
                boolean identityIsBlocked = data.getBooleanExtra("EXTRA_IDENTITY_IS_BLOCKED", false);
                boolean openBlockedIdentity = data.getBooleanExtra("EXTRA_HIDE_OPEN_BLOCKED_IDENTITY", false);
                if (identityIsValid)
                {
                    showAccount();
                }
                if (identityIsBlocked && openBlockedIdentity)
                {
                    showBlockedFormSentMessage();
                }
            }
        }
        else if (requestCode == BLOCKED_IDENTITY_REQUEST)
        {
            // Only RESULT_OK from the blocked-identity screen shows the message; cancelling shows
            // nothing.
            if (resultCode == RESULT_OK)
            {
                showBlockedFormSentMessage();
            }
        }
        else
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy()
    {
        // Reached even when no dialog was ever built, so mDialog may be null here.
        safeDismiss(mDialog);
        super.onDestroy();
    }

    @Override
    public String getTrackingScreenName()
    {
        return "PelleniaCreditPresentation";
    }

    private void setupCloseButton()
    {
        findViewById(R.id.bClose).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                safeGoBack();
            }
        });
    }

    private void setupStoresButton()
    {
        TextView storesButton = (TextView) findViewById(R.id.tvStores);
        // OR-ing in the flag adds the underline and keeps the existing paint flags.
        storesButton.setPaintFlags(storesButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        storesButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = StoresActivity.newIntent(PelleniaCreditPresentationActivity.this);
                startActivity(intent);
            }
        });
    }

    private void setupContinueButton()
    {
        int continueType = getIntent().getIntExtra(EXTRA_CONTINUE_TYPE, TYPE_NO_CONTINUE);
        Button continueButton = (Button) findViewById(R.id.bContinue);
        // Both continue types show the button; the click handler chooses between them.
        if (continueType != TYPE_NO_CONTINUE)
        {
            continueButton.setVisibility(View.VISIBLE);
            continueButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    onContinueButtonClick();
                }
            });
        }
        else
        {
            continueButton.setVisibility(View.GONE);
        }
    }

    private void onContinueButtonClick()
    {
        // Read again from the intent rather than stored, so a tap always follows the type the
        // screen was started with. TYPE_NO_CONTINUE never reaches this point because the button is
        // hidden then.
        int continueType = getIntent().getIntExtra(EXTRA_CONTINUE_TYPE, TYPE_NO_CONTINUE);
        if (continueType == TYPE_CONTINUE_TO_BLOCKED_IDENTITY)
        {
            showBlockedUser();
        }
        else if (continueType == TYPE_CONTINUE_TO_VALIDATE_IDENTITY)
        {
            showIdentityValidation();
        }
    }

    private void showIdentityValidation()
    {
        // The result returns to onActivityResult under IDENTITY_VALIDATION_REQUEST.
        Intent validationIntent = IdentityValidationActivity.newIntent(this, null, VALIDATION_FLOW);
        startActivityForResult(validationIntent, IDENTITY_VALIDATION_REQUEST);
    }

    private void showAccount()
    {
        Intent intent = PelleniaCreditActivity.newIntent(PelleniaCreditPresentationActivity.this);
        startActivity(intent);
        // Finishing after starting the account means Back does not return here;
        // finishAfterTransition lets a shared-element transition finish first where it is
        // supported.
        ActivityCompat.finishAfterTransition(this);
    }

    private void showBlockedUser()
    {
        Intent validationIntent = BlockedIdentityValidationActivity.newIntent(this, null, VALIDATION_FLOW);
        startActivityForResult(validationIntent, BLOCKED_IDENTITY_REQUEST);
    }

    private void showBlockedFormSentMessage()
    {
        String message = getString(R.string.pellenia_credit_sent_blocked_information_message);
        // Anchored on the window's content view; each call builds a new dialog and replaces
        // mDialog.
        mDialog = OverlayDialogFactory.buildInfoDialog(findViewById(android.R.id.content), message);
        mDialog.show();
    }

    @IntDef({TYPE_NO_CONTINUE, TYPE_CONTINUE_TO_BLOCKED_IDENTITY, TYPE_CONTINUE_TO_VALIDATE_IDENTITY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ContinueTypeDef{}
}
