/*
 * Drives the owner and billing step of checkout: the buyer's personal data, a billing address with
 * city autocomplete, an invoice type choice with a tax id lookup, and a terms-and-conditions
 * checkbox. The host activity, cast to Listener in onAttach, owns the state and the network calls,
 * and it supplies the OwnerInformationDrawable model that getDrawable reads. updateInputs copies
 * that model into the views and saveInputs copies the views back into it. updateFormValidator and
 * updateFormValidatorWithTaxNumber refill a caller-supplied FormValidator, one for address mode
 * and one for tax-id mode. Callbacks such as showBillingData, citiesRetrieved and
 * showMyAccountAddresses let the host push results back into the views.
 */
package com.pellenia.pellenia.fragments.checkout.owner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.transition.TransitionManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.PelleniaActivity;
import com.pellenia.pellenia.activities.WebViewActivity;
import com.pellenia.pellenia.adapters.checkout.AutocompleteInputDialogAdapter;
import com.pellenia.pellenia.cart.models.ShoppingCart;
import com.pellenia.pellenia.checkout.drawers.CityAutocompleteDrawer;
import com.pellenia.pellenia.checkout.drawers.OwnerInformationDrawable;
import com.pellenia.pellenia.checkout.models.CheckoutFormError;
import com.pellenia.pellenia.checkout.network.models.AssetDeclaration;
import com.pellenia.pellenia.checkout.network.models.BillingData;
import com.pellenia.pellenia.external.emailsuggestion.MailCheck;
import com.pellenia.pellenia.external.emailsuggestion.custom.MailCheckController;
import com.pellenia.pellenia.external.validator.AbstractValidate;
import com.pellenia.pellenia.external.validator.AbstractValidator;
import com.pellenia.pellenia.external.validator.FormValidator;
import com.pellenia.pellenia.external.validator.ValidatorException;
import com.pellenia.pellenia.external.validator.custom.ConditionalValidate;
import com.pellenia.pellenia.external.validator.custom.FormValidatorUtils;
import com.pellenia.pellenia.fragments.checkout.CheckoutFormFragmentable;
import com.pellenia.pellenia.models.City;
import com.pellenia.pellenia.models.checkout.form.Address;
import com.pellenia.pellenia.models.checkout.form.AddressUtils;
import com.pellenia.pellenia.models.checkout.form.Owner;
import com.pellenia.pellenia.models.checkout.form.OwnerInformation;
import com.pellenia.pellenia.network.BirthDate;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.DateUtils;
import com.pellenia.pellenia.utils.DocumentTypeFormHelper;
import com.pellenia.pellenia.utils.EditTextUtils;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.TextViewUtils;
import com.pellenia.pellenia.utils.checkout.FormEditTextDialogOpener;
import com.pellenia.pellenia.utils.datepicker.DatePickerFragment;
import com.pellenia.pellenia.utils.datepicker.DatePickerFragmentFactory;
import com.pellenia.pellenia.views.ClearableAutoCompleteTextView;
import com.pellenia.pellenia.views.ErrorView;
import com.pellenia.pellenia.views.TooltipErrorInputLayoutWrapper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

/**
 * Fragment for the owner form, and the target of the birthday date picker through
 * DatePickerFragment.Listener. Most user actions are forwarded to mListener, and most view updates
 * are skipped while mViewHolder is null.
 */
public class FormFragment extends Fragment implements CheckoutFormFragmentable, DatePickerFragment.Listener {

    /**
     * Tag used only when the location autocomplete yields a null city.
     */
    private static final String LOG_TAG = "OwnerInformationFormFragment";
    /**
     * Passed with the phone number to StringUtils.asSpannedWithTextToColor when the subscribe
     * checkbox text is built.
     */
    private static final String WHATSAPP_PREFIX = "WhatsApp";

    /**
     * The three states understood by updateTaxIdApplyButton; its switch ignores any other value.
     */
    private static final int TAX_ID_APPLY_BUTTON_DISABLED = 0;
    private static final int TAX_ID_APPLY_BUTTON_ENABLED = 1;
    private static final int TAX_ID_APPLY_BUTTON_LOADING = 2;

    /**
     * Built in onCreateView. Public methods may be called before that, which is why they check for
     * null.
     */
    private ViewHolder mViewHolder;
    /**
     * Set from the attached context in onAttach and cleared in onDetach. While it is null,
     * getDrawable returns null and every forwarded event is dropped.
     */
    private Listener mListener;
    /**
     * Built in onCreateView around the email field, with the injected mMailCheck and the listener
     * as its tracker.
     */
    private MailCheckController mMailCheckController;

    /**
     * Filled by the inject call at the start of onCreateView, which has to run before the
     * MailCheckController is built with it.
     */
    @Inject
    MailCheck mMailCheck;

    /**
     * Kept in a field so updateAddressInputs can detach it while it writes the saved location, and
     * attach it again afterwards.
     */
    private TextWatcher mLocationTextWatcher;
    /**
     * The city of the address last loaded from the model. saveAddress falls back to it when the
     * drawable holds no selected city.
     */
    private City mSelectedCity;
    /**
     * Helper for the owner's document type field. It is created once per view and destroyed in
     * onDestroy.
     */
    private DocumentTypeFormHelper mDocumentTypeHelper;
    /**
     * Helper for the asset-declaration document type field. Each showBillingData destroys the
     * previous one and builds a new one.
     */
    private DocumentTypeFormHelper mGoodDocumentTypeHelper;
    /**
     * Radio icons for the address rows built by createAddressItemView; the selected row gets the
     * checked icon.
     */
    private Drawable mCheckedDrawable;
    private Drawable mUncheckedDrawable;
    /**
     * Holds only the tax id format check and is consulted only by the apply button. It is separate
     * from the form validator passed in by the host.
     */
    private FormValidator mTaxIdValidator;
    /**
     * Adapter behind the location autocomplete. It starts with no elements and citiesRetrieved
     * replaces its contents.
     */
    private AutocompleteInputDialogAdapter<CityAutocompleteDrawer> mAutocompleteLocationAdapter;

    /**
     * The controller is released and the document type helpers are torn down before the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        mMailCheckController = null;
        if (mDocumentTypeHelper != null) {
            mDocumentTypeHelper.destroy();
        }
        if (mGoodDocumentTypeHelper != null) {
            mGoodDocumentTypeHelper.destroy();
        }
        super.onDestroy();
    }

    /**
     * Inflates the layout, then builds the view holder, the icons, the helpers and the validators,
     * and wires listeners and adapters. The holder has to exist first because generateListeners
     * and generateAdapters read it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((PelleniaActivity) getActivity()).getApplicationComponent().inject(this);
        // The view is not attached to the container here; the fragment manager adds it.
        View view = inflater.inflate(R.layout.fragment_checkout_buyer_information_detail, container, false);
        mViewHolder = new ViewHolder(view);
        mCheckedDrawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_radio_button_checked_blue00_24dp, null);
        mUncheckedDrawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_radio_button_unchecked_grey80_24dp, null);
        mDocumentTypeHelper = new DocumentTypeFormHelper((PelleniaActivity) getActivity(), mViewHolder.documentType);
        // onAttach runs before onCreateView, so mListener already holds the host when it is handed
        // to the controller.
        mMailCheckController = new MailCheckController(getActivity().getApplicationContext(), mMailCheck, (ViewGroup) view, mViewHolder.email, mListener);
        // A new validator is made for each view, so validators tied to an earlier view hierarchy
        // are dropped.
        mTaxIdValidator = new FormValidator();
        generateListeners();
        generateAdapters();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // By this point the view holder exists, so the host can ask for the invoice-type options
        // and the phone notification, and the fragment can show them.
        super.onActivityCreated(savedInstanceState);
        if (mListener != null) {
            mListener.showInvoiceTypeSelectorOptions();
            mListener.showSubscribePhoneNotification();
        }
    }

    /**
     * Each generate method adds its own listeners. The location field gets two text watchers: one
     * from createLocationListeners that starts a search, and one from
     * generateBillingAddressListeners that hides the address-section error.
     */
    private void generateListeners() {
        if (mViewHolder != null) {
            generateTitularListeners(mViewHolder);
            generateBillingAddressListeners(mViewHolder);
            generateBirthdayListeners(mViewHolder);
            generateTermsAndConditionsListeners(mViewHolder);
            createLocationListeners(mViewHolder);
            generateInvoiceTypeListeners(mViewHolder);
        }
    }

