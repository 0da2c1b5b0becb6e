/*
 * Shows a help contact form whose fields come from a FormDefinition passed in the launching
 * intent, validates them and posts them through the injected HelpRepository. onCreate reads the
 * definition and runs onCreateWithData only if it is present, which binds views, sets up per-field
 * visibility and validators, the SKU description toggle and the send button. The send button runs
 * the FormValidator. If validation passes, sendContactForm builds a ContactForm from the fields
 * and posts it, finishing with RESULT_OK on success or showing an error dialog on failure. The
 * chosen contact schedule item lives in a field and survives recreation through the saved instance
 * state.
 */
package com.pellenia.pellenia.help.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.external.validator.FormValidator;
import com.pellenia.pellenia.external.validator.custom.FormValidatorUtils;
import com.pellenia.pellenia.help.network.models.ContactForm;
import com.pellenia.pellenia.help.network.models.FormDefinition;
import com.pellenia.pellenia.help.network.models.FormItem;
import com.pellenia.pellenia.help.repositories.HelpRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.utils.AlertDialogUtils;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.ViewUtils;
import com.pellenia.pellenia.utils.checkout.FormEditTextDialogOpener;
import com.pellenia.pellenia.views.OverlayDialogFactory;

import java.util.List;

import javax.inject.Inject;

public class ContactFormActivity extends ChildActivity {

    private static final String LOG_TAG = ContactFormActivity.class.getSimpleName();

    /**
     * Intent key for the FormDefinition parcelable; newIntent writes it and onCreate reads it
     * back, so both must use this constant.
     */
    private static final String EXTRA_FORM_DEFINITION = "EXTRA_FORM_DEFINITION";

    /**
     * Bundle key for the chosen contact schedule item, written in onSaveInstanceState and read in
     * onCreateWithData.
     */
    private static final String BUNDLE_SELECTED_CONTACT_SCHEDULE = "BUNDLE_SELECTED_CONTACT_SCHEDULE";

    /**
     * Delay in milliseconds that scrollTo waits before scrolling to the first invalid field.
     */
    private static final int SCROLL_DELAY_MILLIS = 400;

    public static Intent newIntent(Context context, FormDefinition definition) {

        Intent intent = new Intent(context, ContactFormActivity.class);
        intent.putExtra(EXTRA_FORM_DEFINITION, definition);
        return intent;
    }

    @Inject
    HelpRepository mRepository;

    /**
     * Holds the schedule options dialog so showItemsDialog can tell whether one is already
     * showing.
     */
    private AlertDialog mDialog;
    private Dialog mErrorDialog;

    private ScrollView mScrollView;

    private FormDefinition mFormDefinition;

    private FormValidator mFormValidator;
    private EditText mFirstName;
    private EditText mLastName;
    private EditText mDocument;
    private EditText mEmail;
    private EditText mCouponCode;
    private EditText mPhoneArea;
    private EditText mPhoneNumber;
    private EditText mContactSchedule;
    private EditText mMessage;
    private EditText mNviNumber;
    private EditText mProductSku;
    private ImageView skuDescription;
    private ViewGroup productSkuDescription;

