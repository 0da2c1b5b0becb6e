/*
 * Screen where the user types a four-character validation code for a gift list. onCreate injects
 * the repository, builds the presenter, binds the views, registers a not-empty validator and then
 * calls the presenter's load, which answers through showTitle and the other view callbacks. A
 * TextWatcher copies each typed character into one of four display slots and, once the fourth
 * arrives, schedules sendCode. The presenter's replies either open the detail screen or clear the
 * input and show an error or info dialog. One Handler delays the loading view; the other delays
 * the send, and its pending send is dropped in onDestroy.
 */
package com.pellenia.pellenia.giftlist.views;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.external.validator.FormValidator;
import com.pellenia.pellenia.external.validator.custom.FormValidatorUtils;
import com.pellenia.pellenia.giftlist.presenters.GiftListValidateCodePresenter;
import com.pellenia.pellenia.giftlist.repositories.GiftListRepository;
import com.pellenia.pellenia.views.OverlayDialogFactory;

import javax.inject.Inject;

/**
 * Activity that asks the user to enter the gift list validation code
 */
public class GiftListValidateCodeActivity extends ChildActivity implements GiftListValidateCodePresenter.GiftListValidateCodeView {

    /**
     * Injected in onCreate before the presenter is created with it.
     */
    @Inject GiftListRepository mGiftListRepository;

    private GiftListValidateCodePresenter mPresenter;

