/*
 * Checks a document-type field, a document-number field and a pair of gender radio buttons
 * together. Each failed rule is reported through a Listener callback rather than by touching views
 * directly. isValid first clears earlier errors through the listener and then runs every rule
 * without stopping at the first failure, so several errors can be shown in one pass. The type
 * field is always reported as the source view.
 */
package com.pellenia.pellenia.external.validator.custom;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.pellenia.pellenia.external.validator.AbstractValidate;
import com.pellenia.pellenia.utils.StringUtils;

public class DocumentValidate extends AbstractValidate {

    /**
     * isValid calls clearDocumentErrors first on every pass, and then one show method for each
     * rule that fails. The same method can be called twice in one pass.
     */
    interface Listener {

        void clearDocumentErrors();

        void showDocumentTypeRequiredError();

        void showDocumentNumberRequiredError();

        void showGenderRequiredError();

        void showDocumentNumberLengthError();

        void showIncompatibleDocumentTypeAndGenderError();

    }

    private static final String DOCUMENT_TYPE_LC = "LC";
    private static final String DOCUMENT_TYPE_LE = "LE";

    /**
     * Applies only when the type equals LC or LE, ignoring case. For example, "lc" with an
     * 8-character number fails this rule, while the same type with a 7-character number passes.
     */
    private static final int MAX_DOCUMENT_NUMBER_LENGTH_FOR_LC_LE = 7;

    private final EditText documentTypeText;
    private final EditText documentNumberText;
    private final RadioButton maleRadioButton;
    private final RadioButton femaleRadioButton;

    private final Listener listener;

    public DocumentValidate(EditText documentTypeText, EditText documentNumberText,
                            RadioButton maleRadioButton, RadioButton femaleRadioButton, String message,
                            Listener listener) {

        super(message);
        this.documentTypeText = documentTypeText;
        this.documentNumberText = documentNumberText;
        this.maleRadioButton = maleRadioButton;
        this.femaleRadioButton = femaleRadioButton;

        this.listener = listener;
    }

    @Override
    public View getSourceView() {
        return documentTypeText;
    }

    @Override
    public boolean isValid() {

        String documentType = documentTypeText.getText().toString();
        String documentNumber = documentNumberText.getText().toString();
        boolean maleSelected = maleRadioButton.isChecked();
        boolean femaleSelected = femaleRadioButton.isChecked();

        // Clearing before the checks means an error from an earlier pass disappears once its rule
        // passes.
        listener.clearDocumentErrors();

        boolean valid = true;

        if(StringUtils.isEmpty(documentType)) {
            listener.showDocumentTypeRequiredError();
            valid = false;
        }
        if(StringUtils.isEmpty(documentNumber)) {
            listener.showDocumentNumberRequiredError();
            valid = false;
        }
        if (!maleSelected && !femaleSelected) {
            listener.showGenderRequiredError();
            valid = false;
        }
        // An empty number has length 0, so this rule never fires together with the number-required
        // error. An empty type matches neither constant, so it never fires with the type-required
        // error either.
        if ((DOCUMENT_TYPE_LC.equalsIgnoreCase(documentType) || DOCUMENT_TYPE_LE.equalsIgnoreCase(documentType))
                && documentNumber.length() > MAX_DOCUMENT_NUMBER_LENGTH_FOR_LC_LE) {
            listener.showDocumentNumberLengthError();
            valid = false;
        }
        // An LC type with male selected and an LE type with female selected raise the same
        // incompatibility error. With neither radio checked, only the gender-required rule
        // applies.
        if(DOCUMENT_TYPE_LC.equalsIgnoreCase(documentType) && maleSelected) {
            listener.showIncompatibleDocumentTypeAndGenderError();
            valid = false;
        }
        if(DOCUMENT_TYPE_LE.equalsIgnoreCase(documentType) && femaleSelected) {
            listener.showIncompatibleDocumentTypeAndGenderError();
            valid = false;
        }

        return valid;
    }

}
