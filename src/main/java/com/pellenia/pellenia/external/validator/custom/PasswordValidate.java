/*
 * Validates a password field together with its confirmation field and styles both according to the
 * outcome. isValid computes the result, and updateErrorViews then either clears both fields' error
 * lines and wrappers or chooses which fields to mark. It also records which field to report as the
 * source view. Text watchers added in the constructor clear a field's marks as soon as its text
 * changes, so marks last only until the next edit. Tooltip wrappers are optional, can be set after
 * construction, and are null-checked wherever they are used.
 */
package com.pellenia.pellenia.external.validator.custom;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pellenia.pellenia.external.validator.AbstractValidate;
import com.pellenia.pellenia.utils.EditTextUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.views.TooltipErrorInputLayoutWrapper;

public class PasswordValidate extends AbstractValidate {

    /**
     * Measured on the password field only; the confirmation must match it exactly anyway.
     */
    private static final int MIN_PASSWORD_LENGTH = 6;

    private final Context context;
    private final EditText password;
    private final EditText passwordConfirm;

    private TooltipErrorInputLayoutWrapper passwordWrapper;
    private TooltipErrorInputLayoutWrapper passwordConfirmWrapper;

    /**
     * Reset to null at the start of every update, so after a passing run getSourceView returns
     * null.
     */
    private EditText viewWithError;

    public PasswordValidate(Context context, EditText password, EditText passwordConfirm, String validMessage) {
        super(validMessage);
        this.context = context;
        this.password = password;
        this.passwordConfirm = passwordConfirm;
        // These watchers stay on the fields for as long as the fields exist, and each new instance
        // adds its own pair.
        createRemoveErrorListener(password);
        createRemoveErrorListener(passwordConfirm);
    }

    private void createRemoveErrorListener(final TextView sourceView) {
        sourceView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // The error line is always removed from the edited field. The identity checks then
                // pick which wrapper to clear, so the other field keeps its marks.
                EditTextUtils.removeErrorLine(context, sourceView);
                if (password == sourceView) {
                    removePasswordErrorViews();
                }
                if (passwordConfirm == sourceView) {
                    removeConfirmationErrorViews();
                }
            }
        });
    }

    @Override
    public boolean isValid() {
        boolean valid = validate();
        updateErrorViews(valid);
        return valid;
    }

    @Override
    public View getSourceView() {
        return viewWithError;
    }

    private void updateErrorViews(boolean valid) {
        // Cleared before branching so a field blamed in an earlier run is not reported after a
        // later pass.
        viewWithError = null;
        if(valid) {
            showValidViews();
        } else {
            showErrorViews();
        }
    }

    private void showValidViews() {
        removePasswordErrorViews();
        removeConfirmationErrorViews();
    }

    private void removeConfirmationErrorViews() {
        EditTextUtils.removeErrorLine(context, passwordConfirm);
        if (passwordConfirmWrapper != null) {
            passwordConfirmWrapper.removeError();
        }
    }

    private void removePasswordErrorViews() {
        EditTextUtils.removeErrorLine(context, password);
        if (passwordWrapper != null) {
            passwordWrapper.removeError();
        }
    }

    private void showConfirmationErrorViews() {
        EditTextUtils.showErrorLine(context, passwordConfirm);
        if (passwordConfirmWrapper != null) {
            passwordConfirmWrapper.showError();
        }
    }

    private void showPasswordErrorViews() {
        EditTextUtils.showErrorLine(context, password);
        if (passwordWrapper != null) {
            passwordWrapper.showError();
        }
    }

    private void showErrorViews() {
        boolean hasPassword = StringUtils.isNotEmpty(password.getText().toString());
        boolean hasConfirmation = StringUtils.isNotEmpty(passwordConfirm.getText().toString());
        // Blames the empty field when only one is filled. For example, an empty password with a
        // filled confirmation marks the password and clears the confirmation. When both are empty,
        // both are marked and the password is reported.
        if (hasConfirmation && !hasPassword) {
            showPasswordErrorViews();
            removeConfirmationErrorViews();
            viewWithError = password;
        } else if (!hasConfirmation && hasPassword) {
            showConfirmationErrorViews();
            removePasswordErrorViews();
            viewWithError = passwordConfirm;
        } else if (hasConfirmation && hasPassword) {
            // Equal non-empty texts can only have failed on length, for example "abc" and "abc" at
            // 3 characters below 6, so the password is blamed. When the texts differ, only the
            // confirmation is newly marked and the password's existing marks are left as they are.
            // The password is reported in both cases.
            if (password.getText().toString().equals(passwordConfirm.getText().toString())) {
                showPasswordErrorViews();
                removeConfirmationErrorViews();
            } else {
                showConfirmationErrorViews();
            }
            viewWithError = password;
        } else { // (!hasConfirmation && !hasPassword)
            showPasswordErrorViews();
            showConfirmationErrorViews();
            viewWithError = password;
        }
    }

    /**
     * Checks run in order: both fields non-empty, password at least 6 characters, then an exact
     * case-sensitive match. For example, "secret" and "secret" pass, while "secret" and "Secret"
     * fail on the match.
     */
    private boolean validate() {
        return StringUtils.isNotEmpty(password.getText().toString())
            && StringUtils.isNotEmpty(passwordConfirm.getText().toString())
            && password.getText().length() >= MIN_PASSWORD_LENGTH
            && password.getText().toString().equals(passwordConfirm.getText().toString());
    }

    /**
     * Either wrapper may be null. The show and remove helpers skip a missing one and only draw the
     * error line.
     */
    public void setTooltipErrorWrappers(TooltipErrorInputLayoutWrapper passwordWrapper, TooltipErrorInputLayoutWrapper passwordConfirmWrapper) {
        this.passwordWrapper = passwordWrapper;
        this.passwordConfirmWrapper = passwordConfirmWrapper;
    }

}
