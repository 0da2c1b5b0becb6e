/*
 * Validates an area-code field and a number field as one phone entry. validate decides the
 * outcome: an optional phone left fully blank passes, a checked conditional checkbox passes, and
 * otherwise the pair passes only when PhoneUtils.checkoutPhone returns a non-empty string. isValid
 * then either clears both fields' error styling or marks the fields to blame and records which one
 * to report as the source view. Text watchers clear a field's marks whenever its text changes.
 */
package com.pellenia.pellenia.external.validator.custom;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.pellenia.pellenia.external.validator.AbstractValidate;
import com.pellenia.pellenia.utils.EditTextUtils;
import com.pellenia.pellenia.utils.PhoneUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.views.TooltipErrorInputLayoutWrapper;

public class PelleniaPhoneValidator extends AbstractValidate {

    private final Context context;
    private final EditText area;
    private final EditText number;
    /**
     * May be null. When it is present and checked, the phone checks are skipped and the entry
     * passes.
     */
    private final CheckBox conditional;
    private boolean isRequired;

    private TooltipErrorInputLayoutWrapper areaWrapper;
    private TooltipErrorInputLayoutWrapper numberWrapper;

    /**
     * Set only on a failing run and reset to null before each update, so a passing run reports no
     * source view.
     */
    private EditText viewWithError;

    public PelleniaPhoneValidator(Context context, EditText area, EditText number, String validMessage, CheckBox conditional, boolean isRequired) {
        super(validMessage);
        this.context = context;
        this.area = area;
        this.number = number;
        this.conditional = conditional;
        this.isRequired = isRequired;
        createRemoveErrorListener(area);
        createRemoveErrorListener(number);
    }

    private void createRemoveErrorListener(final TextView sourceView) {
        sourceView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                EditTextUtils.removeErrorLine(context, sourceView);
                // The error line is always removed from the edited field, and the identity checks
                // choose which wrapper to clear. Editing the area therefore leaves the number's
                // marks in place.
                if (number == sourceView) {
                    removeNumberErrorViews();
                }
                if (area == sourceView) {
                    removeAreaErrorViews();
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
        viewWithError = null;
        if(valid) {
            showValidViews();
        } else {
            showErrorViews();
        }
    }

    private void showValidViews() {
        removeAreaErrorViews();
        removeNumberErrorViews();
    }

    private void removeNumberErrorViews() {
        EditTextUtils.removeErrorLine(context, number);
        if (numberWrapper != null) {
            numberWrapper.removeError();
        }
    }

    private void removeAreaErrorViews() {
        EditTextUtils.removeErrorLine(context, area);
        if (areaWrapper != null) {
            areaWrapper.removeError();
        }
    }

    private void showAreaErrorViews() {
        EditTextUtils.showErrorLine(context, area);
        if (areaWrapper != null) {
            areaWrapper.showError();
        }
    }

    private void showNumberErrorViews() {
        EditTextUtils.showErrorLine(context, number);
        if (numberWrapper != null) {
            numberWrapper.showError();
        }
    }

    private void showErrorViews() {
        boolean hasArea = StringUtils.isNotEmpty(area.getText().toString());
        boolean hasNumber = StringUtils.isNotEmpty(number.getText().toString());
        // With a number but no area, the area is blamed. With an area but no number, the number is
        // blamed. When both are filled, meaning checkoutPhone rejected them, or both are empty,
        // both fields are marked and the area is reported.
        if (hasNumber && !hasArea) {
            showAreaErrorViews();
            removeNumberErrorViews();
            viewWithError = area;
        } else if (!hasNumber && hasArea) {
            showNumberErrorViews();
            removeAreaErrorViews();
            viewWithError = number;
        } else {
            showNumberErrorViews();
            showAreaErrorViews();
            viewWithError = area;
        }
    }

    private boolean validate() {
        // The blank shortcut applies only when the phone is optional and both fields are empty; a
        // half-filled optional phone still goes to checkoutPhone. A required blank phone passes
        // only if the checkbox is checked.
        if(!isRequired && StringUtils.isEmpty(area.getText().toString()) && StringUtils.isEmpty(number.getText().toString())) {
            return true;
        }
        if(conditional != null && conditional.isChecked()) {
            return true;
        }
        // The outcome rests entirely on whether checkoutPhone returns a non-empty string for the
        // two texts.
        final String completePhone = PhoneUtils.checkoutPhone(area.getText().toString(), number.getText().toString());
        return StringUtils.isNotEmpty(completePhone);
    }

    /**
     * Either wrapper may be null; the show and remove helpers skip a missing one.
     */
    public void setTooltipErrorWrappers(TooltipErrorInputLayoutWrapper areaWrapper, TooltipErrorInputLayoutWrapper numberWrapper) {
        this.areaWrapper = areaWrapper;
        this.numberWrapper = numberWrapper;
    }

}
