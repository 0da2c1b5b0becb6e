/*
 * Collects a customer's first name, last name, document number and gender, checks them locally,
 * and sends them through ValidateUserRatePresenter. The presenter reports back through the view
 * methods showLoading, showViewSuccess, showNetworkError and showDetailError. The layout switches
 * between an editable form and a read-only summary with an edit button. Customer data passed to
 * newInstance fills the form and opens on the summary. A successful validation hands the returned
 * payment option to the host Listener. Tapping edit tells the host and reopens the form.
 */
package com.pellenia.pellenia.fragments.checkout.payment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pellenia.pellenia.PelleniaApplication;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.ValidateUserRatePresenter;
import com.pellenia.pellenia.activities.PelleniaActivity;
import com.pellenia.pellenia.checkout.models.CartPaymentOption;
import com.pellenia.pellenia.checkout.models.CustomerData;
import com.pellenia.pellenia.checkout.repositories.CheckoutRepository;
import com.pellenia.pellenia.external.validator.FormValidator;
import com.pellenia.pellenia.external.validator.custom.FormValidatorUtils;

import javax.inject.Inject;

public class ValidateUserRateFragment extends Fragment implements ValidateUserRatePresenter.ValidateUserRateView {

    /**
     * Argument key for the optional CustomerData used to prefill the form.
     */
    private static final String EXTRA_VALIDATE_RATE = "EXTRA_VALIDATE_RATE";

    /**
     * Filled by the application component in onCreate.
     */
    @Inject
    CheckoutRepository mRepository;

    private Listener mListener;
    private ViewHolder mViewHolder;
    private ValidateUserRatePresenter mPresenter;
    private FormValidator mValidator;

