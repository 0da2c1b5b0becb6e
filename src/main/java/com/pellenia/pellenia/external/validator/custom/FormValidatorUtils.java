/*
 * Static helpers that build a field validation, attach the tooltip error wrapper found around its
 * EditText, and register it on a FormValidator. The TextInputLayout overloads unwrap the layout's
 * EditText and delegate. The EditText overloads pair a Validate or ConditionalValidate with one
 * AbstractValidator and pass through addValidation. Phone and password helpers instead build
 * validators that span two fields and give them one wrapper per field. Every add method that
 * returns a Validate returns null and registers nothing when the context is null or, for layout
 * overloads, the layout holds no EditText.
 */
package com.pellenia.pellenia.external.validator.custom;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.external.validator.AbstractValidate;
import com.pellenia.pellenia.external.validator.AbstractValidator;
import com.pellenia.pellenia.external.validator.FormValidator;
import com.pellenia.pellenia.external.validator.Validate;
import com.pellenia.pellenia.external.validator.validator.EmailValidator;
import com.pellenia.pellenia.external.validator.validator.NotEmptyValidator;
import com.pellenia.pellenia.external.validator.validator.RegExpValidator;
import com.pellenia.pellenia.utils.EditTextUtils;
import com.pellenia.pellenia.views.TooltipErrorInputLayoutWrapper;

public class FormValidatorUtils {

    /**
     * Throwing here makes any instantiation fail with an AssertionError, including one made
     * through reflection.
     */
    private FormValidatorUtils() {
        throw new AssertionError(getClass().toString() + " cannot be instantiated.");
    }

    public static Validate addLengthValidator(Context context, FormValidator formValidator, TextInputLayout textInputLayout, String validMessage, int min, int max) {
        // The layout itself is dereferenced without a check, so it must not be null. Only a
        // missing EditText leads to the null return.
        if(context != null && textInputLayout.getEditText() != null) {
            return addLengthValidator(context, formValidator, textInputLayout.getEditText(), validMessage, min, max);
        }
        return null;
    }

    public static Validate addNotEmptyValidator(Context context, FormValidator formValidator, TextInputLayout textInputLayout, String validMessage) {
        if(context != null && textInputLayout.getEditText() != null) {
            return addNotEmptyValidator(context, formValidator, textInputLayout.getEditText(), validMessage);
        }
        return null;
    }

    public static Validate addZipValidator(Context context, FormValidator formValidator, TextInputLayout textInputLayout, String validMessage) {
        if(context != null && textInputLayout.getEditText() != null) {
            return addZipValidator(context, formValidator, textInputLayout.getEditText(), validMessage);
        }
        return null;
    }

    /**
     * Same as the layout overload, but the EditText is used directly. Only the context is checked.
     */
    public static Validate addZipValidator(Context context, FormValidator formValidator, EditText editText, String validMessage) {
        if(context != null) {
            return addValidation(formValidator, new Validate(context, editText, validMessage), getZipValidator(context), editText);
        }
        return null;
    }

    /**
     * Builds a new RegExpValidator on each call. The anchored pattern accepts exactly one letter,
     * four digits and three letters; one letter and four digits; or four digits alone. For
     * example, "B1234XYZ", "B1234" and "1234" match, while "B12" and "1234X" do not.
     */
    private static AbstractValidator getZipValidator(Context context) {
        RegExpValidator validatorZipAlpha = new RegExpValidator(context);
        validatorZipAlpha.setPattern("^([a-zA-Z]{1}\\d{4}[a-zA-Z]{3}|[a-zA-Z]{1}\\d{4}|\\d{4})$");
        return validatorZipAlpha;
    }

    /**
     * The int bounds widen to the double bounds of LengthValidator, and both are inclusive. For
     * example, min 2 and max 4 accept 2 to 4 characters.
     */
    public static Validate addLengthValidator(Context context, FormValidator formValidator, EditText editText, String validMessage, int min, int max) {
        if(context != null) {
            return addValidation(formValidator, new Validate(context, editText, validMessage), new LengthValidator(context, min, max), editText);
        }
        return null;
    }

    public static Validate addNotEmptyValidator(Context context, FormValidator formValidator, EditText editText, String validMessage) {
        if(context != null) {
            return addValidation(formValidator, new Validate(context, editText, validMessage), new NotEmptyValidator(context), editText);
        }
        return null;
    }

    public static Validate addEmailValidator(Context context, FormValidator formValidator, TextInputLayout textInputLayout, String validMessage) {
        if(context != null && textInputLayout.getEditText() != null) {
            return addEmailValidator(context, formValidator, textInputLayout.getEditText(), validMessage);
        }
        return null;
    }

    public static Validate addEmailValidator(Context context, FormValidator formValidator, EditText editText, String validMessage) {
        if(context != null) {
            return addValidation(formValidator, new Validate(context, editText, validMessage), new EmailValidator(context), editText);
        }
        return null;
    }

