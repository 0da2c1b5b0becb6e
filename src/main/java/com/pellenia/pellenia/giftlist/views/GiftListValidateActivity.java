/*
 * Screen where the user types a gift list ID and submits it. onCreate injects the repository,
 * builds the presenter around it, binds the views and registers a not-empty validator. The
 * Continue button or the keyboard's Done action then validates the input, upper-cases it and hands
 * it to the presenter. The presenter answers through the view callbacks: showLoading disables the
 * button and shows the progress bar, showGiftListValidateCode opens the code screen and finishes
 * this one, and showGiftListValidateError re-enables the button and shows an error dialog.
 */
package com.pellenia.pellenia.giftlist.views;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.external.validator.FormValidator;
import com.pellenia.pellenia.external.validator.custom.FormValidatorUtils;
import com.pellenia.pellenia.giftlist.network.models.GiftListValidate;
import com.pellenia.pellenia.giftlist.presenters.GiftListValidatePresenter;
import com.pellenia.pellenia.giftlist.repositories.GiftListRepository;
import com.pellenia.pellenia.views.OverlayDialogFactory;

import javax.inject.Inject;

/**
 * Activity that asks the user to enter a gift list ID
 */
public class GiftListValidateActivity extends ChildActivity implements GiftListValidatePresenter.GiftListValidateView {

    /**
     * Filled by the application component in onCreate; it is package-private so the members
     * injector can write it directly.
     */
    @Inject GiftListRepository mGiftListRepository;

    private ViewHolder mViewHolder;
    private FormValidator mValidator;
    private GiftListValidatePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_list_validate);
        setTitle(null);
        getWindow().setBackgroundDrawableResource(R.drawable.bg_gift_list_01);

        // Injection must run before the presenter is built, because the presenter receives
        // mGiftListRepository and would otherwise get null.
        getApplicationComponent().inject(this);

        mPresenter = new GiftListValidatePresenter(this, mGiftListRepository);
        mValidator = new FormValidator();

        setupViews();
        // The validator needs mViewHolder, so this runs after setupViews; called earlier, it would
        // return without adding anything.
        updateValidators();
    }

    @Override
    protected void onDestroy() {
        // Stops the repository and dismisses any open error dialog so that neither outlives the
        // activity.
        safeStop(mGiftListRepository);
        if (mViewHolder != null) {
            safeDismiss(mViewHolder.errorDialog);
        }
        super.onDestroy();
    }

    /**
     * The field initializers call findViewById when the holder is constructed, so it must only be
     * created after setContentView.
     */
    private class ViewHolder {

        private Dialog errorDialog;
        private ProgressBar progressBar = (ProgressBar) findViewById(com.pellenia.R.id.progressBar);
        private TextInputLayout giftListIdLayout = (TextInputLayout) findViewById(R.id.tiGiftListShortenedId);
        private EditText giftListId = (EditText) findViewById(R.id.etGiftListShortenedId);
        private Button continueButton = (Button) findViewById(R.id.btGiftListContinue);

    }

    private void setupViews() {
        mViewHolder = new ViewHolder();

        mViewHolder.continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendGiftListId();
            }
        });

        mViewHolder.giftListId.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action submits and is consumed; any other action returns false and
                // keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    sendGiftListId();
                    return true;
                }
                return false;
            }
        });
    }

    private void sendGiftListId() {
        // Nothing is sent if setup is incomplete or the not-empty check on the ID field fails.
        if (mViewHolder == null || mPresenter == null || mValidator == null || !mValidator.validate()) {
            return;
        }

        hideSoftKeyboard();

        // The ID is upper-cased before sending, so 'ab12' and 'AB12' reach the presenter as the
        // same value.
        GiftListValidate giftListValidate = new GiftListValidate(mViewHolder.giftListId.getText().toString().toUpperCase());
        mPresenter.sendGiftListId(giftListValidate);
    }

    private void updateValidators() {
        if (mValidator == null || mViewHolder == null) {
            return;
        }
        mValidator.removeAllValidates();
        String prefix = getTrackingScreenName();
        // The failure label is built from the tracking name, giving 'GiftListValidate - ideafixId
        // requerido'.
        FormValidatorUtils.addNotEmptyValidator(this, mValidator, mViewHolder.giftListIdLayout, prefix + " - ideafixId requerido");
    }

    @Override
    public void showLoading() {
        if (mViewHolder != null) {
            mViewHolder.continueButton.setEnabled(false);
            mViewHolder.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showGiftListValidateCode() {
        if (mViewHolder != null) {
            mViewHolder.progressBar.setVisibility(View.GONE);
        }
        startActivity(new Intent(this, GiftListValidateCodeActivity.class));
        finish();
    }

    @Override
    public void showGiftListValidateError(String message) {
        if (mViewHolder != null) {
            mViewHolder.continueButton.setEnabled(true);
            mViewHolder.progressBar.setVisibility(View.GONE);
            // Each error replaces the stored dialog reference, so onDestroy dismisses only the
            // latest dialog.
            mViewHolder.errorDialog = OverlayDialogFactory.buildErrorDialog(findViewById(android.R.id.content),
                    message);
            mViewHolder.errorDialog.show();
        }
    }

    @Override
    public String getTrackingScreenName() {
        return "GiftListValidate";
    }
}