    /**
     * Callers should create the fragment here, because onViewCreated reads the arguments bundle
     * this sets.
     */
    public static ValidateUserRateFragment newInstance(CustomerData data) {
        final Bundle arguments = new Bundle();
        arguments.putParcelable(EXTRA_VALIDATE_RATE, data);

        final ValidateUserRateFragment fragment = new ValidateUserRateFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PelleniaApplication) getActivity().getApplication()).getApplicationComponent().inject(this);
        mValidator = new FormValidator();
        mPresenter = new ValidateUserRatePresenter(this, mRepository);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement Listener; any other context throws at attach time.
        if(context instanceof Listener){
            mListener = (Listener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement " + Listener.class.getName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_validate_pellenia_credit, container, false);
        mViewHolder = new ViewHolder(rootView);
        return rootView;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Validators are registered before the click listeners, so the first tap on validate
        // already checks every field. With prefill data, the form is filled and the summary is
        // shown on top of it, so editing starts from those values.
        if(mViewHolder != null) {
            updateValidators();
            setListeners(mViewHolder);
            final CustomerData data = getArguments().getParcelable(EXTRA_VALIDATE_RATE);
            if(data != null){
                updateFormView(data);
                updateView(data);
            }
        }
    }

    private void updateFormView(CustomerData data){
        if(mViewHolder != null) {
            mViewHolder.name.setText(data.getFirstName());
            mViewHolder.lastName.setText(data.getLastName());
            mViewHolder.document.setText(data.getDocumentNumber());
            // Any data where isMale is false checks the female button.
            if (data.isMale()) {
                mViewHolder.rdMale.setChecked(true);
            } else {
                mViewHolder.rdFemale.setChecked(true);
            }
        }
    }

    private void setListeners(final ViewHolder viewHolder){
        viewHolder.validateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the keyboard casts the activity to PelleniaActivity, so the host must be
                // one.
                updateForm();
                ((PelleniaActivity)getActivity()).hideSoftKeyboard();
            }
        });
        viewHolder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host is told first. Then the form is reopened, and the old error, the
                // summary and the edit button are hidden.
                if(mListener != null) {
                    mListener.onClickEditButton();
                }
                viewHolder.form.setVisibility(View.VISIBLE);
                viewHolder.tvErrorMessage.setVisibility(View.GONE);
                viewHolder.customerData.setVisibility(View.GONE);
                viewHolder.editButton.setVisibility(View.GONE);
            }
        });
    }

    private void updateForm(){
        // Nothing is sent unless every registered validator passes. The gender validator ensures
        // one option is chosen, so rdMale.isChecked() maps true to male and false to female.
        if(mValidator != null && mValidator.validate()) {
            if (mViewHolder != null) {
                final CustomerData customerData = new CustomerData(
                        mViewHolder.name.getText().toString(),
                        mViewHolder.lastName.getText().toString(),
                        mViewHolder.document.getText().toString(),
                        mViewHolder.rdMale.isChecked());
                if (mPresenter != null) {
                    mPresenter.sendForm(customerData);
                }
            }
        }
    }

    private void updateValidators() {
        if(mValidator != null && mViewHolder != null) {
            // Clearing first keeps repeated calls from stacking duplicate validators on the same
            // fields.
            mValidator.removeAllValidates();

            FormValidatorUtils.addNotEmptyValidator(getActivity(), mValidator, mViewHolder.name, "");
            FormValidatorUtils.addNotEmptyValidator(getActivity(), mValidator, mViewHolder.lastName, "");
            FormValidatorUtils.addNotEmptyValidator(getActivity(), mValidator, mViewHolder.document, "");
            // The gender check reports its result through the callback, which recolours the two
            // radio buttons, since the radio group has no error text of its own.
            FormValidatorUtils.addSingleOptionValidator(mValidator, new FormValidatorUtils.OnOptionValidateListener() {
                @Override
                public void onOptionValidate(boolean isValid) {
                    updateGenderErrorVisibility(isValid);
                }
            }, mViewHolder.gender, mViewHolder.rdFemale, mViewHolder.rdMale, "");
        }
    }

    private void updateGenderErrorVisibility(boolean isGenderValid){
        if (mViewHolder != null) {
            // Both buttons share one colour: grey100 when a gender is chosen, red80 when not.
            if (isGenderValid) {
                mViewHolder.rdMale.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey100));
                mViewHolder.rdFemale.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey100));
            } else {
                mViewHolder.rdMale.setTextColor(ContextCompat.getColor(getActivity(), R.color.red80));
                mViewHolder.rdFemale.setTextColor(ContextCompat.getColor(getActivity(), R.color.red80));
            }
        }
    }

    @Override
    public void showViewSuccess(CartPaymentOption cartPaymentOption) {
        // Runs only when both the host and the views exist; otherwise nothing changes, and the
        // progress bar stays visible.
        if (mListener != null && mViewHolder != null) {
            mViewHolder.tvErrorMessage.setVisibility(View.GONE);
            mViewHolder.progressBar.setVisibility(View.GONE);
            // The summary is drawn from the customer data in the response, not from what was
            // typed.
            updateView(cartPaymentOption.getCustomerData());
            mListener.onRateValidated(cartPaymentOption);
        }
    }

    @Override
    public void showNetworkError() {
        // The network case uses a fixed string resource, while showDetailError shows the text it
        // is given.
        showErrorMessage(getString(R.string.checkout_update_network_error));
    }

    @Override
    public void showDetailError(String errorMessage) {
        showErrorMessage(errorMessage);
    }

    @Override
    public void showLoading() {
        if (mViewHolder != null) {
            mViewHolder.progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void updateView(CustomerData model){
        // A null model leaves the screen as it is. Otherwise the form is swapped for the summary,
        // with the full name and document formatted through string resources.
        if(mViewHolder != null && model != null){
            mViewHolder.editButton.setVisibility(View.VISIBLE);
            mViewHolder.form.setVisibility(View.GONE);
            mViewHolder.customerData.setVisibility(View.VISIBLE);
            mViewHolder.fullName.setText(getString(R.string.checkout_validate_form_customer_data_fullname,
                    model.getFirstName(), model.getLastName()));
            mViewHolder.fullDocument.setText(getString(R.string.checkout_validate_form_customer_data_document,
                    model.getDocumentNumber()));
        }
    }

    /**
     * Returns the user to the form with the message shown, and hides the edit button that belongs
     * to the summary view.
     */
    private void showErrorMessage(String message){
        if(mViewHolder != null){
            mViewHolder.progressBar.setVisibility(View.GONE);
            mViewHolder.editButton.setVisibility(View.GONE);
            mViewHolder.form.setVisibility(View.VISIBLE);
            mViewHolder.tvErrorMessage.setVisibility(View.VISIBLE);
            mViewHolder.tvErrorMessage.setText(message);
        }
    }

    /**
     * Looks up every view once per inflated layout; a new holder is built on each onCreateView.
     */
    private class ViewHolder {
        private final Button validateButton;
        private final EditText name;
        private final EditText lastName;
        private final EditText document;
        private final RadioButton rdFemale;
        private final RadioButton rdMale;
        private final RadioGroup gender;
        private final LinearLayout form;
        private final View customerData;
        private final TextView fullName;
        private final TextView fullDocument;
        private final TextView tvErrorMessage;
        private final TextView editButton;
        private final ProgressBar progressBar;

        private ViewHolder(View rootView){
            validateButton = (Button) rootView.findViewById(R.id.btnValidate);
            name = (EditText) rootView.findViewById(R.id.edtName);
            lastName = (EditText) rootView.findViewById(R.id.edtLastName);
            document = (EditText) rootView.findViewById(R.id.edtNumberDocument);
            rdFemale = (RadioButton) rootView.findViewById(R.id.radioButtonFemale);
            rdMale = (RadioButton) rootView.findViewById(R.id.radioButtonMale);
            gender = (RadioGroup) rootView.findViewById(R.id.gender);
            form = (LinearLayout) rootView.findViewById(R.id.form);
            customerData = rootView.findViewById(R.id.customerData);
            fullName = (TextView) rootView.findViewById(R.id.tvFullName);
            fullDocument = (TextView) rootView.findViewById(R.id.tvDocument);
            tvErrorMessage = (TextView) rootView.findViewById(R.id.tvErrorMessage);
            // The edit control is the tvEdit text view, not a Button.
            editButton = (TextView) rootView.findViewById(R.id.tvEdit);
            progressBar = (ProgressBar) rootView.findViewById(com.pellenia.R.id.progressBar);
        }
    }

    /**
     * onRateValidated gets the presenter's successful result; onClickEditButton fires before the
     * form is reopened.
     */
    public interface Listener {
        void onRateValidated(CartPaymentOption cartPaymentOption);
        void onClickEditButton();
    }
}