    /**
     * The condition reads the checkbox each time validation runs, not when the validator is
     * registered. While the box is checked the field always passes; while unchecked it must be
     * non-empty.
     */
    public static Validate addConditionalNotEmptyValidator(Context context, FormValidator formValidator, final CheckBox conditional, TextInputLayout textInputLayout, String validMessage) {
        if (context != null && textInputLayout.getEditText() != null) {
            return addValidation(formValidator, new ConditionalValidate(context, new ConditionalValidate.Conditional() {
                public boolean shouldValidate() {
                    return !conditional.isChecked();
                }
            }, textInputLayout.getEditText(), validMessage), new NotEmptyValidator(context), textInputLayout.getEditText());
        }
        return null;
    }

    /**
     * Works the same way as the conditional not-empty helper: a checked box skips the zip pattern,
     * and an unchecked box enforces it.
     */
    public static Validate addConditionalZipValidator(Context context, FormValidator formValidator, final CheckBox conditional, TextInputLayout textInputLayout, String validMessage) {
        if(context != null && textInputLayout.getEditText() != null) {
            return addValidation(formValidator, new ConditionalValidate(context, new ConditionalValidate.Conditional() {
                public boolean shouldValidate() {
                    return !conditional.isChecked();
                }
            }, textInputLayout.getEditText(), validMessage), getZipValidator(context), textInputLayout.getEditText());
        }
        return null;
    }

    /**
     * Takes a caller-supplied condition instead of a checkbox. The not-empty check runs only when
     * that condition's shouldValidate returns true.
     */
    public static Validate addConditionalNotEmptyValidator(Context context, FormValidator formValidator, ConditionalValidate.Conditional conditionalValidator, EditText editText, String validMessage) {
        if(context != null) {
            return addValidation(formValidator, new ConditionalValidate(context, conditionalValidator, editText, validMessage), new NotEmptyValidator(context), editText);
        }
        return null;
    }

    /**
     * Lets the caller supply any AbstractValidator, registered unconditionally on the given field.
     */
    public static Validate addValidator(Context context, FormValidator formValidator, AbstractValidator validator, EditText editText, String validMessage) {
        if(context != null) {
            return addValidation(formValidator, new Validate(context, editText, validMessage), validator, editText);
        }
        return null;
    }

    /**
     * Common path for the single-field helpers. The wrapper is set and the validator added before
     * the Validate is registered, so it is fully configured when the FormValidator receives it.
     * The wrapper may be null when no matching layout is found.
     */
    private static Validate addValidation(FormValidator formValidator, Validate validate, AbstractValidator validator, EditText editText) {
        TooltipErrorInputLayoutWrapper tooltipErrorInputWrapper = findTooltipErrorInputWrapper(editText);
        validate.setTooltipErrorWrapper(tooltipErrorInputWrapper);
        validate.addValidator(validator);
        formValidator.addValidates(validate);
        return validate;
    }

    /**
     * Only the immediate parent of the nearest enclosing TextInputLayout is examined. A wrapper
     * placed higher up, or a field with no TextInputLayout ancestor, yields null.
     */
    private static TooltipErrorInputLayoutWrapper findTooltipErrorInputWrapper(EditText editText) {
        TextInputLayout textInputLayout = findTextInputLayout(editText);
        if (textInputLayout != null && textInputLayout.getParent() instanceof TooltipErrorInputLayoutWrapper) {
            return (TooltipErrorInputLayoutWrapper) textInputLayout.getParent();
        }
        return null;
    }

    /**
     * Walks up the view tree until it finds a TextInputLayout parent. Returns null once it reaches
     * the root, whose parent is null or not a view group.
     */
    private static TextInputLayout findTextInputLayout(View view) {
        // The search starts at the parent, so the starting view is never returned itself, even if
        // it is a TextInputLayout.
        if (view.getParent() instanceof TextInputLayout) {
            return (TextInputLayout) view.getParent();
        }
        if (view.getParent() instanceof ViewGroup) {
            return findTextInputLayout((ViewGroup)view.getParent());
        }
        return null;
    }

    /**
     * Registers a required phone check with no checkbox that could skip it.
     */
    public static void addPhoneValidator(Context context, FormValidator formValidator, EditText phoneAreaEditText, EditText phoneEditText, String validMessage) {
        addPhoneValidator(context, formValidator, phoneAreaEditText, phoneEditText, validMessage, null);
    }

    public static void addPhoneValidator(Context context, FormValidator formValidator, EditText phoneAreaEditText, EditText phoneEditText, String validMessage, CheckBox conditional) {
        doAddPhoneValidator(context, formValidator, phoneAreaEditText, phoneEditText, validMessage, conditional, true);
    }

    /**
     * Not required, so an area and number that are both left empty pass. Any input at all is still
     * checked.
     */
    public static void addNotRequiredPhoneValidator(Context context, FormValidator formValidator, EditText phoneAreaEditText, EditText phoneEditText, String validMessage) {
        doAddPhoneValidator(context, formValidator, phoneAreaEditText, phoneEditText, validMessage, null, false);
    }

