/*
 * Switches the alert and indicator views around a document type and number input pair among three
 * states: blocked, needs validation, and neither. The state comes from the IdentityValidation
 * supplied by OnValidateDocumentListener and from the current number text. Once attached, every
 * text change in either input re-renders the views. The constructor hides both alerts,
 * startControlling renders and attaches the listeners, and stopControlling or disableFeature
 * detach them. showAsValid forces the success look until the next re-render. Taps on the two alert
 * buttons are forwarded to the listener's startValidation or startBlockedValidation.
 */
package com.pellenia.pellenia.identityValidation;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.PelleniaActivity;
import com.pellenia.pellenia.myaccount.network.models.IdentityValidation;

public class DocumentValidatorController {

    private final View documentValidationAlertView;
    private final TextView documentValidationAlertViewTitle;
    private final View documentBlockedAlertView;
    private final TextView documentBlockedAlertViewTitle;
    private final TextView documentBlockedAlertViewDescription;
    private final View documentBlockedAlertViewCallToAction;
    private final View documentSuccessIndicatorView;
    private final View documentBlockedIndicatorView;
    private final View documentWarningIndicatorView;
    /**
     * Remembers whether the blocked alert's call to action is hidden, so each re-render of the
     * blocked state reapplies the last choice made through hideBlockedIdentityActions or
     * showBlockedIdentityActions.
     */
    private boolean hideBlockedAlertAction;


    private final EditText typeInput;
    private final EditText numberInput;
    private final TextChangedWatcher textListener;
    private OnValidateDocumentListener onValidateDocumentListener;

    public DocumentValidatorController(
            PelleniaActivity activity,
            EditText identityDocumentTypeInput,
            EditText identityDocumentNumberInput,
            OnValidateDocumentListener onValidateDocumentListener) {
        documentValidationAlertView = activity.findViewById(R.id.documentValidationContainer);
        documentValidationAlertViewTitle = (TextView) documentValidationAlertView.findViewById(R.id.titleDocumentValidation);
        documentBlockedAlertView = activity.findViewById(R.id.documentBlockedContainer);
        documentBlockedAlertViewTitle = (TextView) documentBlockedAlertView.findViewById(R.id.titleDescriptionDocumentBlocked);
        documentBlockedAlertViewDescription = (TextView) documentBlockedAlertView.findViewById(R.id.subtitleDescriptionDocumentBlocked);
        documentBlockedAlertViewCallToAction = documentBlockedAlertView.findViewById(R.id.callToActionDocumentBlocked);
        documentSuccessIndicatorView = activity.findViewById(R.id.documentValidationSuccess);
        documentBlockedIndicatorView = activity.findViewById(R.id.documentValidationBlocked);
        documentWarningIndicatorView = activity.findViewById(R.id.documentValidationWarning);

        typeInput = identityDocumentTypeInput;
        numberInput = identityDocumentNumberInput;
        this.onValidateDocumentListener = onValidateDocumentListener;
        // A single watcher instance is shared by both inputs, so stopControlling can remove it
        // from each.
        textListener = new TextChangedWatcher() {
            @Override
            protected void onTextChanged() {
                updateDocumentValidationVisibility();
            }
        };
        documentValidationAlertView.setVisibility(View.GONE);
        documentBlockedAlertView.setVisibility(View.GONE);
        hideBlockedAlertAction = false;
    }


