/*
 * Collects sign-up data in a validated form and hands it to the host activity. onCreate injects
 * MailCheck through the hosting activity's application component and reads the optional prefill
 * user. onCreateView builds the view holder, the document-type helper and the email suggestion
 * controller. onActivityCreated then creates the validator, fills the form and registers the field
 * rules. On the sign-up button, signUp runs the validator and, only when it passes, writes the
 * fields into the prefill user and passes that user to the listener. onDestroy releases the helper
 * and the controller.
 */
package com.pellenia.pellenia.myaccount.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.PelleniaActivity;
import com.pellenia.pellenia.activities.WebViewActivity;
import com.pellenia.pellenia.external.emailsuggestion.MailCheck;
import com.pellenia.pellenia.external.emailsuggestion.custom.MailCheckController;
import com.pellenia.pellenia.external.validator.FormValidator;
import com.pellenia.pellenia.external.validator.custom.FormValidatorUtils;
import com.pellenia.pellenia.myaccount.network.models.SignUpUser;
import com.pellenia.pellenia.utils.DocumentTypeFormHelper;

import javax.inject.Inject;

public class SignUpFormFragment extends Fragment {

    private static final String EXTRA_SIGN_UP_USER = "EXTRA_SIGN_UP_USER";

    private SignUpUser mSignUpUser;

    private ViewHolder mViewHolder;

    private OnSignUpFormListener mListener;

    /**
     * Created in onActivityCreated; until then signUp does nothing.
     */
    private FormValidator mValidator;

    private DocumentTypeFormHelper mDocumentTypeHelper;

    /**
     * Filled by injection in onCreate, which must run before onCreateView hands it to the
     * controller.
     */
    @Inject
    MailCheck mMailCheck;
    /**
     * Attaches email suggestions to the email field; dropped in onDestroy.
     */
    private MailCheckController mMailCheckController;

    public SignUpFormFragment() {
    }