    /**
     * The schedule option picked in the dialog; the EditText only shows its description while
     * sendContactForm sends this item's id, so the item must be kept separately.
     */
    private FormItem mSelectedContactSchedule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_form);

        // Injection runs before the definition check, so mRepository is set even when the activity
        // finishes early, and onDestroy still passes it to safeStop.
        getApplicationComponent().inject(this);

        mFormDefinition = getIntent().getParcelableExtra(EXTRA_FORM_DEFINITION);

        // Without a definition none of the views are bound and every view field stays null;
        // finish() ends the activity instead of letting later setup run.
        if (mFormDefinition == null) {

            Logger.exception(LOG_TAG, new RuntimeException("Missing EXTRA_FORM_DEFINITION"));
            finish();
        } else {

            onCreateWithData(savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written even when no option was picked, in which case the restore in onCreateWithData
        // yields null again.
        outState.putParcelable(BUNDLE_SELECTED_CONTACT_SCHEDULE, mSelectedContactSchedule);
    }

    private void onCreateWithData(Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            mSelectedContactSchedule = savedInstanceState.getParcelable(BUNDLE_SELECTED_CONTACT_SCHEDULE);
        }

        setTitle(mFormDefinition.getTitle());

        mScrollView = (ScrollView) findViewById(R.id.scrollView);

        // setupFields must run before setupSkuDescription, which uses the skuDescription and
        // productSkuDescription views that setupFields binds.
        setupFields();
        setupSkuDescription();
        setupSendButton();
    }

    private void onContactScheduleClick() {

        final List<FormItem> items = mFormDefinition.getContactScheduleOptions();
        showItemsDialog(FormItem.getDescriptions(items), R.string.help_contact_form_contact_schedule_title,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the position in the dialog list, used as an index into the same
                        // items list the descriptions were built from.
                        mSelectedContactSchedule = items.get(which);
                        mContactSchedule.setText(mSelectedContactSchedule.getDescription());
                    }
                });
    }

    protected synchronized void showItemsDialog(CharSequence[] items, int titleId,
                                                DialogInterface.OnClickListener listener) {
        hideSoftKeyboard();
        // A new dialog is built only when none is showing, so repeated taps on the schedule field
        // do not stack dialogs.
        if (mDialog == null || !mDialog.isShowing()) {
            mDialog = new AlertDialog.Builder(this)
                    .setTitle(titleId)
                    .setItems(items, listener)
                    .setNegativeButton(R.string.help_contact_form_cancel, null)
                    .create();

            AlertDialogUtils.showWithButtonsColors(this, mDialog);
        }
    }

    private void setupSendButton() {

        findViewById(R.id.bSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideSoftKeyboard();

                // Only fields whose containers are visible were given validators in setupFields,
                // so hidden fields never make this fail.
                if (mFormValidator.validate()) {

                    sendContactForm();
                } else {
                    scrollToFirstError();
                }
            }
        });
    }

    private void setupSkuDescription() {
        // Inflated once with attachToRoot false, so toggle adds and removes the same view
        // instance; the container is passed only for layout parameters.
        final View skuDescriptionView = LayoutInflater.from(ContactFormActivity.this).inflate(R.layout.contact_form_sku_description, productSkuDescription, false);
        skuDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactFormActivity.this.toggle(skuDescriptionView);
            }
        });
    }

    private void toggle(View skuDescriptionView) {
        // Any child in the container counts as the description being shown, so the container is
        // expected to hold nothing else.
        if (productSkuDescription.getChildCount() > 0) {
            productSkuDescription.removeView(skuDescriptionView);
        } else {
            productSkuDescription.addView(skuDescriptionView, 0);
        }
    }

    private void scrollToFirstError() {

        // Null when no field reports an error, in which case nothing scrolls.
        final View view = mFormValidator.getFirstViewWithError();

        if (view != null) {
            scrollTo(view);
        }
    }

    private void scrollTo(final View view) {

        // Posted with SCROLL_DELAY_MILLIS, so the target offset from getRelativeTopOnScroll is
        // computed when the runnable runs, after the keyboard hide requested by the send button.
        mScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mScrollView.smoothScrollTo(0, ViewUtils.getRelativeTopOnScroll(mScrollView, view));
            }
        }, SCROLL_DELAY_MILLIS);
    }

    private void setupFieldVisibilityAndNotEmptyValidator(FormValidator validator, String fieldName, int containerViewId,
                                                          EditText target, String message) {
        // A field missing from the definition is set to GONE and gets no validator, so it can
        // never block validation.
        if (setupFieldVisibility(fieldName, containerViewId)) {
            // The validator message is prefixed with getTrackingScreenName(), which relies on
            // mFormDefinition already being set.
            FormValidatorUtils.addNotEmptyValidator(ContactFormActivity.this,
                    validator,
                    target,
                    getTrackingScreenName() + message);
        }
    }

    private boolean setupFieldVisibility(String fieldName, int containerViewId) {
        boolean containsField = mFormDefinition.containsField(fieldName);
        findViewById(containerViewId).setVisibility(containsField ? View.VISIBLE : View.GONE);
        return containsField;
    }

    private void setupFields() {

        mNviNumber = (EditText) findViewById(R.id.etNviNumber);
        mProductSku = (EditText) findViewById(R.id.etProductSku);
        mFirstName = (EditText) findViewById(R.id.etFirstName);
        mLastName = (EditText) findViewById(R.id.etLastName);
        mDocument = (EditText) findViewById(R.id.etDocument);
        mEmail = (EditText) findViewById(R.id.etEmail);
        mCouponCode = (EditText) findViewById(R.id.etCouponCode);
        mPhoneArea = (EditText) findViewById(R.id.etPhoneArea);
        mPhoneNumber = (EditText) findViewById(R.id.etPhoneNumber);
        mContactSchedule = (EditText) findViewById(R.id.etContactSchedule);
        mMessage = (EditText) findViewById(R.id.etMessage);
        skuDescription = (ImageView) findViewById(R.id.skuDescription);
        productSkuDescription = (ViewGroup) findViewById(R.id.productSkuDescription);

        mFormValidator = new FormValidator();

        setupFieldVisibilityAndNotEmptyValidator(mFormValidator, "nvi_number", R.id.nviNumberContainer,
                mNviNumber, " - Número de factura requerido");
        setupFieldVisibilityAndNotEmptyValidator(mFormValidator, "product_sku", R.id.productSkuContainer,
                mProductSku, " - Código de producto requerido");
        setupFieldVisibilityAndNotEmptyValidator(mFormValidator, "first_name", R.id.firstNameContainer,
                mFirstName, " - Nombre requerido");
        setupFieldVisibilityAndNotEmptyValidator(mFormValidator, "last_name", R.id.lastNameContainer,
                mLastName, " - Apellido requerido");
        setupFieldVisibilityAndNotEmptyValidator(mFormValidator, "doc_number", R.id.documentContainer,
                mDocument, " - Número de documento requerido");
        setupFieldVisibilityAndNotEmptyValidator(mFormValidator, "email", R.id.emailContainer,
                mEmail, " - Email requerido");
        setupFieldVisibilityAndNotEmptyValidator(mFormValidator, "coupon_code", R.id.couponCodeContainer,
                mCouponCode, " - Código de cupón requerido");
        setupFieldVisibilityAndNotEmptyValidator(mFormValidator, "contact_schedule",
                R.id.contactScheduleContainer,
                mContactSchedule, " - Horario de contacto requerido");
        setupFieldVisibilityAndNotEmptyValidator(mFormValidator, "message", R.id.messageContainer,
                mMessage, " - Consulta requerido");

        // One container covers both phone EditTexts, and addPhoneValidator receives both area and
        // number instead of a single not-empty check.
        if (setupFieldVisibility("phone_number", R.id.phoneContainer)) {
            FormValidatorUtils.addPhoneValidator(ContactFormActivity.this,
                    mFormValidator,
                    mPhoneArea,
                    mPhoneNumber,
                    getTrackingScreenName() + " - Teléfono requerido");
        }

        // Selecting the schedule EditText opens the options dialog through onContactScheduleClick
        // rather than taking typed text.
        FormEditTextDialogOpener.createListeners(mContactSchedule,
                new FormEditTextDialogOpener.FormEditTextDialogOpenerListener() {

                    @Override
                    public void onEditTextSelected() {
                        onContactScheduleClick();
                    }
                });
    }

    private void sendContactForm() {

        // Every field is copied, including hidden ones, so a hidden field sends whatever text it
        // holds.
        ContactForm contactForm = new ContactForm(mFormDefinition.getType(), mFormDefinition.getSubtype());
        contactForm.setNviNumber(mNviNumber.getText().toString());
        contactForm.setProductSku(mProductSku.getText().toString());
        contactForm.setFirstName(mFirstName.getText().toString());
        contactForm.setLastName(mLastName.getText().toString());
        contactForm.setDocNumber(mDocument.getText().toString());
        contactForm.setEmail(mEmail.getText().toString());
        contactForm.setCouponCode(mCouponCode.getText().toString());
        // Area code and number are joined with no separator; for example, area 11 and number
        // 45551234 give 1145551234.
        contactForm.setPhoneNumber(StringUtils.safeString(mPhoneArea.getText().toString()) +
                StringUtils.safeString(mPhoneNumber.getText().toString()));

        // The schedule id is set only when an option was chosen; otherwise the form's contact
        // schedule is left unset.
        if (mSelectedContactSchedule != null) {
            contactForm.setContactSchedule(mSelectedContactSchedule.getId());
        }

        contactForm.setMessage(mMessage.getText().toString());

        // The loading view stays up until a callback runs; onFailure switches back with
        // showContentView.
        showLoadingView();

        mRepository.postContactForm(contactForm, new RepositoryCallback<Void>() {
            @Override
            public void onSuccess(Void object) {

                // On success the caller receives RESULT_OK and this screen closes.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(RepositoryErrorType errorType, String message) {

                showContentView();
                // Kept in mErrorDialog so that onDestroy can dismiss it if the activity goes away
                // while it is showing.
                mErrorDialog = OverlayDialogFactory.buildErrorDialog(findViewById(android.R.id.content),
                        getText(R.string.help_contact_form_send_error));
                mErrorDialog.show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The repository is stopped and both dialogs are dismissed before super.onDestroy, so
        // pending requests and open dialogs are released with the activity.
        safeStop(mRepository);
        safeDismiss(mDialog, mErrorDialog);
        super.onDestroy();
    }

    @Override
    public String getTrackingScreenName() {

        // Falls back to the bare name when no definition arrived; otherwise the capitalized type
        // and subtype are joined in front of CacContactForm.
        return mFormDefinition == null ? "CacContactForm" :
                StringUtils.capitalize(mFormDefinition.getType()) + StringUtils.capitalize(mFormDefinition.getSubtype()) + "CacContactForm";
    }
}