    /**
     * Each call registers the watcher on both inputs again, so startControlling is meant to be
     * paired with stopControlling.
     */
    private void setupListeners() {
        typeInput.addTextChangedListener(textListener);
        numberInput.addTextChangedListener(textListener);
        View actionableDocumentValidation = documentValidationAlertView.findViewById(R.id.actionableDocumentValidation);
        actionableDocumentValidation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onStartValidation();
            }
        });
        View actionableDocumentBlocked = documentBlockedAlertView.findViewById(R.id.actionableDocumentBlocked);
        actionableDocumentBlocked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onStartBlockedValidation();
            }
        });
    }

    private void onStartBlockedValidation() {
        onValidateDocumentListener.startBlockedValidation();
    }

    private void onStartValidation() {
        onValidateDocumentListener.startValidation();
    }

    /**
     * Blocked is checked first and wins over needs validation. With a null IdentityValidation,
     * isDocumentBlocked is false and shouldValidateDocument is true, so the validation views show.
     * A validated, unblocked number falls through and hides everything.
     */
    private void updateDocumentValidationVisibility() {
        if (isDocumentBlocked()) {
            showDocumentValidationBlockedViews();
        } else if (shouldValidateDocument()) {
            showDocumentValidationViews();
        } else {
            documentBlockedIndicatorView.setVisibility(View.GONE);
            documentSuccessIndicatorView.setVisibility(View.GONE);
            documentWarningIndicatorView.setVisibility(View.GONE);
            documentValidationAlertView.setVisibility(View.GONE);
            documentBlockedAlertView.setVisibility(View.GONE);
        }
    }

    private void showDocumentValidationViews() {
        documentSuccessIndicatorView.setVisibility(View.GONE);
        documentBlockedAlertView.setVisibility(View.GONE);
        documentBlockedIndicatorView.setVisibility(View.GONE);
        // Only emptiness decides. An empty number hides the validation alert, and any typed
        // character shows it.
        if (isDocumentNumberValidable()) {
            // Visibility changes only on a transition, while the title below is rebuilt on every
            // change to track the typed document type.
            if (documentValidationAlertView.getVisibility() == View.GONE) {
                documentValidationAlertView.setVisibility(View.VISIBLE);
                documentWarningIndicatorView.setVisibility(View.VISIBLE);
            }
            Context context = documentValidationAlertViewTitle.getContext();
            CharSequence title = context.getString(R.string.document_validation_alert_title_format, typeInput.getText());
            documentValidationAlertViewTitle.setText(title);
        } else {
            if (documentValidationAlertView.getVisibility() == View.VISIBLE) {
                documentValidationAlertView.setVisibility(View.GONE);
                documentWarningIndicatorView.setVisibility(View.GONE);
            }
        }
    }

    private void showDocumentValidationBlockedViews() {
        documentValidationAlertView.setVisibility(View.GONE);
        documentWarningIndicatorView.setVisibility(View.GONE);
        documentSuccessIndicatorView.setVisibility(View.GONE);
        documentBlockedAlertView.setVisibility(View.VISIBLE);
        documentBlockedIndicatorView.setVisibility(View.VISIBLE);
        // Reapplies the remembered choice, because re-entering the blocked state would otherwise
        // keep whatever description and call to action were last shown.
        if (hideBlockedAlertAction) {
            hideBlockedIdentityActions();
        } else {
            showBlockedIdentityActions();
        }
        Context context = documentBlockedAlertViewTitle.getContext();
        CharSequence title = context.getString(R.string.document_blocked_alert_title_format, typeInput.getText());
        documentBlockedAlertViewTitle.setText(title);
    }

    private boolean shouldValidateDocument() {
        IdentityValidation documentValidation = getDocumentValidation();
        String documentNumber = numberInput.getText().toString();
        // With no IdentityValidation, any number needs validation. Otherwise the number must be
        // neither validated nor blocked.
        return (documentValidation == null) || (!documentValidation.isDocumentValidated(documentNumber) && !documentValidation.isDocumentBlocked(documentNumber));
    }

    private boolean isDocumentBlocked() {
        IdentityValidation documentValidation = getDocumentValidation();
        String documentNumber = numberInput.getText().toString();
        return (documentValidation != null) && documentValidation.isDocumentBlocked(documentNumber);
    }

    /**
     * Asked on every re-render, so the listener must return the latest data.
     */
    private IdentityValidation getDocumentValidation() {
        return onValidateDocumentListener.getDocumentValidation();
    }

    private boolean isDocumentNumberValidable() {
        // A length check only, with no format rule; "1" already counts as validable.
        return numberInput.getText().length() > 0;
    }

    /**
     * Hides only the validation alert; the blocked alert and the indicators keep their current
     * state.
     */
    public void stopControlling() {
        documentValidationAlertView.setVisibility(View.GONE);
        typeInput.removeTextChangedListener(textListener);
        numberInput.removeTextChangedListener(textListener);
    }

    public void startControlling() {
        // Renders before attaching listeners, so the views match the current text even if no edit
        // follows.
        updateDocumentValidationVisibility();
        setupListeners();
    }

    /**
     * The watcher stays attached, so the next text change recomputes the state and can replace
     * this success look.
     */
    public void showAsValid() {
        documentBlockedAlertView.setVisibility(View.GONE);
        documentValidationAlertView.setVisibility(View.GONE);
        documentSuccessIndicatorView.setVisibility(View.VISIBLE);
        documentBlockedIndicatorView.setVisibility(View.GONE);
        documentWarningIndicatorView.setVisibility(View.GONE);
    }

    public void hideBlockedIdentityActions() {
        hideBlockedAlertAction = true;
        documentBlockedAlertViewCallToAction.setVisibility(View.GONE);
        documentBlockedAlertViewDescription.setText(R.string.document_blocked_alert_description_contact);
    }

    public void showBlockedIdentityActions() {
        hideBlockedAlertAction = false;
        documentBlockedAlertViewCallToAction.setVisibility(View.VISIBLE);
        documentBlockedAlertViewDescription.setText(R.string.document_blocked_alert_description);
    }

    /**
     * Detaches the watcher and then recomputes the views once from the current state; later edits
     * no longer update them.
     */
    public void disableFeature() {
        stopControlling();
        updateDocumentValidationVisibility();
    }

    public void removeListeners() {
        onValidateDocumentListener = null;
    }

    /**
     * Reduces TextWatcher to a single no-argument hook called from onTextChanged, leaving the
     * before and after callbacks empty.
     */
    private abstract static class TextChangedWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            onTextChanged();
        }

        protected abstract void onTextChanged();

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * The host starts the two validation flows and supplies the IdentityValidation that every
     * re-render reads.
     */
    public interface OnValidateDocumentListener {
        void startValidation();

        void startBlockedValidation();

        IdentityValidation getDocumentValidation();
    }

}