    public static SignUpFormFragment newInstance(final SignUpUser user) {
        SignUpFormFragment fragment = new SignUpFormFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_SIGN_UP_USER, user);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PelleniaActivity) getActivity()).getApplicationComponent().inject(this);
        if (getArguments() != null) {
            mSignUpUser = getArguments().getParcelable(EXTRA_SIGN_UP_USER);
        }
    }

    @Override
    public void onDestroy() {
        // Drops the controller and tears down the document-type helper, which exists only if
        // onCreateView ran.
        mMailCheckController = null;
        if (mDocumentTypeHelper != null) {
            mDocumentTypeHelper.destroy();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_signup_form, container, false);
        mViewHolder = new ViewHolder(rootView);
        // The cast requires the host activity to be a PelleniaActivity.
        mDocumentTypeHelper = new DocumentTypeFormHelper((PelleniaActivity) getActivity(), mViewHolder.documentType);
        // mListener was already set in onAttach, which runs before onCreateView, so the host
        // activity is passed as the controller's tracker.
        mMailCheckController = new MailCheckController(getActivity().getApplicationContext(), mMailCheck, (ViewGroup) rootView, mViewHolder.email, mListener);
        return rootView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fresh validator per activity creation; updateValidators also clears any existing rules
        // first, so rules are never registered twice.
        mValidator = new FormValidator();
        setupViews();
        updateValidators();
    }

    private void setupViews() {
        if (mViewHolder != null) {
            if (mSignUpUser != null) {
                fillSignUpForm();
            }
            mViewHolder.btSignUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    signUp();
                }
            });
            // Turns off nested scrolling for the form's scroll view.
            mViewHolder.nestedScroll.setNestedScrollingEnabled(false);
            mViewHolder.privacyPolicies.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the privacy policy page in the in-app web view, with a title taken
                    // from resources.
                    startActivity(WebViewActivity.newIntent(
                            getActivity(),
                            "https://www.pellenia.com/informacion-legal",
                            getActivity().getResources().getString(R.string.my_account_privace_policies_title),
                            "PrivacyPolicies",
                            false
                    ));
                }
            });
        }
    }

    private void signUp() {
        // The validator is checked last, so validation messages only appear once a listener and a
        // validator both exist.
        if (mListener != null && mValidator != null && mValidator.validate()) {
            // saveInputs writes into the same user object read from the arguments and passes that
            // object on, not a copy.
            SignUpUser signUpUser = saveInputs(mSignUpUser);
            mListener.signUp(signUpUser);
        }
    }

    /**
     * Prefills every field except the password fields, which always start empty.
     */
    private void fillSignUpForm() {
        if (mViewHolder != null && mSignUpUser != null) {
            mViewHolder.email.setText(mSignUpUser.getEmail());
            mViewHolder.firstName.setText(mSignUpUser.getFirstName());
            mViewHolder.lastName.setText(mSignUpUser.getLastName());
            mViewHolder.documentType.setText(mSignUpUser.getDocType());
            mViewHolder.documentNumber.setText(mSignUpUser.getDocNumber());
        }
    }

    /**
     * Only the first password field is stored; the confirmation is used only by the password
     * validator.
     */
    private SignUpUser saveInputs(final SignUpUser user) {
        if (mViewHolder != null) {
            user.setEmail(mViewHolder.email.getText().toString());
            user.setFirstName(mViewHolder.firstName.getText().toString());
            user.setLastName(mViewHolder.lastName.getText().toString());
            user.setPassword(mViewHolder.password.getText().toString());
            user.setDocType(mViewHolder.documentType.getText().toString());
            user.setDocNumber(mViewHolder.documentNumber.getText().toString());
        }
        return user;
    }

    /**
     * Each rule is attached to a field's TextInputLayout, except the password rule, which takes
     * both EditTexts. Each rule gets a tag of the screen name plus a suffix, for example "SignUp -
     * Email requerido".
     */
    private void updateValidators() {
        if (mValidator != null && mViewHolder != null) {
            mValidator.removeAllValidates();
            FormValidatorUtils.addEmailValidator(
                    getContext(),
                    mValidator,
                    mViewHolder.emailLayout,
                    getTrackingScreenName() + " - Email requerido"
            );

            FormValidatorUtils.addNotEmptyValidator(
                    getContext(),
                    mValidator,
                    mViewHolder.firstNameLayout,
                    getTrackingScreenName() + " - Nombre requerido"
            );

            FormValidatorUtils.addNotEmptyValidator(
                    getContext(),
                    mValidator,
                    mViewHolder.lastNameLayout,
                    getTrackingScreenName() + " - Apellido requerido"
            );

            FormValidatorUtils.addPasswordValidator(
                    getContext(),
                    mValidator,
                    mViewHolder.password,
                    mViewHolder.passwordConfirm,
                    getTrackingScreenName() + " - Password requerido"
            );

            FormValidatorUtils.addNotEmptyValidator(
                    getContext(),
                    mValidator,
                    mViewHolder.documentTypeLayout,
                    getTrackingScreenName() + " - Tipo de documento requerido"
            );

            FormValidatorUtils.addNotEmptyValidator(
                    getContext(),
                    mValidator,
                    mViewHolder.documentNumberLayout,
                    getTrackingScreenName() + " - Numero de documento requerido"
            );
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        if (context instanceof OnSignUpFormListener) {
            mListener = (OnSignUpFormListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement " + OnSignUpFormListener.class.toString());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Holds each input with its TextInputLayout, so validators can show errors on the layout while
     * values are read from the EditText.
     */
    private class ViewHolder {

        private final Button btSignUp;

        private final TextInputLayout emailLayout;
        private final EditText email;

        private final TextInputLayout firstNameLayout;
        private final EditText firstName;

        private final TextInputLayout lastNameLayout;
        private final EditText lastName;

        private final EditText password;
        private final EditText passwordConfirm;

        private final TextInputLayout documentTypeLayout;
        private final EditText documentType;

        private final TextInputLayout documentNumberLayout;
        private final EditText documentNumber;

        private final NestedScrollView nestedScroll;

        private final TextView privacyPolicies;


        private ViewHolder(View view) {
            email = (EditText) view.findViewById(R.id.etSignUpEmail);
            firstName = (EditText) view.findViewById(R.id.etSignUpFirstName);
            lastName = (EditText) view.findViewById(R.id.etSignUpLastName);
            password = (EditText) view.findViewById(R.id.etSignUpPassword);
            passwordConfirm = (EditText) view.findViewById(R.id.etSignUpPasswordConfirm);
            documentType = (EditText) view.findViewById(R.id.etSignUpDocumentType);
            documentNumber = (EditText) view.findViewById(R.id.etSignUpDocumentNumber);
            emailLayout = (TextInputLayout) view.findViewById(R.id.etSignUpEmailLayout);
            firstNameLayout = (TextInputLayout) view.findViewById(R.id.etSignUpFirstNameLayout);
            lastNameLayout = (TextInputLayout) view.findViewById(R.id.etSignUpLasttNameLayout);
            documentTypeLayout = (TextInputLayout) view.findViewById(R.id.etSignUpDocumentTypeLayout);
            documentNumberLayout = (TextInputLayout) view.findViewById(R.id.etSignUpDocumentNumberLayout);
            btSignUp = (Button) view.findViewById(R.id.btSignUp);
            nestedScroll = (NestedScrollView) view.findViewById(R.id.nestedScroll);
            privacyPolicies = (TextView) view.findViewById(R.id.privacyPolicies);
        }
    }

    /**
     * Extending MailCheckController.Tracker lets the host be passed directly to the controller as
     * its tracker.
     */
    public interface OnSignUpFormListener extends MailCheckController.Tracker {

        void signUp(SignUpUser signUpUser);

        void hideSoftKeyboard();
    }

    /**
     * Screen name also used as the prefix of every validator tag.
     */
    public static String getTrackingScreenName() {
        return "SignUp";
    }
}
