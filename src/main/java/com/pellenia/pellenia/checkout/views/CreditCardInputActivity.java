/*
 * Collects credit card payment details for checkout, letting the buyer pick a saved card or enter
 * a new one. onCreate reads the owner's name and document from mCheckoutForm. If any of these is
 * empty it finishes with an error; otherwise it builds the presenter and asks it to load saved
 * cards. The presenter answers through the View callbacks: a card list, a single card that is
 * auto-selected, or a new-card or saved-card form. Each form registers field rules on a
 * presenter-supplied FormValidator and binds the purchase button to the matching purchase call.
 * Failures either show inline above the form or finish the screen with a numeric code.
 */
package com.pellenia.pellenia.checkout.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.checkout.models.checkout.MyCreditCard;
import com.pellenia.pellenia.checkout.network.callbacks.CheckoutError;
import com.pellenia.pellenia.checkout.presenters.CreditCardInputPresenter;
import com.pellenia.pellenia.external.validator.AbstractValidator;
import com.pellenia.pellenia.external.validator.FormValidator;
import com.pellenia.pellenia.external.validator.custom.FormValidatorUtils;
import com.pellenia.pellenia.models.checkout.form.CheckoutForm;
import com.pellenia.pellenia.utils.BuildTypeUtils;
import com.pellenia.pellenia.utils.CardImageMapper;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.ViewUtils;
import com.pellenia.pellenia.utils.checkout.FormEditTextDialogOpener;
import com.pellenia.pellenia.views.CardGroupView;
import com.pellenia.pellenia.views.monthyearpicker.MonthYearPickerUtils;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class CreditCardInputActivity extends FinishPurchaseActivity implements CreditCardInputPresenter.View {

    private static final String LOG_TAG = CreditCardInputActivity.class.getSimpleName();

    private ScrollView mScrollView;

    private View mCardDataView;
    private View mCardOwnerAddressView;

    /**
     * Copied once from the checkout form owner in onCreate. The new-card form uses mFullName to
     * prefill the holder name and sends all three to purchaseWithNewCreditCard; the saved-card
     * purchase call does not take them.
     */
    private String mFullName;
    private String mDocumentType;
    private String mDocumentNumber;

    private CardGroupView mCardGroupView;

    private EditText mCreditCardNumberEditText;
    private View mCreditCardNumberLayout;
    private EditText mCreditCardSecurityCodeEditText;
    private View mCreditCardSecurityCodeLayout;
    private EditText mCreditCardExpirationDateEditText;
    private View mCreditCardExpirationDateLayout;
    private EditText mCreditCardOwnerNameEditText;
    private View mCreditCardOwnerNameLayout;
    private EditText mCreditCardOwnerAddressStreetEditText;
    private EditText mCreditCardOwnerAddressNumberEditText;

    private TextView mFormErrorView;
    private View mPurchaseButton;

    private CreditCardInputPresenter mPresenter;

    /**
     * Set by getApplicationComponent().inject(this) in onCreate, which runs before
     * setupCardGroupView hands it to the card group view.
     */
    @Inject
    @Named("Checkout")
    CardImageMapper mCardImageMapper;

    /**
     * The checkout form travels under the key "EXTRA_CHECKOUT", and the flag suppresses the
     * opening transition.
     */
    public static Intent newIntent(Context context, CheckoutForm checkoutForm) {
        return new Intent(context, CreditCardInputActivity.class).putExtra("EXTRA_CHECKOUT", checkoutForm).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    }

    /**
     * Wraps each saved card with myCreditCardToCardGroupItem; the false flag is passed to
     * mapToList unchanged.
     */
    public static List<CardGroupView.CardGroupItem> getCardGroupItems(List<MyCreditCard> creditCards) {
        return CollectionUtils.mapToList(creditCards, false, new CollectionUtils.Function<MyCreditCard, CardGroupView.CardGroupItem>() {
            @Override
            public CardGroupView.CardGroupItem apply(MyCreditCard input) {
                return CreditCardInputActivity.myCreditCardToCardGroupItem(input);
            }
        });
    }

    /**
     * The adapter keeps a reference to the card and reads it on every getter call, so it reflects
     * the card's current values rather than a copy. The item id is the card token.
     */
    private static CardGroupView.CardGroupItem myCreditCardToCardGroupItem(final MyCreditCard myCreditCard) {
        return new CardGroupView.CardGroupItem() {
            @Override
            public String getId() {
                return myCreditCard.getCardToken();
            }

            @Override
            public String getTitle() {
                return myCreditCard.getCardName();
            }

            @Override
            public String getSubTitle() {
                return myCreditCard.getCardNumberMask();
            }

            @Override
            public String getIdForCardImageMapper() {
                return myCreditCard.getCardImageId();
            }

            @Override
            public String getImageUrl() {
                return myCreditCard.getCardImageUrl();
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before any setup that touches injected fields such as mCardImageMapper or
        // mCheckoutRepository.
        getApplicationComponent().inject(this);

        setContentView(R.layout.activity_credit_card_input);

        mScrollView = (ScrollView) findViewById(R.id.scroll);

        mCardDataView = findViewById(R.id.cardDataView);
        mCardOwnerAddressView = findViewById(R.id.cardOwnerAddressView);
        mPurchaseButton = findViewById(R.id.bContinue);
        mFormErrorView = (TextView) findViewById(R.id.formError);

        mCardGroupView = (CardGroupView) findViewById(R.id.cardGroupView);

        mCreditCardNumberEditText = (EditText) findViewById(R.id.etCreditCardNumber);
        mCreditCardNumberLayout = findViewById(R.id.teilwCreditCardNumber);
        mCreditCardSecurityCodeEditText = (EditText) findViewById(R.id.etCreditCardSecurityCode);
        mCreditCardSecurityCodeLayout = findViewById(R.id.teilwCreditCardSecurityCode);
        mCreditCardExpirationDateEditText = (EditText) findViewById(R.id.etExpirationDate);
        mCreditCardExpirationDateLayout = findViewById(R.id.etExpirationDateLayout);
        mCreditCardOwnerNameEditText = (EditText) findViewById(R.id.etCardOwnerName);
        mCreditCardOwnerNameLayout = findViewById(R.id.etCardOwnerNameLayout);

        mCreditCardOwnerAddressStreetEditText = (EditText) findViewById(R.id.etAddressStreet);
        mCreditCardOwnerAddressNumberEditText = (EditText) findViewById(R.id.etAddressNumber);

        mFullName = mCheckoutForm.getOwner().getOwner().getFullName();
        mDocumentType = mCheckoutForm.getOwner().getOwner().getDocumentType();
        mDocumentNumber = mCheckoutForm.getOwner().getOwner().getDocumentNumber();

        // Hidden until showCreditCardError makes it visible.
        mFormErrorView.setVisibility(View.GONE);

        // All three owner values must be non-empty. If one is missing, the else branch logs and
        // finishes with code 0 and no message. mPresenter is then never created, so no listener
        // that uses it is ever attached.
        if (StringUtils.isNotEmpty(mFullName) && StringUtils.isNotEmpty(mDocumentType) && StringUtils.isNotEmpty(mDocumentNumber)) {
            setupCardGroupView();

            setupDebugButtons();
            // Selecting the expiration field opens a month/year picker bound to that EditText
            // instead of relying on typed input.
            FormEditTextDialogOpener.createListeners(mCreditCardExpirationDateEditText, new FormEditTextDialogOpener.FormEditTextDialogOpenerListener() {
                @Override
                public void onEditTextSelected() {
                    MonthYearPickerUtils.showExpirationPicker(getSupportFragmentManager(), mCreditCardExpirationDateEditText);
                }
            });
            MonthYearPickerUtils.reattachExpirationPicker(getSupportFragmentManager(), mCreditCardExpirationDateEditText);

            showCartSummary();

            // The form callbacks later receive a FormValidator from the presenter and add their
            // field rules to it.
            FormValidator validator = new FormValidator();

            mPresenter = new CreditCardInputPresenter(this, validator, mCheckoutRepository, getString(R.string.checkout_credit_card_input_new));

            // Starts the flow; the presenter replies through showLoading, showMyCreditCards,
            // showMySingleCreditCard or an error callback.
            mPresenter.loadMyCreditCards();
        } else {
            Logger.exception(LOG_TAG, new RuntimeException("Missing EXTRAS"));

            finishWithError(0, null);
        }
    }

    /**
     * A tapped item forwards its list position to the presenter. The edit action reloads the saved
     * cards, which returns the screen to list mode.
     */
    private void setupCardGroupView() {
        mCardGroupView.setCardImageMapper(mCardImageMapper);
        mCardGroupView.setListener(new CardGroupView.CardGroupListener() {
            @Override
            public void onItemClick(CardGroupView.CardGroupItem item, int position) {
                mPresenter.selectMyCreditCard(position);
            }

            @Override
            public void onEditClick() {
                mPresenter.loadMyCreditCards();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the checkout repository before the base class tears down.
        safeStop(mCheckoutRepository);

        super.onDestroy();
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    /**
     * Codes 0 to 3 are passed unchanged to finishWithError, one per failure kind. Only the payment
     * failure also carries a reason extra.
     */
    @Override
    public void showError(final String errorMessage) {
        finishWithError(0, errorMessage);
    }

    @Override
    public void showDeliveryErrorAndRestoreCart(String errorMessage) {
        finishWithError(1, errorMessage);
    }

    @Override
    public void showPaymentErrorAndRestoreCart(String errorMessage, CheckoutError.ReasonExtra reasonExtra) {
        finishWithError(2, errorMessage, reasonExtra);
    }

    @Override
    public void showBillingErrorAndRestoreCart(String errorMessage) {
        finishWithError(3, errorMessage);
    }

    /**
     * Keeps the user on the form and shows the message above it. A null or empty message falls
     * back to the generic checkout error, and the scroll view moves so the message is on screen.
     */
    @Override
    public void showCreditCardError(String message) {
        showContentView();

        mFormErrorView.setVisibility(View.VISIBLE);

        if (StringUtils.isEmpty(message)) {
            message = getString(R.string.checkout_generic_error);
        }

        mFormErrorView.setText(message);

        ViewUtils.scrollTo(mScrollView, mFormErrorView);
    }

    /**
     * List mode shows the edit button and hides both the purchase button and the card data fields
     * until a card is chosen.
     */
    @Override
    public void showMyCreditCards(List<MyCreditCard> myCreditCards) {
        showContentView();

        mCardGroupView.shouldShowEditButton(true);
        mCardGroupView.showItems(getCardGroupItems(myCreditCards));

        hideSoftKeyboard();

        mPurchaseButton.setVisibility(View.GONE);
        mCardDataView.setVisibility(View.GONE);
    }

    /**
     * With only one saved card there is nothing to pick. The edit button is hidden and position 0
     * is selected right away, so the presenter moves on without a tap.
     */
    @Override
    public void showMySingleCreditCard(MyCreditCard singleCreditCard) {
        showContentView();

        mCardGroupView.shouldShowEditButton(false);
        mCardGroupView.showSelectedItem(myCreditCardToCardGroupItem(singleCreditCard));

        mPresenter.selectMyCreditCard(0);
    }

    /**
     * Resets every card field and prefills the holder name from mFullName. The security code's IME
     * action is NEXT here, unlike the saved-card form. Rules added: card number and security code
     * must be non-empty, the expiration must be in the future, and the address rules apply when
     * required. Each rule's tracking label starts with getTrackingScreenName().
     */
    @Override
    public void showNewCreditCardForm(MyCreditCard singleCreditCard, final FormValidator validator) {
        hideSoftKeyboard();

        mPurchaseButton.setVisibility(View.VISIBLE);
        mCardDataView.setVisibility(View.VISIBLE);

        mCreditCardOwnerNameLayout.setVisibility(View.VISIBLE);
        mCreditCardOwnerNameEditText.setText(mFullName);

        mCreditCardNumberLayout.setVisibility(View.VISIBLE);
        mCreditCardNumberEditText.setText("");

        mCreditCardSecurityCodeLayout.setVisibility(View.VISIBLE);
        mCreditCardSecurityCodeEditText.setText("");
        mCreditCardSecurityCodeEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);

        mCreditCardExpirationDateLayout.setVisibility(View.VISIBLE);
        mCreditCardExpirationDateEditText.setText("");

        setupCardOwnerAddressView(validator);

        FormValidatorUtils.addNotEmptyValidator(this, validator, mCreditCardNumberEditText, getTrackingScreenName() + " - Número de tarjeta requerido");
        FormValidatorUtils.addValidator(this, validator, expirationDateConditionValidator(), mCreditCardExpirationDateEditText, getTrackingScreenName() + " - Fecha de expiración requerido");
        FormValidatorUtils.addNotEmptyValidator(this, validator, mCreditCardSecurityCodeEditText, getTrackingScreenName() + " - Cód. seguridad requerido");

        // The field texts are read at click time, not when the form is built, so later edits are
        // included.
        mPurchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.purchaseWithNewCreditCard(mCreditCardNumberEditText.getText().toString(), mCreditCardSecurityCodeEditText.getText().toString(), mCreditCardExpirationDateEditText.getText().toString(),
                        mFullName, mDocumentType, mDocumentNumber, mCreditCardOwnerAddressStreetEditText.getText().toString(), mCreditCardOwnerAddressNumberEditText.getText().toString(), mCheckoutForm.hasFraudDetectionPayment());
            }
        });

        // The number field gets focus first because it is the first empty input of this form.
        showKeyboard(mCreditCardNumberEditText);
    }

    /**
     * isValid ignores its input argument and reads the expiration EditText directly. It accepts
     * only a value that MonthYearPickerUtils reports as after the current date.
     */
    private AbstractValidator expirationDateConditionValidator() {
        return new AbstractValidator(this) {
            @Override
            public boolean isValid(String input) {
                return MonthYearPickerUtils.isDateAfterNow(mCreditCardExpirationDateEditText.getText().toString());
            }
        };
    }

    /**
     * Posted to the view's queue so it runs after pending layout. The keyboard opens only if
     * requestFocus succeeds, and it is skipped when no InputMethodManager is returned.
     */
    private void showKeyboard(final View view) {
        view.post(new Runnable() {
            @Override
            public void run() {
                if (view.requestFocus()) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
            }
        });
    }

    /**
     * Saved-card purchase hides the number and expiration fields and prefills the holder name from
     * the card. Only the security code, plus the address when required, is validated. Its IME
     * action is DONE rather than NEXT.
     */
    @Override
    public void showPreviousCreditCardForm(MyCreditCard singleCreditCard, final FormValidator validator) {
        mPurchaseButton.setVisibility(View.VISIBLE);
        mCardDataView.setVisibility(View.VISIBLE);

        mCreditCardOwnerNameLayout.setVisibility(View.VISIBLE);
        mCreditCardOwnerNameEditText.setText(singleCreditCard.getCardHolderName());

        mCreditCardNumberLayout.setVisibility(View.GONE);

        mCreditCardSecurityCodeLayout.setVisibility(View.VISIBLE);
        mCreditCardSecurityCodeEditText.setText("");

        mCreditCardExpirationDateLayout.setVisibility(View.GONE);

        mCreditCardSecurityCodeEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);

        setupCardOwnerAddressView(validator);

        FormValidatorUtils.addNotEmptyValidator(this, validator, mCreditCardSecurityCodeEditText, getTrackingScreenName() + " - Cód. seguridad requerido");

        // The purchase call takes only the security code, the address fields and the
        // fraud-detection flag.
        mPurchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.purchaseWithPreviousCreditCard(mCreditCardSecurityCodeEditText.getText().toString(), mCreditCardOwnerAddressStreetEditText.getText().toString(), mCreditCardOwnerAddressNumberEditText.getText().toString(), mCheckoutForm.hasFraudDetectionPayment());
            }
        });

        showKeyboard(mCreditCardSecurityCodeEditText);
    }

    /**
     * Both address fields are cleared on every form switch. Not-empty rules are added only when
     * the checkout form requires the card address, and the section's visibility follows the same
     * flag. The debug fill button checks that visibility.
     */
    private void setupCardOwnerAddressView(FormValidator validator) {
        mCreditCardOwnerAddressStreetEditText.setText("");
        mCreditCardOwnerAddressNumberEditText.setText("");

        if (mCheckoutForm.isCardSummaryAddressRequired()) {
            FormValidatorUtils.addNotEmptyValidator(this, validator, mCreditCardOwnerAddressStreetEditText, getTrackingScreenName() + " - Calle requerida");
            FormValidatorUtils.addNotEmptyValidator(this, validator, mCreditCardOwnerAddressNumberEditText, getTrackingScreenName() + " - Altura requerida");
            mCardOwnerAddressView.setVisibility(View.VISIBLE);
        } else {
            mCardOwnerAddressView.setVisibility(View.GONE);
        }
    }

    /**
     * The error view's retry action asks the presenter to restore the cart again.
     */
    @Override
    public void showRestoringCartError() {
        showErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.restoreCart();
            }
        });
    }

    /**
     * Release builds hide all three debug views. Other builds show the fraud-detection flag as
     * text, a button that fills fixed sample values and a button that jumps straight to the thanks
     * screen.
     */
    private void setupDebugButtons() {
        View fillFormDebugButton = findViewById(R.id.fillFormDebugButton);
        View goToThanksDebugButton = findViewById(R.id.goToThanksDebugButton);
        TextView fraudDetectionDebugTextView = (TextView) findViewById(R.id.fraudDetectionDebugTextView);

        if (BuildTypeUtils.isRelease()) {
            fraudDetectionDebugTextView.setVisibility(View.GONE);
            fillFormDebugButton.setVisibility(View.GONE);
            goToThanksDebugButton.setVisibility(View.GONE);
        } else {
            fraudDetectionDebugTextView.setVisibility(View.VISIBLE);
            fraudDetectionDebugTextView.setText("Detección de fraude: " + (mCheckoutForm.hasFraudDetectionPayment() ? "Habilitado" : "Deshabilitado"));

            fillFormDebugButton.setVisibility(View.VISIBLE);
            fillFormDebugButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCreditCardNumberEditText.setText("4507990000004905");
                    mCreditCardSecurityCodeEditText.setText("123");
                    mCreditCardExpirationDateEditText.setText("08/20");

                    // Address values are filled only when the address section is shown, matching
                    // setupCardOwnerAddressView.
                    if (mCardOwnerAddressView.getVisibility() == View.VISIBLE) {
                        mCreditCardOwnerAddressStreetEditText.setText("Prueba");
                        mCreditCardOwnerAddressNumberEditText.setText("1234");
                    }
                }
            });

            goToThanksDebugButton.setVisibility(View.VISIBLE);
            goToThanksDebugButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showThanks();
                }
            });
        }
    }

    /**
     * Also the prefix of every validator tracking label on this screen, for example
     * "CheckoutCreditCardInput - Cód. seguridad requerido".
     */
    @Override
    public String getTrackingScreenName() {
        return "CheckoutCreditCardInput";
    }

}