    /**
     * Both wrappers are looked up before construction. Building PelleniaPhoneValidator attaches
     * text watchers to both fields, so each call adds another pair of watchers.
     */
    private static void doAddPhoneValidator(Context context, FormValidator formValidator, EditText phoneAreaEditText, EditText phoneEditText, String validMessage, CheckBox conditional, boolean required) {
        TooltipErrorInputLayoutWrapper areaTooltip = findTooltipErrorInputWrapper(phoneAreaEditText);
        TooltipErrorInputLayoutWrapper numberTooltip = findTooltipErrorInputWrapper(phoneEditText);
        PelleniaPhoneValidator pelleniaPhoneValidator = new PelleniaPhoneValidator(context, phoneAreaEditText, phoneEditText, validMessage, conditional, required);
        pelleniaPhoneValidator.setTooltipErrorWrappers(areaTooltip, numberTooltip);
        formValidator.addValidates(pelleniaPhoneValidator);
    }

    /**
     * Building PasswordValidate attaches text watchers to both fields, so calling this twice for
     * the same fields registers two pairs of watchers. The context is passed on without a null
     * check.
     */
    public static void addPasswordValidator(Context context, FormValidator formValidator, EditText password, EditText passwordConfirm, String validMessage) {
        TooltipErrorInputLayoutWrapper passwordTooltip = findTooltipErrorInputWrapper(password);
        TooltipErrorInputLayoutWrapper passwordConfirmTooltip = findTooltipErrorInputWrapper(passwordConfirm);
        PasswordValidate passwordValidate = new PasswordValidate(context, password, passwordConfirm, validMessage);
        passwordValidate.setTooltipErrorWrappers(passwordTooltip, passwordConfirmTooltip);
        formValidator.addValidates(passwordValidate);
    }

    /**
     * Receives the result of every run of the single-option check.
     */
    public interface OnOptionValidateListener {
        void onOptionValidate(boolean valid);
    }

    /**
     * The option group passes when either radio is checked. The listener must not be null; it is
     * called on every isValid run with the result before that result is returned. The group view,
     * not a radio button, is reported as the source view.
     */
    public static void addSingleOptionValidator(FormValidator formValidator, final OnOptionValidateListener listener,
    		final View optionGroup, final RadioButton option1, final RadioButton option2, String validMessage) {

        formValidator.addValidates(new AbstractValidate(validMessage) {
            @Override
            public boolean isValid() {
                boolean valid = option1.isChecked() || option2.isChecked();
                listener.onOptionValidate(valid);
                return valid;
            }

            @Override
            public View getSourceView() {
                return optionGroup;
            }

        });
    }

    /**
     * Only clearing is delegated to the caller. All error styling is applied by the adapter in
     * addDocumentValidator.
     */
    public interface OnDocumentValidateListener {

        void clearDocumentErrors();

    }

    /**
     * Adapts DocumentValidate.Listener to views. Type errors draw an error line under the type
     * field. Number errors draw the line and show the given wrapper. Gender errors tint both radio
     * buttons red80. Undoing these marks is left to the caller's clearDocumentErrors, which runs
     * first on every validation.
     */
    public static void addDocumentValidator(
            FormValidator formValidator, final EditText documentTypeText, final EditText documentNumberText,
            final TooltipErrorInputLayoutWrapper documentNumberErrorWrapper,
            final RadioButton maleRadioButton, final RadioButton femaleRadioButton,
            String validMessage, final OnDocumentValidateListener listener) {

        formValidator.addValidates(new DocumentValidate(
                documentTypeText, documentNumberText,
                maleRadioButton, femaleRadioButton,
                validMessage,
                new DocumentValidate.Listener() {

            @Override
            public void clearDocumentErrors() {
                listener.clearDocumentErrors();
            }

            @Override
            public void showDocumentTypeRequiredError() {
                EditTextUtils.showErrorLine(documentTypeText);
            }

            @Override
            public void showDocumentNumberRequiredError() {
                EditTextUtils.showErrorLine(documentNumberText);
                // documentNumberErrorWrapper is dereferenced without a check, so it must be
                // non-null whenever the number is empty or too long.
                documentNumberErrorWrapper.showError();
            }

            @Override
            public void showGenderRequiredError() {
                showGenderError();
            }

            @Override
            public void showDocumentNumberLengthError() {
                EditTextUtils.showErrorLine(documentNumberText);
                documentNumberErrorWrapper.showError();
            }

            // An incompatible pairing marks the type field and both radio buttons but leaves the
            // number field untouched.
            @Override
            public void showIncompatibleDocumentTypeAndGenderError() {
                EditTextUtils.showErrorLine(documentTypeText);
                showGenderError();
            }

            // Both buttons are tinted whichever one is selected, so the pair reads as one faulty
            // choice.
            private void showGenderError() {
                maleRadioButton.setTextColor(ContextCompat.getColor(maleRadioButton.getContext(), R.color.red80));
                femaleRadioButton.setTextColor(ContextCompat.getColor(femaleRadioButton.getContext(), R.color.red80));
            }

        }));
    }

}