    private ViewHolder mViewHolder;
    private FormValidator mValidator;
    /**
     * mHandler and mLoadingRunnable exist only after the first showLoading; until then
     * stopLoadingRunnable does nothing.
     */
    private Handler mHandler;
    private Runnable mLoadingRunnable;
    /**
     * Created along with the activity on the main thread, so the delayed send also runs on that
     * thread.
     */
    private final Handler mSendHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_list_validate_code);
        setTitle(null);

        getWindow().setBackgroundDrawableResource(R.drawable.bg_gift_list_01);

        getApplicationComponent().inject(this);

        mPresenter = new GiftListValidateCodePresenter(this, mGiftListRepository);
        mValidator = new FormValidator();

        setupViews();
        updateValidators();

        // load is called last, after the views are bound, so replies such as showTitle find
        // mViewHolder ready.
        mPresenter.load();
    }

    @Override
    protected void onDestroy() {
        // Drops a pending delayed send so that sendCode cannot run after the screen is destroyed.
        mSendHandler.removeCallbacksAndMessages(null);
        safeStop(mGiftListRepository);
        if (mViewHolder != null) {
            safeDismiss(mViewHolder.dialog);
        }
        super.onDestroy();
    }

    /**
     * Built only after setContentView, because its initializers look up the views; the four
     * position views show the code one character each.
     */
    private class ViewHolder {

        private TextView title = (TextView) findViewById(R.id.tvGiftListTitle);
        private TextInputLayout giftListCodeLayout = (TextInputLayout) findViewById(R.id.tiGiftListCode);
        private EditText giftListCode = (EditText) findViewById(R.id.etGiftListCode);
        private TextView codePosition1 = (TextView) findViewById(R.id.tvCodePosition1);
        private TextView codePosition2 = (TextView) findViewById(R.id.tvCodePosition2);
        private TextView codePosition3 = (TextView) findViewById(R.id.tvCodePosition3);
        private TextView codePosition4 = (TextView) findViewById(R.id.tvCodePosition4);
        private Dialog dialog;

    }

    private void setupViews() {
        mViewHolder = new ViewHolder();
        // Focus starts on the code field so that typing begins immediately.
        mViewHolder.giftListCode.requestFocus();
        mViewHolder.giftListCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The new length picks the slot: the last character goes into slot n, and slot n+1
                // goes back to the placeholder. Typing 'A' then 'B' gives length 2, so slot 2
                // shows 'B' and slot 3 the placeholder. Deleting back to 'A' gives length 1, which
                // resets slot 2 and rewrites slot 1.
                switch (s.length()) {
                    // An empty field puts the placeholder back in slot 1.
                    case 0:
                        mViewHolder.codePosition1.setText(R.string.gift_list_code);
                        break;
                    case 1:
                        if (mViewHolder.codePosition2.getText() != getString(R.string.gift_list_code)) {
                            mViewHolder.codePosition2.setText(R.string.gift_list_code);
                        }
                        mViewHolder.codePosition1.setText(s.subSequence(s.length() - 1, s.length()));
                        break;
                    case 2:
                        if (mViewHolder.codePosition3.getText() != getString(R.string.gift_list_code)) {
                            mViewHolder.codePosition3.setText(R.string.gift_list_code);
                        }
                        mViewHolder.codePosition2.setText(s.subSequence(s.length() - 1, s.length()));
                        break;
                    case 3:
                        if (mViewHolder.codePosition4.getText() != getString(R.string.gift_list_code)) {
                            mViewHolder.codePosition4.setText(R.string.gift_list_code);
                        }
                        mViewHolder.codePosition3.setText(s.subSequence(s.length() - 1, s.length()));
                        break;
                    // The fourth character completes the code. The keyboard is hidden and sendCode
                    // runs 700 ms later on a Handler that is cleared in onDestroy.
                    case 4:
                        mViewHolder.codePosition4.setText(s.subSequence(s.length() - 1, s.length()));
                        hideSoftKeyboard();
                        mSendHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sendCode();
                            }
                        }, 700);
                        break;
                    // Lengths above four change no slot and schedule nothing more.
                    default:
                        break;
                }
            }
        });
    }

    private void updateValidators() {
        if (mValidator == null || mViewHolder == null) {
            return;
        }
        mValidator.removeAllValidates();
        String prefix = getTrackingScreenName();
        // The label reads 'GiftListValidateCode - Code requerido', built from the tracking name.
        FormValidatorUtils.addNotEmptyValidator(this, mValidator, mViewHolder.giftListCodeLayout, prefix + " - Code requerido");
    }

    private void sendCode() {
        // This runs after the delay, so the checks are repeated; if the field was cleared in the
        // meantime, the not-empty check fails and nothing is sent.
        if (mViewHolder == null || mPresenter == null || mValidator == null || !mValidator.validate()) {
            return;
        }
        // The code is sent as typed, without the upper-casing that the ID screen applies.
        mPresenter.sendCode(mViewHolder.giftListCode.getText().toString());
    }

    @Override
    public void showLoading() {
        // Any earlier pending loading runnable is cancelled first, so only one is queued at a
        // time.
        stopLoadingRunnable();
        mHandler = new Handler();
        mLoadingRunnable = new Runnable() {
            @Override
            public void run() {
                showLoadingView();
            }
        };
        // The loading view appears only after 300 ms; a reply that calls stopLoadingRunnable
        // within that time keeps it from showing at all.
        mHandler.postDelayed(mLoadingRunnable, 300);
    }

    @Override
    public void showTitle(String name, String number) {
        if (mViewHolder != null) {
            // The name and number are made bold, with '#' before the number, and put into the
            // message; name 'Party' and number '42' become bold 'Party' and bold '#42'.
            // Html.fromHtml then turns the tags into styled spans.
            String textHtml = getString(R.string.gift_list_validate_code_message, "<b>" + name + "</b>",
                    "<b>#" + number + "</b>");
            @SuppressWarnings("deprecation")
            Spanned sp = Html.fromHtml(textHtml);
            mViewHolder.title.setText(sp, TextView.BufferType.SPANNABLE);
        }
    }

    @Override
    public void showGiftList() {
        // Opens the detail screen and finishes this one, so it is not left on the back stack.
        startActivity(new Intent(this, GiftListDetailActivity.class));
        finish();
    }

    @Override
    public void showErrorCode(int messageErrorId) {
        // Resolves the string resource and reuses the text overload.
        showErrorCode(getString(messageErrorId));
    }

    @Override
    public void showErrorCode(String messageError) {
        // Cancels the delayed loading view, restores the content and clears the code so the user
        // can retype it, then shows the dialog.
        stopLoadingRunnable();
        showContentView();
        resetInputCode();
        if (mViewHolder != null) {
            mViewHolder.dialog = OverlayDialogFactory.buildErrorDialog(findViewById(android.R.id.content),
                    messageError);
            mViewHolder.dialog.show();
        }
    }

    @Override
    public void showSuccessMessage() {
        stopLoadingRunnable();
        showContentView();
        resetInputCode();
        if (mViewHolder != null) {
            // Follows the same reset as an error, and uses getText so that any styling in the
            // resource is kept.
            mViewHolder.dialog = OverlayDialogFactory.buildInfoDialog(findViewById(android.R.id.content),
                    getText(R.string.gift_list_success_email_message));
            mViewHolder.dialog.show();
        }
    }

    private void stopLoadingRunnable() {
        // Does nothing before the first showLoading, while both fields are still null.
        if (mHandler != null && mLoadingRunnable != null) {
            mHandler.removeCallbacks(mLoadingRunnable);
        }
    }

    private void resetInputCode() {
        if (mViewHolder != null) {
            // Clearing the text also fires afterTextChanged with length 0; all four slots are then
            // set to the placeholder explicitly so that none keeps an old character.
            mViewHolder.giftListCode.getText().clear();
            mViewHolder.codePosition1.setText(R.string.gift_list_code);
            mViewHolder.codePosition2.setText(R.string.gift_list_code);
            mViewHolder.codePosition3.setText(R.string.gift_list_code);
            mViewHolder.codePosition4.setText(R.string.gift_list_code);
            mViewHolder.giftListCode.requestFocus();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_gift_list_code, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Send hides the keyboard and calls the presenter's sendGiftListId; both menu items are
        // consumed even when the presenter is null.
        if (id == R.id.action_send) {
            if (mPresenter != null) {
                hideSoftKeyboard();
                mPresenter.sendGiftListId();
            }
            return true;
        }
        // Update delegates to the presenter's logout.
        if (id == R.id.action_update) {
            if (mPresenter != null) {
                mPresenter.logout();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showGiftListValidate() {
        // Returns to the ID entry screen and finishes this one, so back does not return here.
        startActivity(new Intent(this, GiftListValidateActivity.class));
        finish();
    }

    @Override
    public String getTrackingScreenName() {
        return "GiftListValidateCode";
    }
}
