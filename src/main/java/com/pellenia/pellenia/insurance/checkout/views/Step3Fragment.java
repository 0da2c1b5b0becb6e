/*
 * Collects payment details for the third insurance checkout step: the user picks a saved payment
 * method from a card list, then fills card, expiry, holder and document fields. `onCreate` loads
 * the `Step3` model from its arguments, and any saved state replaces it. `showData` fills the
 * fields and shows either the card list or the payment and coverage sections, depending on whether
 * a payment method is selected. Validation has two modes: with a selection, required-field checks
 * plus card-rule checks built on a `CardToken`; without one, only a check that a card was picked.
 * `onStepContinueClick` writes the field values back into the model and passes it to the host
 * activity.
 */
package com.pellenia.pellenia.insurance.checkout.views;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.PelleniaActivity;
import com.pellenia.pellenia.external.validator.AbstractValidate;
import com.pellenia.pellenia.external.validator.AbstractValidator;
import com.pellenia.pellenia.external.validator.FormValidator;
import com.pellenia.pellenia.external.validator.Validate;
import com.pellenia.pellenia.external.validator.ValidatorException;
import com.pellenia.pellenia.external.validator.custom.FormValidatorUtils;
import com.pellenia.pellenia.insurance.checkout.models.MercadoPagoCardUtils;
import com.pellenia.pellenia.insurance.checkout.models.Step3;
import com.pellenia.pellenia.insurance.common.network.models.Banner;
import com.pellenia.pellenia.insurance.common.views.BannerLoader;
import com.pellenia.pellenia.utils.CardImageMapper;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.DateUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.checkout.FormEditTextDialogOpener;
import com.pellenia.pellenia.views.CardGroupView;
import com.pellenia.pellenia.views.TooltipErrorInputLayoutWrapper;
import com.pellenia.pellenia.views.monthyearpicker.MonthYearPickerDialog;
import com.pellenia.pellenia.views.monthyearpicker.MonthYearPickerDialogFragment;
import com.pellenia.pellenia.views.monthyearpicker.MonthYearPickerUtils;
import com.mercadopago.model.CardToken;
import com.mercadopago.model.IdentificationType;
import com.mercadopago.model.PaymentMethod;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class Step3Fragment extends AbstractStepFragment implements CardGroupView.CardGroupListener {

    /**
     * Bundle keys for the two selection ids; `onSaveInstanceState` writes them and `onCreate`
     * reads them back.
     */
    private static final String SELECTED_DOCUMENT_TYPE = "selectedDocumentType";

    private static final String SELECTED_PAYMENT_METHOD = "selectedPaymentMethod";

    @Inject
    @Named("Insurance")
    CardImageMapper mCardImageMapper;

    /**
     * The host activity, set in `onAttach` and cleared in `onDetach`; it receives the completed
     * step.
     */
    private OnFragmentInteractionListener mListener;

    private TextView mErrorTextView;

    private EditText mEmail;

    private EditText mName;

    private EditText mCardSecurityCode;

    private EditText mCardNumber;

    private EditText mExpirationDate;

    private EditText mDocumentType;

    private EditText mDocumentNumber;

    private EditText mCoverage;

    private TooltipErrorInputLayoutWrapper mCardNumberErrorTooltip;

    private TooltipErrorInputLayoutWrapper mCardSecurityCodeErrorTooltip;

    private TooltipErrorInputLayoutWrapper mExpirationDateErrorTooltip;

    private TooltipErrorInputLayoutWrapper mNameErrorTooltip;

    private TooltipErrorInputLayoutWrapper mDocumentNumberErrorTooltip;

    private ImageView mBannerImageView;

    private BannerLoader mBannerLoader;

    private CardGroupView mCardGroupView;

    private View mCoverageInfoContainer;

    private View mPaymentInfoContainer;

    /**
     * The step model from the arguments or saved state; `showData` and `onStepContinueClick` do
     * nothing while it is null.
     */
    private Step3 mData;

    /**
     * Id of the chosen document type. It is also passed into the `CardToken` and used to look up
     * the document type when validating the number.
     */
    private String mSelectedDocumentTypeId;

    /**
     * Id of the chosen payment method. Null means no card is selected, which decides what
     * `showData` shows and what `setupValidationForm` builds.
     */
    private String mSelectedPaymentMethodId;

    /**
     * Only the validators built while a payment method is selected; `clearErrors` walks this list
     * to remove their errors.
     */
    private List<Validate> mValidators;

    /**
     * The step travels under the key "step", the same key `onCreate` and `onSaveInstanceState`
     * use.
     */
    public static Step3Fragment newInstance(Step3 step) {
        Step3Fragment fragment = new Step3Fragment();
        Bundle args = new Bundle();
        args.putParcelable("step", step);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener; any other context fails at attach time instead of
        // at the continue click.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((PelleniaActivity) getActivity()).getApplicationComponent().inject(this);

        if (getArguments() != null) {
            mData = getArguments().getParcelable("step");
            if (mData != null) {
                mSelectedDocumentTypeId = mData.getDocumentTypeId();
                mSelectedPaymentMethodId = mData.getPaymentMethodId();
            }
        }

        // Saved state is read after the arguments, so after a recreation the restored model and
        // selections win over the initial ones.
        if (savedInstanceState != null) {
            mData = savedInstanceState.getParcelable("step");
            mSelectedDocumentTypeId = savedInstanceState.getString(SELECTED_DOCUMENT_TYPE);
            mSelectedPaymentMethodId = savedInstanceState.getString(SELECTED_PAYMENT_METHOD);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_insurance_checkout_step_3, container, false);
    }

    @Override
    protected String getSubtitle() {
        return getString(R.string.insurance_checkout_step_3_subtitle);
    }

    @Override
    protected void findViews(View v) {
        super.findViews(v);

        mErrorTextView = (TextView) v.findViewById(R.id.tvCheckoutPaymentDetailError);

        mBannerImageView = (ImageView) v.findViewById(R.id.ivBanner);

        mEmail = (EditText) v.findViewById(R.id.etEmail);
        mCardNumber = (EditText) v.findViewById(R.id.etCreditCardNumber);
        mCardNumberErrorTooltip = (TooltipErrorInputLayoutWrapper)
                v.findViewById(R.id.teilwCreditCardNumber);
        mCardSecurityCode = (EditText) v.findViewById(R.id.etCreditCardSecurityCode);
        mCardSecurityCodeErrorTooltip = (TooltipErrorInputLayoutWrapper)
                v.findViewById(R.id.teilwCreditCardSecurityCode);
        mExpirationDate = (EditText) v.findViewById(R.id.etExpirationDate);
        mExpirationDateErrorTooltip = (TooltipErrorInputLayoutWrapper)
                v.findViewById(R.id.teilwExpirationDate);
        mName = (EditText) v.findViewById(R.id.etCardOwnerName);
        mNameErrorTooltip = (TooltipErrorInputLayoutWrapper)
                v.findViewById(R.id.teilwCardOwnerName);
        mDocumentType = (EditText) v.findViewById(R.id.etCardOwnerDocumentType);
        mDocumentNumber = (EditText) v.findViewById(R.id.etCardOwnerDocumentNumber);
        mDocumentNumberErrorTooltip = (TooltipErrorInputLayoutWrapper)
                v.findViewById(R.id.teilwCardOwnerDocumentNumber);
        mCoverage = (EditText) v.findViewById(R.id.etCoverageDate);

        mPaymentInfoContainer = v.findViewById(R.id.paymentInfoContainer);
        mCoverageInfoContainer = v.findViewById(R.id.coverageInfoContainer);
        mCardGroupView = (CardGroupView) v.findViewById(R.id.cardGroupView);

        // The fragment listens to the card group, so `onItemClick` and `onEditClick` arrive here.
        mCardGroupView.setListener(this);
        mCardGroupView.setCardImageMapper(mCardImageMapper);
    }

    @Override
    protected void showData() {

        if (mData != null) {
            getBannerLoader(mData.getBanner()).load();

            mEmail.setText(mData.getEmail());

            mCardNumber.setText(mData.getCardNumber());
            mCardSecurityCode.setText(mData.getCardSecurityCode());

            String expirationMonth = mData.getExpirationMonth();
            String expirationYear = mData.getExpirationYear();
            // The model stores a 1-based month, while the picker format takes a 0-based one. For
            // example, month "03" and year "2025" become `formatMonthYear(2025, 2)`.
            if(StringUtils.isNotEmpty(expirationMonth) && StringUtils.isNotEmpty(expirationYear)) {
                int year = Integer.valueOf(expirationYear);
                int month = Integer.valueOf(expirationMonth) - 1;
                mExpirationDate.setText(MonthYearPickerUtils.formatMonthYear(year, month));
            } else {
                mExpirationDate.setText("");
            }

            mName.setText(mData.getName());
            // The document type field shows a description looked up by the selected id; with no id
            // it keeps whatever text it had.
            if (mSelectedDocumentTypeId != null) {
                mDocumentType.setText(mData.getDocumentTypeDescription(mSelectedDocumentTypeId));
            }
            mDocumentNumber.setText(mData.getDocumentNumber());
            mCoverage.setText(DateUtils.getReadableDateString(mData.getCoverageDateYear(),
                    mData.getCoverageDateMonth(),
                    mData.getCoverageDateDay()));
            // The coverage date is shown read-only.
            mCoverage.setEnabled(false);

            FormEditTextDialogOpener.createListeners(mDocumentType,
                    new FormEditTextDialogOpener.FormEditTextDialogOpenerListener() {
                        @Override
                        public void onEditTextSelected() {
                            onDocumentTypeClick();
                        }
                    });

            FormEditTextDialogOpener.createListeners(mExpirationDate,
                    new FormEditTextDialogOpener.FormEditTextDialogOpenerListener() {
                        @Override
                        public void onEditTextSelected() {
                            onExpirationDateTouch();
                        }
                    });
            // Reattaches the picker shown through the child fragment manager (as
            // `onExpirationDateTouch` does) to this new expiry field, so a picker that was open
            // survives recreation.
            MonthYearPickerUtils.reattachExpirationPicker(getChildFragmentManager(), mExpirationDate);

            // With a selection, only the chosen card is shown and the detail sections appear;
            // otherwise the full list is shown and the sections stay hidden until `onItemClick`.
            if (mSelectedPaymentMethodId != null) {
                showSelectedPaymentMethod();
                showCoverageInfo();
                showPaymentInfo();
            } else {
                showPaymentMethods();
                hideCoverageInfo();
                hidePaymentInfo();
            }

            hideErrorTextView();
        }
    }

    /**
     * The loader is created once, on the first call, and later calls reuse it with the banner from
     * that first call.
     */
    private BannerLoader getBannerLoader(Banner banner) {
        if (mBannerLoader == null) {
            mBannerLoader = new BannerLoader(banner, mBannerImageView);
        }
        return mBannerLoader;
    }

    private void showPaymentMethods() {
        // Builds one card-group item per payment method in the model.
        List<CardGroupView.CardGroupItem> items = MercadoPagoCardUtils.getItems(mData.getPaymentMethods());
        mCardGroupView.showItems(items);
    }

    private void showSelectedPaymentMethod() {
        mCardGroupView.showSelectedItem(MercadoPagoCardUtils.getItem(mSelectedPaymentMethodId, mData.getPaymentMethods()));
    }

    private void hidePaymentInfo() {
        mPaymentInfoContainer.setVisibility(View.GONE);
    }

    private void hideCoverageInfo() {
        mCoverageInfoContainer.setVisibility(View.GONE);
    }

    private void showPaymentInfo() {
        mPaymentInfoContainer.setVisibility(View.VISIBLE);
    }

    private void showCoverageInfo() {
        mCoverageInfoContainer.setVisibility(View.VISIBLE);
    }

    private void onDocumentTypeClick() {
        // The dialog's `which` index is used to read from `getDocumentTypes`, so the descriptions
        // passed to `showItemsDialog` must be in the same order.
        final List<IdentificationType> documentTypes = mData.getDocumentTypes();
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mSelectedDocumentTypeId = documentTypes.get(which).getId();
                mDocumentType.setText(documentTypes.get(which).getName());
            }
        };

        showItemsDialog(mData.getDocumentTypesDescriptions(),
                R.string.insurance_checkout_payment_info_document_type_title,
                onClickListener);
    }

    private void onExpirationDateTouch() {
        // Defaults the picker to the current month and year from a calendar in
        // `DateUtils.LOCALE_AR`; `month` is 0-based, as `Calendar` uses.
        Calendar calendar = Calendar.getInstance(DateUtils.LOCALE_AR);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);

        String selectedDate = mExpirationDate.getText().toString();
        if (!selectedDate.isEmpty()) {
            // The parsed array is [month, year] with a 0-based month, the reverse of the argument
            // order of `formatMonthYear(year, month)`.
            int[] monthAndYear = MonthYearPickerUtils.getMonthYearFromFormattedDate(selectedDate);
            month = monthAndYear[0];
            year = monthAndYear[1];
        }

        MonthYearPickerDialogFragment dialogFragment = MonthYearPickerDialogFragment
                .getInstance(year, month, Calendar.getInstance(DateUtils.LOCALE_AR).getTimeInMillis());

        dialogFragment.setOnDateSetListener(new MonthYearPickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(int year, int month) {
                // The picked month is stored in the field only as formatted text; other methods
                // parse it back with `getMonthYearFromFormattedDate`.
                mExpirationDate.setText(MonthYearPickerUtils.formatMonthYear(year, month));
            }
        });

        // Shown through the child fragment manager under `FRAGMENT_TAG`, which
        // `reattachExpirationPicker` in `showData` depends on.
        dialogFragment.show(getChildFragmentManager(), MonthYearPickerDialogFragment.FRAGMENT_TAG);
    }

    @Override
    protected void setupValidationForm(FormValidator validator) {
        // The required-field validators go first and the card-rule validators after them. The
        // card-selection validator is added only when no card is chosen and is not kept in
        // `mValidators`.
        if (mSelectedPaymentMethodId != null) {
            mValidators = new ArrayList<>();
            mValidators.addAll(setupSimpleValidations(validator));
            mValidators.addAll(setupMercadoPagoValidations(validator));
        } else {
            validator.addValidates(buildCardSelectionValidator());
        }
    }

    private List<Validate> setupSimpleValidations(FormValidator validator) {
        // One validator per input; the email field gets a format check and the others only a
        // non-empty check. Each string is the failure label, prefixed with the tracking screen
        // name.
        return Arrays.asList(
                FormValidatorUtils.addEmailValidator(getContext(), validator, mEmail,
                        getTrackingScreenName() + " - " + "Email requerido"),
                FormValidatorUtils.addNotEmptyValidator(getContext(), validator, mCardNumber,
                        getTrackingScreenName() + " - " + "Número de tarjeta requerido"),
                FormValidatorUtils.addNotEmptyValidator(getContext(), validator, mCardSecurityCode,
                        getTrackingScreenName() + " - " + "Código de seguridad requerido"),
                FormValidatorUtils.addNotEmptyValidator(getContext(), validator, mExpirationDate,
                        getTrackingScreenName() + " - " + "Fecha de expiración requerido"),
                FormValidatorUtils.addNotEmptyValidator(getContext(), validator, mName,
                        getTrackingScreenName() + " - " + "Nombre y apellido del titular requerido"),
                FormValidatorUtils.addNotEmptyValidator(getContext(), validator, mDocumentType,
                        getTrackingScreenName() + " - " + "Tipo de documento requerido"),
                FormValidatorUtils.addNotEmptyValidator(getContext(), validator, mDocumentNumber,
                        getTrackingScreenName() + " - " + "Número de documento requerido")
        );
    }

    private List<Validate> setupMercadoPagoValidations(FormValidator validator) {
        // Clears the dynamic error titles left by the card-rule validators of an earlier run
        // before new ones are built.
        mCardNumberErrorTooltip.clearDynamicErrors();
        mCardSecurityCodeErrorTooltip.clearDynamicErrors();
        mExpirationDateErrorTooltip.clearDynamicErrors();
        mNameErrorTooltip.clearDynamicErrors();
        mDocumentNumberErrorTooltip.clearDynamicErrors();

        String cardNumber = mCardNumber.getText().toString();
        // The picker month is 0-based, so 1 is added for the token. For example, a parsed [2,
        // 2025] gives month 3, year 2025.
        int[] monthYear = MonthYearPickerUtils.getMonthYearFromFormattedDate(mExpirationDate.getText().toString());
        Integer expirationMonth = monthYear[0] + 1;
        Integer expirationYear = monthYear[1];
        String cardSecurityCode = mCardSecurityCode.getText().toString();
        String cardHolderName = mName.getText().toString();
        String identificationNumber = mDocumentNumber.getText().toString();

        // A token is built only when every text value and both selection ids are non-empty.
        // Otherwise no card-rule validators are added, and only the required-field checks report
        // errors.
        if (StringUtils.isNotEmpty(cardNumber) &&
                StringUtils.isNotEmpty(cardSecurityCode) &&
                StringUtils.isNotEmpty(cardHolderName) &&
                StringUtils.isNotEmpty(identificationNumber) &&
                StringUtils.isNotEmpty(mSelectedDocumentTypeId) &&
                StringUtils.isNotEmpty(mSelectedPaymentMethodId)) {
            // The token holds the values read above, at setup time; the validators below check
            // this copy, not the `value` string they receive.
            CardToken cardToken = new CardToken(
                    cardNumber,
                    expirationMonth,
                    expirationYear,
                    cardSecurityCode,
                    cardHolderName,
                    mSelectedDocumentTypeId,
                    identificationNumber);

            // The selected payment method gives the card number and security code checks their
            // per-method rules.
            PaymentMethod paymentMethod = mData.getPaymentMethod(mSelectedPaymentMethodId);

            return Arrays.asList(FormValidatorUtils.addValidator(getContext(), validator, buildCardNumberValidator(cardToken, paymentMethod), mCardNumber,
                            getTrackingScreenName() + " - " + "Número de tarjeta inválido"),
                    FormValidatorUtils.addValidator(getContext(), validator, buildSecurityCodeValidator(cardToken, paymentMethod), mCardSecurityCode,
                            getTrackingScreenName() + " - " + "Código de seguridad inválido"),
                    FormValidatorUtils.addValidator(getContext(), validator, buildExpirationDateValidator(cardToken), mExpirationDate,
                            getTrackingScreenName() + " - " + "Fecha de expiración inválida"),
                    FormValidatorUtils.addValidator(getContext(), validator, buildNameValidator(cardToken), mName,
                            getTrackingScreenName() + " - " + "Nombre y apellido del titular inválido"),
                    FormValidatorUtils.addValidator(getContext(), validator, buildDocumentNumberValidator(cardToken), mDocumentNumber,
                            getTrackingScreenName() + " - " + "Número de documento inválido")
            );
        } else {
            // Returns a new list rather than an immutable empty one, so the caller's `addAll` gets
            // a plain list.
            return new ArrayList<>();
        }
    }

    private AbstractValidator buildDocumentNumberValidator(final CardToken cardToken) {
        return new AbstractValidator(getContext()) {
            @Override
            public boolean isValid(String value) throws ValidatorException {
                // Validates the token's identification number against the document type found by
                // the selected id. On failure, the tooltip title is set to a fixed message.
                boolean isValid = cardToken.validateIdentificationNumber(mData
                        .getDocumentType(mSelectedDocumentTypeId));
                if (!isValid) {
                    mDocumentNumberErrorTooltip.setDynamicErrorTitle(
                            getString(R.string.insurance_checkout_error_invalid_document_number));
                }
                return isValid;
            }
        };
    }

    private AbstractValidator buildNameValidator(final CardToken cardToken) {
        return new AbstractValidator(getContext()) {
            @Override
            public boolean isValid(String value) throws ValidatorException {
                // The holder name check comes from the token; failure sets a fixed tooltip title.
                boolean validateCardholderName = cardToken.validateCardholderName();
                if (!validateCardholderName) {
                    mNameErrorTooltip.setDynamicErrorTitle(
                            getString(R.string.insurance_checkout_error_invalid_name));
                }
                return validateCardholderName;
            }
        };
    }

    private AbstractValidator buildExpirationDateValidator(final CardToken cardToken) {
        return new AbstractValidator(getContext()) {
            @Override
            public boolean isValid(String value) throws ValidatorException {
                // Checks the token's 1-based month and year; failure sets a fixed tooltip title.
                boolean validateExpiryDate = cardToken.validateExpiryDate();
                if (!validateExpiryDate) {
                    mExpirationDateErrorTooltip.setDynamicErrorTitle(
                            getString(R.string.insurance_checkout_error_invalid_expiration));
                }
                return validateExpiryDate;
            }
        };
    }

    private AbstractValidator buildSecurityCodeValidator(final CardToken cardToken,
                                                         final PaymentMethod paymentMethod) {
        return new AbstractValidator(getContext()) {
            @Override
            public boolean isValid(String value) throws ValidatorException {
                // Failure arrives as an exception, and its message becomes the tooltip title, so
                // the text comes from the token's check.
                try {
                    cardToken.validateSecurityCode(paymentMethod);
                    return true;
                } catch (Exception e) {
                    mCardSecurityCodeErrorTooltip.setDynamicErrorTitle(e.getMessage());
                    return false;
                }
            }
        };
    }

    private AbstractValidator buildCardNumberValidator(final CardToken cardToken,
                                                       final PaymentMethod paymentMethod) {
        return new AbstractValidator(getContext()) {
            @Override
            public boolean isValid(String value) throws ValidatorException {
                // Same pattern as the security code check: any exception means invalid, and its
                // message is shown in the tooltip.
                try {
                    cardToken.validateCardNumber(paymentMethod);
                    return true;
                } catch (Exception e) {
                    mCardNumberErrorTooltip.setDynamicErrorTitle(e.getMessage());
                    return false;
                }
            }
        };
    }

    private AbstractValidate buildCardSelectionValidator() {
        return new AbstractValidate(getTrackingScreenName() + " - " + "Tarjeta requerido") {
            @Override
            public boolean isValid() {
                // Only checks that a card is chosen. On failure the message goes to the shared
                // error text view, which is also the source view for this validator.
                boolean isValid = mSelectedPaymentMethodId != null;
                if (!isValid) {
                    showErrorTextView(getText(R.string.insurance_checkout_payment_info_error_missing_card));
                }
                return isValid;
            }

            @Override
            public View getSourceView() {
                return mErrorTextView;
            }
        };
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Same keys that `onCreate` reads, so the model and both selections survive recreation.
        outState.putParcelable("step", mData);
        outState.putString(SELECTED_DOCUMENT_TYPE, mSelectedDocumentTypeId);
        outState.putString(SELECTED_PAYMENT_METHOD, mSelectedPaymentMethodId);
    }

    @Override
    protected void onStepContinueClick() {
        if (mData != null) {
            // The expiry is parsed back from the field text as [0-based month, year]. Year goes
            // first and the month is made 1-based: a parsed [2, 2025] is passed as "2025", "3".
            int[] monthYear = MonthYearPickerUtils.getMonthYearFromFormattedDate(mExpirationDate.getText().toString());

            mData.setCompleted(
                    mEmail.getText().toString(),
                    mSelectedPaymentMethodId,
                    mCardNumber.getText().toString(),
                    mCardSecurityCode.getText().toString(),
                    String.valueOf(monthYear[1]),
                    String.valueOf(monthYear[0] + 1),
                    mName.getText().toString(),
                    mSelectedDocumentTypeId,
                    mDocumentNumber.getText().toString()
            );

            // The listener is null after `onDetach`, so a click after detaching updates the model
            // without notifying anyone.
            if (mListener != null) {
                mListener.onStep3ContinueClick(mData);
            }
        }
    }

    @Override
    public void onEditClick() {
        // Clearing the selection sends the fragment back to card-list mode: the next
        // `setupValidationForm` adds only the card-selection check.
        mSelectedPaymentMethodId = null;
        clearErrors();
        // Only the card-specific fields are emptied; email, holder name and document fields keep
        // their text for the next card.
        clearCardTexts();
        hidePaymentInfo();
        hideCoverageInfo();
        hideSoftKeyboard();
    }

    private void clearCardTexts() {
        mCardNumber.setText("");
        mCardSecurityCode.setText("");
        mExpirationDate.setText("");
    }

    @Override
    public void onItemClick(CardGroupView.CardGroupItem item, int position) {
        // `position` is not used; the item's id alone becomes the selected payment method.
        mSelectedPaymentMethodId = item.getId();

        clearErrors();
        showPaymentInfo();
        showCoverageInfo();
        hideSoftKeyboard();
    }

    private void clearErrors() {
        // `safeIterable` covers the case where `mValidators` has not been built yet, for example
        // before any validation with a selected card.
        for (Validate validator : CollectionUtils.safeIterable(mValidators)) {
            validator.removeError();
        }
        hideErrorTextView();
    }

    private void hideErrorTextView() {
        // Passing null hides the view, because the visibility check below treats null or empty
        // text as no error.
        showErrorTextView(null);
    }

    private void showErrorTextView(CharSequence errorText) {
        if (StringUtils.isNotEmpty(errorText)) {
            mErrorTextView.setText(errorText);
            mErrorTextView.setVisibility(View.VISIBLE);
        } else {
            mErrorTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public String getTrackingScreenName() {
        return "InsuranceCheckoutCoveragePaymentInfo";
    }

    /**
     * Implemented by the host activity, which `onAttach` enforces, and called once per continue
     * click with the updated model.
     */
    public interface OnFragmentInteractionListener {
        void onStep3ContinueClick(Step3 data);
    }

}