    private void generateAdapters() {
        // Each suggestion row is labelled with its CityAutocompleteDrawer's toString. The null
        // second argument is the initial element list.
        mAutocompleteLocationAdapter = new AutocompleteInputDialogAdapter<CityAutocompleteDrawer>(getContext(), null) {

            @Override
            public String getItemDescription(CityAutocompleteDrawer cityAutocompleteDrawer) {
                return cityAutocompleteDrawer.toString();
            }

        };

        if (mViewHolder != null) {

            mViewHolder.autocompleteLocation.setAdapter(mAutocompleteLocationAdapter);
            mViewHolder.autocompleteLocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes the adapter's current elements. citiesRetrieved fills
                    // them only with CityAutocompleteDrawer instances, so the cast holds for lists
                    // it built.
                    CityAutocompleteDrawer cityAutocompleteDrawer = (CityAutocompleteDrawer) mAutocompleteLocationAdapter.getItem(position);
                    onCitySelectedForLocation(cityAutocompleteDrawer.getCity());
                }
            });
        }

    }


    /**
     * With no listener nothing happens. A null city is logged as a warning and is not forwarded.
     */
    private void onCitySelectedForLocation(City city) {
        if (mListener != null) {
            if (city != null) {
                mListener.onCitySelected(city);
            } else {
                Logger.w(LOG_TAG, "Null city selected on location autocomplete.");
            }
        }
    }

    /**
     * Creates the watcher that turns every location edit into a search through
     * onLocationTextChange.
     */
    private void createLocationListeners(ViewHolder holder) {
        mLocationTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // afterTextChanged also fires when the field is cleared, so an empty string is
                // reported as well.
                onLocationTextChange(editable.toString());
            }
        };
        holder.autocompleteLocation.addTextChangedListener(mLocationTextWatcher);
    }

    /**
     * Every edit asks the host to search. For example, typing "Ro" sends "Ro" and shows the
     * spinner and the clear button, and clearing the field sends "" and hides both. The spinner
     * stays visible until citiesRetrieved hides it.
     */
    private void onLocationTextChange(String text) {
        if (mListener != null) {
            mListener.onSearchLocation(text);
        }
        if (mViewHolder != null) {
            if (StringUtils.isNotEmpty(text)) {
                mViewHolder.pbLocation.setVisibility(View.VISIBLE);
                mViewHolder.autocompleteLocation.showClearButton();
            } else {
                mViewHolder.pbLocation.setVisibility(View.GONE);
                mViewHolder.autocompleteLocation.hideClearButton();
            }
        }
    }

    /**
     * Wires the terms checkbox and the link that opens the terms page.
     */
    private void generateTermsAndConditionsListeners(ViewHolder holder) {
        holder.termsAndConditions.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The drawable's error flag is cleared first so that the visibility update after
                // it hides the error, whichever way the box was toggled.
                if (getDrawable() != null) {
                    getDrawable().setShowTermsAndConditionsError(false);
                }
                updateTermsAndConditionsErrorVisibility();
            }
        });

        holder.termsAndCondsLink.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (mListener != null) {
                    mListener.onOpenTermsAndConditionsRequested();
                }
            }
        });
    }

    /**
     * The birthday field opens a date picker through FormEditTextDialogOpener instead of taking
     * typed text.
     */
    private void generateBirthdayListeners(ViewHolder holder) {
        FormEditTextDialogOpener.createListeners(holder.birthday, new FormEditTextDialogOpener.FormEditTextDialogOpenerListener() {
            @Override
            public void onEditTextSelected() {
                onBirthdaySelected();
            }
        });
    }

    /**
     * A null or empty phone number hides the checkbox. Otherwise its text shows the number
     * coloured green120, built together with the prefix constant, and is set as spannable text.
     */
    public void showSubscribePhoneNotification(String phoneNumber) {
        if (mViewHolder != null) {
            if (StringUtils.isNotEmpty(phoneNumber)) {
                mViewHolder.subscribePhone.setVisibility(View.VISIBLE);
                mViewHolder.subscribePhone.setText(StringUtils.asSpannedWithTextToColor(
                        ContextCompat.getColor(getContext(), R.color.green120), phoneNumber, WHATSAPP_PREFIX), TextView.BufferType.SPANNABLE);
            } else {
                mViewHolder.subscribePhone.setVisibility(View.GONE);
            }
        }
    }

    /**
     * ALL rewires the invoice listeners and leaves the registered-manager option enabled. ANY
     * disables that option and shows the message with a legal-information link. NONE disables it
     * and shows the plain message. A null status, or a call before the view exists, changes
     * nothing.
     */
    public void showInvoiceTypeSelectorOptions(ShoppingCart.StatusRelationToInvoiceA statusRelationToInvoiceA, String message) {
        if (mViewHolder != null && statusRelationToInvoiceA != null) {
            switch (statusRelationToInvoiceA) {
                case ALL:
                    generateInvoiceTypeListeners(mViewHolder);
                    break;
                case ANY:
                    mViewHolder.invoiceTypeRegisteredManager.setEnabled(false);
                    mViewHolder.taxIdDisableMessageContainer.setVisibility(View.VISIBLE);
                    setLegalInfoClickListener(mViewHolder.taxIdDisableMessage, message);
                    break;
                case NONE:
                    mViewHolder.invoiceTypeRegisteredManager.setEnabled(false);
                    mViewHolder.taxIdDisableMessageContainer.setVisibility(View.VISIBLE);
                    mViewHolder.taxIdDisableMessage.setText(message);
                    break;
            }
        }
    }

    /**
     * Appends the legal-information string after the message and makes only that trailing part
     * clickable. For a 3-character message and a 3-character link text, "xxx - yyy" has length 9,
     * so the span runs from 9 − 3 = 6 to 9.
     */
    private void setLegalInfoClickListener(TextView targetView, String message) {
        String legalInfoMessage = getString(R.string.checkout_see_legal_information);
        Spannable spannable = new SpannableString(String.format("%s - %s", message, legalInfoMessage));
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                openLegalInformation();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the link colour and then the underline is switched off, so the
                // link stays coloured but is not underlined.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, spannable.length() - legalInfoMessage.length(), spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        targetView.setText(spannable);
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpan.
        targetView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Opens the legal page in WebViewActivity, with the privacy-policies string as its title.
     */
    private void openLegalInformation() {
        startActivity(WebViewActivity.newIntent(getActivity(), "https://www.store.example/informacion-legal",
                getActivity().getResources().getString(R.string.my_account_privace_policies_title),
                "PrivacyPolicies", false));
    }

    /**
     * Choosing an invoice type only tells the host, which decides whether to call
     * showTaxIdContainer or hideTaxIdContainer back with a validator. Radio ids other than the two
     * handled are ignored.
     */
    private void generateInvoiceTypeListeners(final ViewHolder holder) {
        holder.invoiceType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rg, int checkedId) {
                if (mListener != null) {
                    if (checkedId == R.id.rbRegisteredManager) {
                        mListener.showTaxIdContainer();
                    } else if (checkedId == R.id.rbEndConsumer) {
                        mListener.hideTaxIdContainer();
                    }
                }
            }
        });
        holder.taxIdApplyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The apply button works only when the format check in mTaxIdValidator passes. It
                // then hides the keyboard and sends the current tax id text for lookup.
                if (mListener != null && mTaxIdValidator.validate()) {
                    mListener.hideSoftKeyboard();
                    mListener.onTaxIdValidationClick(holder.taxIdNumber.getText().toString());
                }
            }
        });
    }

    /**
     * Swaps the billing address inputs for the tax id section. The alert banner is changed only
     * when a non-empty message is given. The validator passed in is then refilled for tax-id mode.
     */
    public void showTaxIdContainer(FormValidator validator, String message) {
        if (mViewHolder != null) {
            mViewHolder.taxIdContainer.setVisibility(View.VISIBLE);
            mViewHolder.billingAddressContainer.setVisibility(View.GONE);

            if (StringUtils.isNotEmpty(message)) {
                mViewHolder.taxIdAlertMessage.setVisibility(View.VISIBLE);
                mViewHolder.taxIdAlertMessage.setBackgroundResource(R.drawable.bg_blue40_round);
                mViewHolder.taxIdAlertMessage.setText(message);
            }
            updateFormValidatorWithTaxNumber(validator);
        }
    }

    /**
     * Returns to end-consumer mode. It clears the tax id, re-enables the apply button, hides every
     * tax-id view and shows the billing address inputs again, then refills the validator for
     * address mode.
     */
    public void hideTaxIdContainer(FormValidator validator) {
        if (mViewHolder != null) {
            // Clearing the text also fires any tax-id watcher added by showBillingData, which asks
            // the host to reset the tax-id container.
            mViewHolder.taxIdNumber.setText(null);
            updateTaxIdApplyButton(TAX_ID_APPLY_BUTTON_ENABLED);
            mViewHolder.taxIdContainer.setVisibility(View.GONE);
            mViewHolder.taxIdDisableMessageContainer.setVisibility(View.GONE);
            mViewHolder.taxIdMessage.setVisibility(View.GONE);
            mViewHolder.taxIdAlertMessage.setVisibility(View.GONE);
            mViewHolder.companyContainer.setVisibility(View.GONE);
            mViewHolder.goodContainer.setVisibility(View.GONE);
            mViewHolder.billingAddressContainer.setVisibility(View.VISIBLE);
            updateFormValidator(validator);
        }
    }

    /**
     * Drops the shown lookup result after the tax id is edited. Hiding the company container also
     * switches doSaveInputs back to saving the plain address.
     */
    public void resetTaxIdContainer() {
        if (mViewHolder != null) {
            updateTaxIdApplyButton(TAX_ID_APPLY_BUTTON_ENABLED);
            mViewHolder.taxIdMessage.setVisibility(View.GONE);
            mViewHolder.companyContainer.setVisibility(View.GONE);
            mViewHolder.goodContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The apply button shows its spinner and cannot be clicked while the lookup runs.
     */
    public void showBillingDataForTaxIdLoadingView() {
        updateTaxIdApplyButton(TAX_ID_APPLY_BUTTON_LOADING);
    }

    public void showBillingDataError(String errorMessage) {
        updateTaxIdApplyButton(TAX_ID_APPLY_BUTTON_ENABLED);
        // A null or empty error message falls back to the default gross-income error string. The
        // apply button is enabled again so the user can retry.
        updateTaxIdMessage(R.drawable.bg_red60_round, !StringUtils.isNotEmpty(errorMessage) ? getString(R.string.checkout_gross_income_error_message) : errorMessage);
    }

    /**
     * Shows a successful lookup. The apply button stays disabled until the tax id changes, which
     * the watcher added here detects. A gross income returned by the lookup is locked; a missing
     * one leaves the field empty and editable. A null billingData is ignored.
     */
    public void showBillingData(BillingData billingData) {
        if (mViewHolder != null && billingData != null) {
            updateTaxIdApplyButton(TAX_ID_APPLY_BUTTON_DISABLED);
            updateTaxIdMessage(R.drawable.bg_green40_round, getString(R.string.checkout_gross_income_success_message));
            // A new watcher is added on every successful lookup, and each edit of the tax id
            // afterwards asks the host to reset.
            generateTaxIdListener(mViewHolder);

            mViewHolder.companyContainer.setVisibility(View.VISIBLE);
            mViewHolder.companyName.setText(billingData.getCompanyName());

            if (StringUtils.isNotEmpty(billingData.getGrossIncome())) {
                mViewHolder.grossIncome.setText(billingData.getGrossIncome());
                mViewHolder.grossIncome.setEnabled(false);
            } else {
                mViewHolder.grossIncome.setText(null);
                mViewHolder.grossIncome.setEnabled(true);
            }

            showBillingDataAddress(mViewHolder, billingData);
            showBillingDataGood(mViewHolder, billingData);
        }
    }

    /**
     * DISABLED shows the label on a grey, unclickable button; ENABLED shows the label on a blue,
     * clickable one; LOADING swaps the label for the spinner and leaves the button grey and
     * unclickable.
     */
    private void updateTaxIdApplyButton(int applyButtonState) {
        if (mViewHolder != null) {
            switch (applyButtonState) {
                case TAX_ID_APPLY_BUTTON_DISABLED:
                    mViewHolder.taxIdProgressBar.setVisibility(View.GONE);
                    mViewHolder.taxIdButtonText.setVisibility(View.VISIBLE);
                    mViewHolder.taxIdApplyButton.setBackgroundResource(R.drawable.bg_grey20_round);
                    mViewHolder.taxIdApplyButton.setClickable(false);
                    break;

                case TAX_ID_APPLY_BUTTON_ENABLED:
                    mViewHolder.taxIdProgressBar.setVisibility(View.GONE);
                    mViewHolder.taxIdButtonText.setVisibility(View.VISIBLE);
                    mViewHolder.taxIdApplyButton.setBackgroundResource(R.drawable.bg_blue00_actionable_round);
                    mViewHolder.taxIdApplyButton.setClickable(true);
                    break;

                case TAX_ID_APPLY_BUTTON_LOADING:
                    mViewHolder.taxIdProgressBar.setVisibility(View.VISIBLE);
                    mViewHolder.taxIdButtonText.setVisibility(View.GONE);
                    mViewHolder.taxIdApplyButton.setBackgroundResource(R.drawable.bg_grey20_round);
                    mViewHolder.taxIdApplyButton.setClickable(false);
                    break;
            }
        }
    }

    /**
     * The disable message and the alert message are hidden first, so only this status message
     * shows.
     */
    private void updateTaxIdMessage(int backgroundResource, String message) {
        if (mViewHolder != null) {
            mViewHolder.taxIdDisableMessageContainer.setVisibility(View.GONE);
            mViewHolder.taxIdAlertMessage.setVisibility(View.GONE);
            mViewHolder.taxIdMessage.setVisibility(View.VISIBLE);
            mViewHolder.taxIdMessage.setBackgroundResource(backgroundResource);
            mViewHolder.taxIdMessage.setText(message);
        }
    }

    private void generateTaxIdListener(ViewHolder holder) {
        holder.taxIdNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mListener != null) {
                    mListener.resetTaxIdContainer();
                }
            }
        });
    }

    /**
     * Three cases. A fiscal address is shown read-only, with no address list and no add action.
     * Otherwise, addresses from the account are listed with an action to add another. Otherwise,
     * the user is asked to add an address. The company name fills the prompt strings in the last
     * two cases.
     */
    private void showBillingDataAddress(ViewHolder holder, BillingData billingData) {
        if (billingData.getFiscalAddress() != null) {
            holder.taxAddress.setText(AddressUtils.readableAddress(billingData.getFiscalAddress(), null, false));
            // The phone line is hidden when the fiscal address has no phone number.
            TextViewUtils.setTextOrVisibilityGoneIfEmpty(holder.taxAddressPhone, billingData.getFiscalAddress().getPhoneNumber());
            holder.addressItemsContainer.setVisibility(View.GONE);
            holder.taxAddressErrorMessage.setVisibility(View.GONE);
            holder.addAddress.setVisibility(View.GONE);
        } else if (CollectionUtils.isNotEmpty(billingData.getMyAccountAddresses())) {
            holder.taxAddress.setText(getString(R.string.checkout_tax_add_address_list, billingData.getCompanyName()));
            holder.taxAddressPhone.setVisibility(View.GONE);
            showMyAccountAddresses(billingData.getMyAccountAddresses(), null);
            addNewAddress(holder, R.string.checkout_tax_add_other_address_button);
        } else {
            holder.taxAddress.setText(getString(R.string.checkout_tax_add_address, billingData.getCompanyName()));
            holder.taxAddressPhone.setVisibility(View.GONE);
            holder.addressItemsContainer.setVisibility(View.GONE);
            holder.taxAddressErrorMessage.setVisibility(View.GONE);
            addNewAddress(holder, R.string.checkout_tax_add_address_button);
        }
    }

    /**
     * Shows the asset-declaration block. The checkbox listener is attached before the checkbox is
     * prefilled, so checking it from the data also shows the data container. With no declaration
     * the checkbox and fields keep their current values.
     */
    private void showBillingDataGood(ViewHolder holder, BillingData billingData) {
        holder.goodContainer.setVisibility(View.VISIBLE);
        holder.goodDeclaration.setText(billingData.getGoodDeclaration());
        holder.goodCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateGoodDataContainer(isChecked);
            }
        });

        // The helper from an earlier lookup is destroyed before a new one is bound to the same
        // field.
        if (mGoodDocumentTypeHelper != null) {
            mGoodDocumentTypeHelper.destroy();
        }
        mGoodDocumentTypeHelper = new DocumentTypeFormHelper((PelleniaActivity) getActivity(), holder.goodDocumentType);

        AssetDeclaration assetDeclaration = billingData.getAssetDeclaration();
        if (assetDeclaration != null) {
            holder.goodCheckBox.setChecked(true);
            holder.goodFirstName.setText(assetDeclaration.getFirstName());
            holder.goodLastName.setText(assetDeclaration.getLastName());
            holder.goodDocumentType.setText(assetDeclaration.getDocumentType());
            holder.goodDocumentNumber.setText(assetDeclaration.getDocumentNumber());
        }
    }

    private void updateGoodDataContainer(boolean isVisible) {
        if (mViewHolder != null) {
            if (isVisible) {
                mViewHolder.goodDataContainer.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.goodDataContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the address rows from scratch. The row equal to selectedAddress gets the checked
     * icon, and a null selectedAddress leaves every row unchecked and the error as it was. If any
     * address is editable, the add-address action is hidden. addressList must not be null.
     */
    public void showMyAccountAddresses(List<Address> addressList, Address selectedAddress) {
        if (mViewHolder != null) {
            if (selectedAddress != null) {
                mViewHolder.taxAddressErrorMessage.setVisibility(View.GONE);
            }
            mViewHolder.addressItemsContainer.setVisibility(View.VISIBLE);
            mViewHolder.addressItemsContainer.removeAllViews();
            for (final Address address : addressList) {
                View addressItemView = createAddressItemView(mViewHolder.addressItemsContainer, address, address.equals(selectedAddress));
                mViewHolder.addressItemsContainer.addView(addressItemView);
                if (address.isEditable()) {
                    hideNewAddressAction();
                }
            }
        }
    }

    /**
     * Inflates one row without attaching it; the caller adds it. The title is the readable address
     * and the subtitle is unused.
     */
    private View createAddressItemView(ViewGroup parent, final Address address, boolean selected) {
        View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.address_item, parent, false);
        TextView titleView = itemLayout.findViewById(R.id.tvTitle);
        TextView subtitleView = itemLayout.findViewById(R.id.tvSubtitle);
        View editView = itemLayout.findViewById(R.id.ivEdit);
        ImageView checkView = itemLayout.findViewById(R.id.ivCheck);

        titleView.setText(AddressUtils.readableAddress(address, null, true));
        subtitleView.setVisibility(View.GONE);
        checkView.setImageDrawable(selected ? mCheckedDrawable : mUncheckedDrawable);

        setupAddressItemViewListeners(itemLayout, editView, address);

        return itemLayout;
    }

    /**
     * Tapping the row selects the address through the host. The edit icon is shown and wired only
     * for editable addresses.
     */
    private void setupAddressItemViewListeners(View container, View editView, final Address address) {
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSelectAddress(address);
                }
            }
        });

        if (address.isEditable()) {
            editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onEditAddress(address);
                    }
                }
            });
            editView.setVisibility(View.VISIBLE);
        } else {
            editView.setVisibility(View.GONE);
        }
    }

    private void hideNewAddressAction() {
        if (mViewHolder != null) {
            mViewHolder.addAddress.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the add-address action with the given label, and forwards taps to the host.
     */
    private void addNewAddress(final ViewHolder holder, int addAddressStringId) {
        holder.addAddress.setVisibility(View.VISIBLE);
        holder.addAddress.setText(addAddressStringId);
        holder.addAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onAddAddress();
                }
            }
        });
    }


    /**
     * Any edit of an owner field hides the owner-section error. Changes to gender and to the
     * document fields also clear the document error marks, because the document validator also
     * checks the gender radios.
     */
    private void generateTitularListeners(ViewHolder holder) {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                hideTitularFormError();
            }
        };

        CompoundButton.OnCheckedChangeListener genderChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Clear Document type and number errors when user change gender, as it can produce an error too
                clearDocumentErrors();
                hideTitularFormError();
            }
        };

        TextWatcher documentChangeListener = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                hideTitularFormError();
                clearDocumentErrors();
            }
        };

        holder.firstName.addTextChangedListener(textWatcher);
        holder.lastName.addTextChangedListener(textWatcher);
        holder.email.addTextChangedListener(textWatcher);
        holder.phoneArea.addTextChangedListener(textWatcher);
        holder.phoneNumber.addTextChangedListener(textWatcher);
        holder.documentType.addTextChangedListener(documentChangeListener);
        holder.documentNumber.addTextChangedListener(documentChangeListener);
        holder.female.setOnCheckedChangeListener(genderChangeListener);
        holder.male.setOnCheckedChangeListener(genderChangeListener);
        holder.birthday.addTextChangedListener(textWatcher);
    }

    /**
     * The reuse checkbox drives updateReuseInvoice. Every address input edit hides the
     * billing-address error.
     */
    private void generateBillingAddressListeners(ViewHolder holder) {
        holder.reuseBillingAddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateReuseInvoice(isChecked);
            }
        });

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                hideBillingAddressFormError();
            }
        };

        holder.autocompleteLocation.addTextChangedListener(textWatcher);
        holder.street.addTextChangedListener(textWatcher);
        holder.number.addTextChangedListener(textWatcher);
        holder.floor.addTextChangedListener(textWatcher);
        holder.apartment.addTextChangedListener(textWatcher);
        holder.zipCode.addTextChangedListener(textWatcher);
    }


    /**
     * The host is told first, then the banners are redrawn from the drawable's current error
     * section.
     */
    private void hideTitularFormError() {
        if (mListener != null) {
            mListener.hideTitularFormError();
        }
        updateFormErrorViews();
    }

    private void hideBillingAddressFormError() {
        if (mListener != null) {
            mListener.hideBillingAddressFormError();
        }
        updateFormErrorViews();
    }

    /**
     * Clears the field error, hides the keyboard and opens a birthday picker prefilled from the
     * current text. The chosen date comes back through onDateSelected.
     */
    private void onBirthdaySelected() {
        if (mViewHolder != null) {
            mViewHolder.birthday.setError(null);
        }

        if (mListener != null) {
            mListener.hideSoftKeyboard();
        }

        // This line reads mViewHolder directly, so it relies on the view existing, as it does
        // whenever the birthday field can be tapped.
        DatePickerFragment datePickerFragment = DatePickerFragmentFactory.buildBirthdatePicker(mViewHolder.birthday.getText().toString());
        datePickerFragment.show(getChildFragmentManager(), "datePickerBirthday");
    }

    /**
     * The model is updated before the readable date is written into the field.
     */
    private void onBirthdaySelected(BirthDate birthDate) {
        updateOwnerBirthday(birthDate);
        if (mViewHolder != null) {
            mViewHolder.birthday.setText(DateUtils.getReadableBirthDate(birthDate));
        }
    }

    /**
     * Writes the birthday into the Owner inside the OwnerInformation held by the host. It is
     * skipped silently if the listener, the drawable or the owner information is missing.
     */
    private void updateOwnerBirthday(BirthDate birthDate) {
        if (mListener != null && mListener.getOwnerInformationDrawer() != null
                && mListener.getOwnerInformationDrawer().getOwner() != null) {
            mListener.getOwnerInformationDrawer().getOwner().getOwner().setBirthday(birthDate);
        }
    }

    /**
     * Stores the reuse choice in the drawable, redraws the invoice section with animation and
     * tells the host. It does nothing while no drawable is available.
     */
    private void updateReuseInvoice(boolean reuseInvoiceFromDelivery) {
        if (getDrawable() != null) {
            getDrawable().setInvoiceReusedFromDelivery(reuseInvoiceFromDelivery);
            updateInvoiceVisibility(true);

            if (mListener != null) {
                mListener.onReuseInvoiceChecked(reuseInvoiceFromDelivery);
            }
        }
    }

    /**
     * Model accessor used throughout. It returns null whenever the fragment is detached or the
     * host has no drawable.
     */
    private OwnerInformationDrawable getDrawable() {
        return mListener != null ? mListener.getOwnerInformationDrawer() : null;
    }

    /**
     * The reuse checkbox is shown only when the drawable asks for it. The delayed transition
     * starts before the invoice container changes visibility, so that change animates. A reused
     * invoice hides the invoice inputs.
     */
    private void updateInvoiceVisibility(boolean shouldAnimate) {
        if (getDrawable() != null && mViewHolder != null) {
            if (getDrawable().shouldShowReuseInvoiceView()) {
                mViewHolder.reuseBillingAddress.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.reuseBillingAddress.setVisibility(View.GONE);
            }
            if (shouldAnimate && mListener != null && mListener.getAnimationRootView() != null) {
                TransitionManager.beginDelayedTransition(mListener.getAnimationRootView());
            }
            if (getDrawable().isInvoiceReusedFromDelivery()) {
                mViewHolder.invoiceContainerView.setVisibility(View.GONE);
            } else {
                mViewHolder.invoiceContainerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Copies the model into the views without animation. updateInvoiceType runs last because it
     * may rebuild the tax-id views through showBillingData.
     */
    public void updateInputs() {
        if (getDrawable() != null && getDrawable().getOwner() != null) {
            OwnerInformation ownerInformation = getDrawable().getOwner();
            updateOwnerInputs(ownerInformation.getOwner());
            updateCheckboxInputs(ownerInformation);
            updateAddressInputs(ownerInformation.getAddress());
            updateInvoiceVisibility(false);
            updateFormErrorViews();
            updateInvoiceType(ownerInformation.getBillingData());
        }
    }

    /**
     * All three banners are hidden first, then at most one is shown, for the section the drawable
     * reports. Any other section value leaves all of them hidden.
     */
    public void updateFormErrorViews() {
        OwnerInformationDrawable drawable = getDrawable();
        if (mViewHolder != null && drawable != null) {
            mViewHolder.formErrorBillingDefault.setVisibility(View.GONE);
            mViewHolder.formErrorBillingTitular.setVisibility(View.GONE);
            mViewHolder.formErrorBillingAddress.setVisibility(View.GONE);

            // 1: default section, 2: owner section, 3: billing address section
            switch (drawable.getFormErrorSection()) {
                case CheckoutFormError.CHECKOUT_FORM_ERROR_BILLING_SECTION_DEFAULT:
                    showFormError(drawable, mViewHolder.formErrorBillingDefault);
                    break;
                case CheckoutFormError.CHECKOUT_FORM_ERROR_BILLING_SECTION_TITULAR:
                    showFormError(drawable, mViewHolder.formErrorBillingTitular); break;
                case CheckoutFormError.CHECKOUT_FORM_ERROR_BILLING_SECTION_ADDRESS:
                    showFormError(drawable, mViewHolder.formErrorBillingAddress);  break;
            }
        }
    }

    /**
     * Overload for the default banner, which is a plain TextView. An empty reason leaves the
     * banner hidden, and the reason is shown after a bold prefix.
     */
    private void showFormError(OwnerInformationDrawable drawable, TextView view) {
        String errorMessage = drawable.getFormErrorReason();
        if (StringUtils.isNotEmpty(errorMessage)) {
            view.setText(StringUtils.asSpannedWithBoldPrefix(errorMessage, "¡Ups!"));
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same as the TextView overload, for the ErrorView banners of the owner and address sections.
     */
    private void showFormError(OwnerInformationDrawable drawable, ErrorView view) {
        String errorMessage = drawable.getFormErrorReason();
        if (StringUtils.isNotEmpty(errorMessage)) {
            view.setText(StringUtils.asSpannedWithBoldPrefix(errorMessage, "¡Ups!"));
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null or empty text hides the delivery message.
     */
    public void updateDeliveryMessage(String description) {
        if (mViewHolder != null) {
            TextViewUtils.setTextOrVisibilityGoneIfEmpty(mViewHolder.deliveryView, description);
        }
    }

    /**
     * The search watcher is detached while the saved location is written, so loading the model
     * starts no search. The billing-address watcher stays attached and still hides the address
     * error. address must not be null.
     */
    private void updateAddressInputs(Address address) {
        if (mViewHolder != null) {
            mViewHolder.autocompleteLocation.removeTextChangedListener(mLocationTextWatcher);
            mViewHolder.autocompleteLocation.setText(address.getLocation());
            mViewHolder.pbLocation.setVisibility(View.GONE);
            mViewHolder.autocompleteLocation.addTextChangedListener(mLocationTextWatcher);

            mViewHolder.street.setText(address.getStreet());
            mViewHolder.number.setText(address.getNumber());
            mViewHolder.floor.setText(address.getFloor());
            mViewHolder.apartment.setText(address.getApartment());
            mViewHolder.zipCode.setText(address.getPostalCode());
            // Remembered so saveAddress has a city even when the drawable holds no selected one.
            mSelectedCity = address.getCity();
        }
    }

    /**
     * setChecked fires the checked-change listeners when the state differs, so loading can run
     * updateReuseInvoice and clear the terms error flag on the way.
     */
    private void updateCheckboxInputs(OwnerInformation ownerInformation) {
        if (mViewHolder != null) {
            mViewHolder.reuseBillingAddress.setChecked(ownerInformation.isInvoiceReusedFromDelivery());
            mViewHolder.termsAndConditions.setChecked(ownerInformation.isTermsAndConditionsAccepted());
            updateTermsAndConditionsErrorVisibility();
            mViewHolder.subscribePhone.setChecked(ownerInformation.isSubscribePhoneNotification());
        }
    }

    /**
     * Hides the soft keyboard on every call, then shows the terms error only while the drawable
     * asks for it.
     */
    private void updateTermsAndConditionsErrorVisibility() {
        ((PelleniaActivity) getActivity()).hideSoftKeyboard();
        if (mViewHolder != null) {
            if (getDrawable() != null && getDrawable().shouldShowTermsAndConditionsError()) {
                mViewHolder.termsAndCondsError.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.termsAndCondsError.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Writing each field fires the owner watchers, which hide the owner-section error. A null
     * birthday empties the field. Document error marks are cleared even when the view is missing.
     */
    private void updateOwnerInputs(Owner owner) {
        if (mViewHolder != null) {
            mViewHolder.firstName.setText(owner.getFirstName());
            mViewHolder.lastName.setText(owner.getLastName());
            mViewHolder.email.setText(owner.getEmail());
            mViewHolder.phoneArea.setText(owner.getPhoneArea());
            mViewHolder.phoneNumber.setText(owner.getPhoneNumber());
            mViewHolder.documentType.setText(owner.getDocumentType());
            mViewHolder.documentNumber.setText(owner.getDocumentNumber());
            mViewHolder.female.setChecked(owner.isFemale());
            mViewHolder.male.setChecked(owner.isMale());
            mViewHolder.birthday.setText(owner.getBirthday() != null ? DateUtils.getReadableBirthDate(owner.getBirthday()) : null);
        }
        clearDocumentErrors();
    }

    /**
     * Non-null billing data means a registered-manager invoice. The host is asked to show the
     * tax-id section, the radio is checked, and the saved tax id and lookup result are restored.
     * Null billing data selects end consumer. Checking a radio also fires the invoice-type
     * listener.
     */
    private void updateInvoiceType(BillingData billingData) {
        if (mViewHolder != null) {
            if (billingData != null) {
                if (mListener != null) {
                    mListener.showTaxIdContainer();
                }
                mViewHolder.invoiceType.check(R.id.rbRegisteredManager);
                mViewHolder.taxIdNumber.setText(billingData.getTaxId());
                showBillingData(billingData);
            } else {
                mViewHolder.invoiceType.check(R.id.rbEndConsumer);
            }
        }
    }

    /**
     * Copies the views into the model. Nothing happens when no drawable or owner information is
     * available.
     */
    public void saveInputs() {
        if (getDrawable() != null && getDrawable().getOwner() != null) {
            doSaveInputs(getDrawable().getOwner());
        }
    }

    /**
     * A visible company container means a tax-id lookup is shown, so billing data is saved instead
     * of the typed address. The three checkbox states are saved in both cases.
     */
    private void doSaveInputs(OwnerInformation information) {
        if (mViewHolder != null) {
            saveOwner(mViewHolder, information.getOwner());
            if (mViewHolder.companyContainer.getVisibility() == View.VISIBLE) {
                saveBillingData(mViewHolder, information.getBillingData());
            } else {
                saveAddress(mViewHolder, information.getAddress());
            }
            information.setInvoiceReusedFromDelivery(mViewHolder.reuseBillingAddress.isChecked());
            information.setTermsAndConditionsAccepted(mViewHolder.termsAndConditions.isChecked());
            information.setSubscribePhoneNotification(mViewHolder.subscribePhone.isChecked());
        }
    }

    /**
     * Gender is stored from both radio states together.
     */
    private void saveOwner(ViewHolder holder, Owner owner) {
        owner.setFirstName(holder.firstName.getText().toString());
        owner.setLastName(holder.lastName.getText().toString());
        owner.setEmail(holder.email.getText().toString());
        owner.setPhoneArea(holder.phoneArea.getText().toString());
        owner.setPhoneNumber(holder.phoneNumber.getText().toString());
        owner.setDocumentType(holder.documentType.getText().toString());
        owner.setDocumentNumber(holder.documentNumber.getText().toString());
        owner.setGender(holder.female.isChecked(), holder.male.isChecked());
    }

    /**
     * The asset declaration is rebuilt from its four fields while its checkbox is checked and set
     * to null otherwise. A null billingData is skipped.
     */
    private void saveBillingData(ViewHolder holder, BillingData billingData) {
        if (billingData != null) {
            billingData.setGrossIncome(holder.grossIncome.getText().toString());

            if (holder.goodCheckBox.isChecked()) {
                AssetDeclaration assetDeclaration = new AssetDeclaration(
                        holder.goodFirstName.getText().toString(),
                        holder.goodLastName.getText().toString(),
                        holder.goodDocumentType.getText().toString(),
                        holder.goodDocumentNumber.getText().toString());
                billingData.setAssetDeclaration(assetDeclaration);
            } else {
                billingData.setAssetDeclaration(null);
            }
        }
    }

    /**
     * The city selected in the drawable takes precedence over the one loaded in
     * updateAddressInputs. The phone is taken from the owner's phone fields, and the
     * between-streets values are blanked because their inputs are hidden.
     */
    private void saveAddress(ViewHolder holder, Address address) {
        address.setLocation(holder.autocompleteLocation.getText().toString());
        if (getDrawable() != null && getDrawable().getSelectedCity() != null) {
            address.setCity(getDrawable().getSelectedCity());
        } else {
            address.setCity(mSelectedCity);
        }
        address.setStreet(holder.street.getText().toString());
        address.setNumber(holder.number.getText().toString());
        address.setFloor(holder.floor.getText().toString());
        address.setApartment(holder.apartment.getText().toString());
        address.setZipCode(holder.zipCode.getText().toString());
        address.setPhoneArea(holder.phoneArea.getText().toString());
        address.setPhoneNumber(holder.phoneNumber.getText().toString());
        address.setBetweenStreet1("");
        address.setBetweenStreet2("");
    }


    /**
     * Fails with a ClassCastException naming the context when the host does not implement
     * Listener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mListener = (Listener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement " + Listener.class.toString());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    /**
     * Builds address-mode validation into the host's validator. It clears it first so entries from
     * tax-id mode do not remain, then adds owner, invoice address and terms checks. Nothing
     * changes before the view exists.
     */
    @Override
    public void updateFormValidator(FormValidator formValidator) {
        if (mViewHolder != null) {
            formValidator.removeAllValidates();
            updateOwnerFormValidator(formValidator, mViewHolder);
            updateInvoiceFormValidator(formValidator, mViewHolder);
            updateTermsAndConditionsValidator(formValidator);
        }
    }

    /**
     * Tax-id mode adds owner, terms and tax-id checks but none of the typed billing address
     * checks.
     */
    private void updateFormValidatorWithTaxNumber(FormValidator formValidator) {
        if (mViewHolder != null) {
            formValidator.removeAllValidates();
            updateOwnerFormValidator(formValidator, mViewHolder);
            updateTermsAndConditionsValidator(formValidator);
            updateTaxIdValidator(formValidator, mViewHolder);
        }
    }

    /**
     * Adds the required gross income, a tax id check that passes only once a lookup result is
     * shown, the model address check and the conditional asset-declaration fields. The tax id
     * format check goes into mTaxIdValidator for the apply button, not into formValidator.
     */
    private void updateTaxIdValidator(FormValidator formValidator, final ViewHolder holder) {
        String trackedScreen = ((PelleniaActivity) getActivity()).getTrackingScreenName();
        FormValidatorUtils.addNotEmptyValidator(getContext(), formValidator, holder.grossIncomeLayout,
                trackedScreen + " - Ingresos Brutos requerido");
        // Dynamic errors are cleared first because both tax id validators below set a dynamic
        // error title when they fail.
        holder.mTaxIdNumberTooltip.clearDynamicErrors();
        FormValidatorUtils.addValidator(getContext(), formValidator, buildTaxIdValidator(holder), holder.taxIdNumber,
                trackedScreen + " - CUIT requerido");
        FormValidatorUtils.addValidator(getContext(), mTaxIdValidator, buildTaxIdFormatValidator(holder), holder.taxIdNumber,
                trackedScreen + " - Formato de CUIT inválido");
        buildAddressValidator(trackedScreen, formValidator);

        FormValidatorUtils.addConditionalNotEmptyValidator(getContext(), formValidator, goodConditionValidator(), holder.goodFirstName,
                trackedScreen + " - Nombre (Bien de uso) requerido");
        FormValidatorUtils.addConditionalNotEmptyValidator(getContext(), formValidator, goodConditionValidator(), holder.goodLastName,
                trackedScreen + " - Apellido (Bien de uso) requerido");
        FormValidatorUtils.addConditionalNotEmptyValidator(getContext(), formValidator, goodConditionValidator(), holder.goodDocumentType,
                trackedScreen + " - Tipo de documento (Bien de uso) requerido");
        FormValidatorUtils.addConditionalNotEmptyValidator(getContext(), formValidator, goodConditionValidator(), holder.goodDocumentNumber,
                trackedScreen + " - Número de documento (Bien de uso) requerido");
    }

    /**
     * True only when the asset checkbox is checked and at least one of its four fields is empty.
     * With every field filled, or the box unchecked, none of the four required checks runs. With
     * only the last name empty, all four run and the filled ones pass.
     */
    private ConditionalValidate.Conditional goodConditionValidator() {
        return new ConditionalValidate.Conditional() {
            @Override
            public boolean shouldValidate() {
                return mViewHolder != null && mViewHolder.goodCheckBox.isChecked() &&
                        (StringUtils.isEmpty(mViewHolder.goodFirstName.getText().toString()) ||
                                StringUtils.isEmpty(mViewHolder.goodLastName.getText().toString()) ||
                                StringUtils.isEmpty(mViewHolder.goodDocumentType.getText().toString()) ||
                                StringUtils.isEmpty(mViewHolder.goodDocumentNumber.getText().toString()));
            }
        };
    }

    /**
     * Validity comes from the address stored in the model, not from any input field, and the
     * tax-address error text is toggled to match. getAddress must not return null once the owner
     * information exists. The company container is reported as the source view.
     */
    private void buildAddressValidator(String trackedScreen, FormValidator formValidator) {
        formValidator.addValidates(new AbstractValidate(trackedScreen + " - Dirección de facturación requerida") {
            @Override
            public boolean isValid() {
                boolean isValid = getDrawable() != null && getDrawable().getOwner() != null &&
                        getDrawable().getOwner().getAddress().isValid();
                if (mViewHolder != null) {
                    if (!isValid) {
                        mViewHolder.taxAddressErrorMessage.setVisibility(View.VISIBLE);
                        mViewHolder.taxAddressErrorMessage.setText(R.string.checkout_tax_address_error_message);
                    } else {
                        mViewHolder.taxAddressErrorMessage.setVisibility(View.GONE);
                    }
                }
                return isValid;
            }

            @Override
            public View getSourceView() {
                return mViewHolder != null ? mViewHolder.companyContainer : null;
            }
        });
    }

    /**
     * Ignores the text argument. It passes only while the company container is visible, that is,
     * after a lookup has succeeded, so a typed but unapplied tax id fails.
     */
    private AbstractValidator buildTaxIdValidator(final ViewHolder holder) {
        return new AbstractValidator(getContext()) {

            @Override
            public boolean isValid(String text) throws ValidatorException {
                boolean isValid = holder.companyContainer.getVisibility() == View.VISIBLE;
                if (!isValid) {
                    holder.mTaxIdNumberTooltip.setDynamicErrorTitle(getString(R.string.account_input_error_tax_id_validate_description));
                }
                return isValid;
            }
        };
    }

    /**
     * Reads the field directly and checks it with StringUtils.isValidTaxId, setting the format
     * error title when it fails.
     */
    private AbstractValidator buildTaxIdFormatValidator(final ViewHolder holder) {
        return new AbstractValidator(getContext()) {

            @Override
            public boolean isValid(String text) throws ValidatorException {
                boolean isValid = StringUtils.isValidTaxId(holder.taxIdNumber.getText().toString());
                if (!isValid) {
                    holder.mTaxIdNumberTooltip.setDynamicErrorTitle(getString(R.string.account_input_error_tax_id_description));
                }
                return isValid;
            }
        };
    }

    /**
     * Wraps each city for the adapter and refreshes the list. The location spinner is hidden even
     * when no adapter exists. cities must not be null.
     */
    public void citiesRetrieved(List<City> cities) {
        if (mAutocompleteLocationAdapter != null) {
            List<CityAutocompleteDrawer> autocompleteDrawers = new ArrayList<>();
            for (City city : cities) {
                autocompleteDrawers.add(new CityAutocompleteDrawer(city));
            }
            mAutocompleteLocationAdapter.setElements(autocompleteDrawers);
            mAutocompleteLocationAdapter.notifyDataSetChanged();
        }
        if (mViewHolder != null) {
            mViewHolder.pbLocation.setVisibility(View.GONE);
        }
    }

    /**
     * When the reuse checkbox is offered, the location, street, number and zip checks use the
     * conditional FormValidatorUtils variants tied to that checkbox. Otherwise they always apply.
     * The city autocomplete check is added in both cases.
     */
    private void updateInvoiceFormValidator(FormValidator formValidator, final ViewHolder holder) {
        String trackedScreen = ((PelleniaActivity) getActivity()).getTrackingScreenName();
        if (getDrawable() != null && getDrawable().shouldShowReuseInvoiceView()) {
            FormValidatorUtils.addConditionalNotEmptyValidator(getContext(), formValidator, holder.reuseBillingAddress, holder.locationLayout,
                    trackedScreen + " - Ciudad, barrio o localidad requerido");
            FormValidatorUtils.addConditionalNotEmptyValidator(getContext(), formValidator, holder.reuseBillingAddress, holder.streetLayout,
                    trackedScreen + " - Calle requerida");
            FormValidatorUtils.addConditionalNotEmptyValidator(getContext(), formValidator, holder.reuseBillingAddress, holder.numberLayout,
                    trackedScreen + " - Altura requerida");
            FormValidatorUtils.addConditionalZipValidator(getContext(), formValidator, holder.reuseBillingAddress, holder.zipCodeLayout,
                    trackedScreen + " - Código postal incorrecto");
        } else {
            FormValidatorUtils.addNotEmptyValidator(getContext(), formValidator, holder.locationLayout,
                    trackedScreen + " - Ciudad, barrio o localidad requerido");
            FormValidatorUtils.addNotEmptyValidator(getContext(), formValidator, holder.streetLayout,
                    trackedScreen + " - Calle requerida");
            FormValidatorUtils.addNotEmptyValidator(getContext(), formValidator, holder.numberLayout, trackedScreen + " - Altura requerida");
            FormValidatorUtils.addZipValidator(getContext(), formValidator, holder.zipCodeLayout, trackedScreen + " - Código postal incorrecto");
        }
        addAutocompleteValidation(formValidator, holder);
    }

    /**
     * A typed location is not enough: validation needs a city selected in the drawable. When the
     * reuse view is shown, a checked reuse checkbox also passes. The error line on the field
     * follows the result.
     */
    private void addAutocompleteValidation(FormValidator formValidator, final ViewHolder holder) {
        formValidator.addValidates(new AbstractValidate(((PelleniaActivity) getActivity()).getTrackingScreenName()
                + " - Autocomplete de ciudad requerido") {
            @Override
            public boolean isValid() {
                boolean isValid = validate();
                updateErrorViews(isValid);
                return isValid;
            }

            @Override
            public View getSourceView() {
                return mViewHolder != null ? mViewHolder.autocompleteLocation : null;
            }

            private void updateErrorViews(boolean isValid) {
                if (mViewHolder != null) {
                    if (isValid) {
                        EditTextUtils.removeErrorLine(getContext(), mViewHolder.autocompleteLocation);
                    } else {
                        EditTextUtils.showErrorLine(getContext(), mViewHolder.autocompleteLocation);
                    }
                }
            }

            // For example, with the reuse view shown, the box unchecked and no selected city, the
            // result is false. Checking the box makes it true.
            private boolean validate() {
                return getDrawable() != null && getDrawable().shouldShowReuseInvoiceView() ?
                        holder.reuseBillingAddress.isChecked() || getDrawable().getSelectedCity() != null :
                        getDrawable() != null && getDrawable().getSelectedCity() != null;
            }
        });
    }

    /**
     * Failing also raises the drawable's terms error flag, and passing lowers it, so the error
     * view is refreshed as a side effect of validation.
     */
    private void updateTermsAndConditionsValidator(FormValidator formValidator) {
        formValidator.addValidates(new AbstractValidate(((PelleniaActivity) getActivity()).getTrackingScreenName()
                + " - Términos y condiciones requerido") {
            @Override
            public boolean isValid() {
                boolean isValid = mViewHolder != null && mViewHolder.termsAndConditions.isChecked();
                if (getDrawable() != null) {
                    getDrawable().setShowTermsAndConditionsError(!isValid);
                    updateTermsAndConditionsErrorVisibility();
                }
                return isValid;
            }

            @Override
            public View getSourceView() {
                return mViewHolder != null ? mViewHolder.termsAndConditionsContainer : null;
            }
        });
    }

    /**
     * First and last names must be 2 to 50 characters. The document check also takes the gender
     * radios and the error wrapper, and calls back into clearDocumentErrors. Birthday, email and
     * phone area plus number are checked too.
     */
    private void updateOwnerFormValidator(FormValidator formValidator, ViewHolder holder) {
        FormValidatorUtils.addLengthValidator(getContext(), formValidator, holder.firstNameLayout,
                ((PelleniaActivity) getActivity()).getTrackingScreenName() + " - Nombre requerido", 2, 50);
        FormValidatorUtils.addLengthValidator(getContext(), formValidator, holder.lastNameLayout,
                ((PelleniaActivity) getActivity()).getTrackingScreenName() + " - Apellido requerido", 2, 50);
        FormValidatorUtils.addDocumentValidator(formValidator, holder.documentType, holder.documentNumber, holder.documentNumberErrorWrapper,
                holder.male, holder.female,
                ((PelleniaActivity) getActivity()).getTrackingScreenName() + " - Documento incorrecto",
                new FormValidatorUtils.OnDocumentValidateListener() {
            @Override
            public void clearDocumentErrors() {
                FormFragment.this.clearDocumentErrors();
            }
        });
        FormValidatorUtils.addNotEmptyValidator(getContext(), formValidator, holder.birthdayLayout,
                ((PelleniaActivity) getActivity()).getTrackingScreenName() + " - Fecha de nacimiento requerido");
        FormValidatorUtils.addEmailValidator(getContext(), formValidator, holder.emailLayout,
                ((PelleniaActivity) getActivity()).getTrackingScreenName() + " - Email requerido");
        FormValidatorUtils.addPhoneValidator(getContext(), formValidator, holder.phoneArea, holder.phoneNumber,
                ((PelleniaActivity) getActivity()).getTrackingScreenName() + " - Teléfono incorrecto");
    }

    /**
     * Removes the error lines from both document fields, resets both gender labels to grey100 and
     * removes the wrapper's error.
     */
    private void clearDocumentErrors() {
        if (mViewHolder != null) {
            EditTextUtils.removeErrorLine(mViewHolder.documentType);
            EditTextUtils.removeErrorLine(mViewHolder.documentNumber);
            mViewHolder.male.setTextColor(ContextCompat.getColor(mViewHolder.male.getContext(), R.color.grey100));
            mViewHolder.female.setTextColor(ContextCompat.getColor(mViewHolder.female.getContext(), R.color.grey100));
            mViewHolder.documentNumberErrorWrapper.removeError();
        }
    }

    /**
     * Checks the banners in order (default, owner, address) and returns the first visible one. It
     * returns null when none is visible or the view is missing.
     */
    public View getFirstFormErrorVisibleView() {
        if (mViewHolder != null) {
            if (mViewHolder.formErrorBillingDefault.getVisibility() == View.VISIBLE) {
                return mViewHolder.formErrorBillingDefault;
            }
            if (mViewHolder.formErrorBillingTitular.getVisibility() == View.VISIBLE) {
                return mViewHolder.formErrorBillingTitular;
            }
            if (mViewHolder.formErrorBillingAddress.getVisibility() == View.VISIBLE) {
                return mViewHolder.formErrorBillingAddress;
            }
        }
        return null;
    }

    /**
     * Contract the host activity must implement. It supplies the model, the animation root and the
     * keyboard control, and receives every search, selection and tax-id request. Through
     * MailCheckController.Tracker it also serves the email suggestion controller.
     */
    public interface Listener extends MailCheckController.Tracker {

        void hideTitularFormError();

        void hideBillingAddressFormError();

        void hideSoftKeyboard();

        void onReuseInvoiceChecked(boolean reuseInvoice);

        ViewGroup getAnimationRootView();

        OwnerInformationDrawable getOwnerInformationDrawer();

        void onOpenTermsAndConditionsRequested();

        void onSearchLocation(String text);

        void onCitySelected(City city);

        void onSelectAddress(Address address);

        void showInvoiceTypeSelectorOptions();

        void hideTaxIdContainer();

        void onTaxIdValidationClick(String taxIdNumber);

        void resetTaxIdContainer();

        void showTaxIdContainer();

        void onAddAddress();

        void onEditAddress(Address address);

        void showSubscribePhoneNotification();
    }

    @Override
    public void onDateSelected(Calendar calendar) {
        // Calendar.MONTH is zero-based and is passed on unchanged. For example, 5 March 1990
        // becomes BirthDate(1990, 2, 5).
        onBirthdaySelected(new BirthDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)));
    }

    /**
     * Lets the host reach the reuse checkbox. It returns null before the view exists.
     */
    public View getReuseInvoiceView() {
        if (mViewHolder != null) {
            return mViewHolder.reuseBillingAddress;
        }
        return null;
    }

    /**
     * Looks up every view of the form once. The explicit casts require the layout to use matching
     * widget types.
     */
    private class ViewHolder {
        private final TextView formErrorBillingDefault;
        private final ErrorView formErrorBillingTitular;
        private final ErrorView formErrorBillingAddress;

        private final EditText firstName;
        private final EditText lastName;
        private final EditText email;
        private final EditText phoneArea;
        private final EditText phoneNumber;
        private final EditText documentType;
        private final EditText documentNumber;
        private final RadioButton female;
        private final RadioButton male;
        private final View genderGroup;
        private final EditText birthday;
        private final CheckBox reuseBillingAddress;
        private final View termsAndConditionsContainer;
        private final CheckBox termsAndConditions;
        private final LinearLayout termsAndCondsLink;
        private final View termsAndCondsError;
        private final CheckBox subscribePhone;

        private final View billingAddressContainer;
        private final ClearableAutoCompleteTextView autocompleteLocation;
        private final EditText street;
        private final EditText number;
        private final EditText floor;
        private final EditText apartment;
        private final EditText zipCode;

        private final View invoiceContainerView;

        private final TextInputLayout locationLayout;
        private final TextInputLayout streetLayout;
        private final TextInputLayout numberLayout;
        private final TextInputLayout zipCodeLayout;

        private final TextInputLayout firstNameLayout;
        private final TextInputLayout lastNameLayout;
        private final TextInputLayout emailLayout;
        private final TextInputLayout documentTypeLayout;
        private final TextInputLayout documentNumberLayout;
        private final TooltipErrorInputLayoutWrapper documentNumberErrorWrapper;
        private final TextInputLayout birthdayLayout;
        private final TextView deliveryView;
        private final ProgressBar pbLocation;

        // Invoice Type
        private final RadioGroup invoiceType;
        private final RadioButton invoiceTypeEndConsumer;
        private final RadioButton invoiceTypeRegisteredManager;
        private final View taxIdContainer;
        private final View taxIdApplyButton;
        private final ProgressBar taxIdProgressBar;
        private final TextView taxIdButtonText;
        private final EditText taxIdNumber;
        private final TooltipErrorInputLayoutWrapper mTaxIdNumberTooltip;
        private final TextInputLayout taxIdNumberLayout;
        private final View taxIdDisableMessageContainer;
        private final TextView taxIdDisableMessage;
        private final TextView taxIdMessage;
        private final TextView taxIdAlertMessage;
        private final View companyContainer;
        private final TextView companyName;
        private final TextInputLayout grossIncomeLayout;
        private final EditText grossIncome;
        private final TextView taxAddressErrorMessage;
        private final ViewGroup addressItemsContainer;
        private final TextView taxAddress;
        private final TextView taxAddressPhone;
        private final TextView addAddress;

        private final View goodContainer;
        private final CheckBox goodCheckBox;
        private final View goodDataContainer;
        private final TextView goodDeclaration;
        private final EditText goodFirstName;
        private final EditText goodLastName;
        private final EditText goodDocumentType;
        private final EditText goodDocumentNumber;


        public ViewHolder(View view) {
            this.formErrorBillingDefault = (TextView) view.findViewById(R.id.formErrorBillingDefault);
            this.formErrorBillingTitular = (ErrorView) view.findViewById(R.id.formErrorBillingTitular);
            this.formErrorBillingAddress = (ErrorView) view.findViewById(R.id.formErrorBillingAddress);

            this.firstName = (EditText) view.findViewById(R.id.etCardOwnerFirstName);
            this.lastName = (EditText) view.findViewById(R.id.etCardOwnerLastName);
            this.email = (EditText) view.findViewById(R.id.etCardOwnerEmail);
            this.phoneArea = (EditText) view.findViewById(R.id.etCardOwnerPhoneArea);
            this.phoneNumber = (EditText) view.findViewById(R.id.etCardOwnerPhoneNumber);
            this.documentType = (EditText) view.findViewById(R.id.etCardOwnerDocumentType);
            this.documentNumber = (EditText) view.findViewById(R.id.etCardOwnerDocumentNumber);
            this.female = (RadioButton) view.findViewById(R.id.rbFemale);
            this.male = (RadioButton) view.findViewById(R.id.rbMale);
            this.genderGroup = view.findViewById(R.id.rgGroup);
            this.birthday = (EditText) view.findViewById(R.id.etCardOwnerBirthday);

            this.reuseBillingAddress = (CheckBox) view.findViewById(R.id.cbReuseInvoice);
            this.termsAndConditionsContainer = view.findViewById(R.id.termsAndCondsContainer);
            this.termsAndConditions = (CheckBox) view.findViewById(R.id.cbTermsAndConds);
            this.termsAndCondsLink = (LinearLayout) view.findViewById(R.id.llTermsAndConds);
            this.termsAndCondsError = view.findViewById(R.id.tvTermsAndCondsError);
            this.subscribePhone = (CheckBox) view.findViewById(R.id.cbWhatsApp);

            this.billingAddressContainer = view.findViewById(R.id.billingAddressContainer);
            this.autocompleteLocation = (ClearableAutoCompleteTextView) view.findViewById(R.id.actvAddressLocation);
            this.street = (EditText) view.findViewById(R.id.etAddressStreet);
            this.number = (EditText) view.findViewById(R.id.etAddressNumber);
            this.floor = (EditText) view.findViewById(R.id.etAddressFloor);
            this.apartment = (EditText) view.findViewById(R.id.etAddressApartment);
            this.zipCode = (EditText) view.findViewById(R.id.etAddressZipCode);


            this.invoiceContainerView = view.findViewById(R.id.llInvoiceContainer);

            this.locationLayout = (TextInputLayout) view.findViewById(R.id.etAddressLocationLayout);
            this.streetLayout = (TextInputLayout) view.findViewById(R.id.etAddressStreetLayout);
            this.numberLayout = (TextInputLayout) view.findViewById(R.id.etAddressNumberLayout);
            this.zipCodeLayout = (TextInputLayout) view.findViewById(R.id.etAddressZipCodeLayout);
            this.firstNameLayout = (TextInputLayout) view.findViewById(R.id.etCardOwnerFirstNameLayout);
            this.lastNameLayout = (TextInputLayout) view.findViewById(R.id.etCardOwnerLastNameLayout);
            this.emailLayout = (TextInputLayout) view.findViewById(R.id.etCardOwnerEmailLayout);
            this.documentTypeLayout = (TextInputLayout) view.findViewById(R.id.etCardOwnerDocumentTypeLayout);
            this.documentNumberLayout = (TextInputLayout) view.findViewById(R.id.etCardOwnerDocumentNumberLayout);
            this.documentNumberErrorWrapper = (TooltipErrorInputLayoutWrapper) view.findViewById(R.id.etCardOwnerDocumentNumberErrorLayout);
            this.birthdayLayout = (TextInputLayout) view.findViewById(R.id.etCardOwnerBirthdayLayout);

            this.deliveryView = (TextView) view.findViewById(R.id.tvDeliveryMessage);
            this.pbLocation = (ProgressBar) view.findViewById(R.id.pbLocation);

            // The between-streets and phone inputs of the address are hidden, which is why
            // saveAddress blanks the first and copies the owner's phone into the second.
            view.findViewById(R.id.invoiceBetweenStreetsContainer).setVisibility(View.GONE);
            view.findViewById(R.id.invoicePhoneContainer).setVisibility(View.GONE);

            // Focus moves from the apartment field straight to the zip code field.
            apartment.setNextFocusDownId(R.id.etAddressZipCode);
            zipCode.setNextFocusDownId(0);

            // The invoice and tax-id views below rely on generic findViewById typing instead of
            // casts.
            invoiceType = view.findViewById(R.id.rgInvoiceType);
            invoiceTypeEndConsumer = view.findViewById(R.id.rbEndConsumer);
            invoiceTypeRegisteredManager = view.findViewById(R.id.rbRegisteredManager);
            taxIdContainer = view.findViewById(R.id.taxIdContainer);
            taxIdApplyButton = view.findViewById(R.id.taxIdApplyButton);
            taxIdProgressBar = view.findViewById(R.id.taxIdProgressBar);
            taxIdButtonText = view.findViewById(R.id.taxIdButtonText);
            taxIdNumber = view.findViewById(R.id.etTaxIdNumber);
            mTaxIdNumberTooltip = view.findViewById(R.id.teilwTaxIdNumber);
            taxIdNumberLayout = view.findViewById(R.id.etTaxIdNumberLayout);
            taxIdDisableMessageContainer = view.findViewById(R.id.taxIdDisableMessageContainer);
            taxIdDisableMessage = view.findViewById(R.id.taxIdDisableMessage);
            taxIdMessage = view.findViewById(R.id.taxIdMessage);
            taxIdAlertMessage = view.findViewById(R.id.taxIdAlertMessage);
            companyContainer = view.findViewById(R.id.companyContainer);
            companyName = view.findViewById(R.id.companyName);
            grossIncomeLayout = view.findViewById(R.id.etGrossIncomeLayout);
            grossIncome = view.findViewById(R.id.etGrossIncome);
            taxAddressErrorMessage = view.findViewById(R.id.taxAddressErrorMessage);
            addressItemsContainer = view.findViewById(R.id.llAddressItemsContainer);
            taxAddress = view.findViewById(R.id.taxAddress);
            taxAddressPhone = view.findViewById(R.id.taxAddressPhone);
            addAddress = view.findViewById(R.id.addAddress);
            goodContainer = view.findViewById(R.id.goodContainer);
            goodCheckBox = view.findViewById(R.id.goodCheckBox);
            goodDataContainer = view.findViewById(R.id.goodDataContainer);
            goodDeclaration = view.findViewById(R.id.goodDeclaration);
            goodFirstName = view.findViewById(R.id.etGoodFirstName);
            goodLastName = view.findViewById(R.id.etGoodLastName);
            goodDocumentType = view.findViewById(R.id.etGoodDocumentType);
            goodDocumentNumber = view.findViewById(R.id.etGoodDocumentNumber);
        }
    }
}
