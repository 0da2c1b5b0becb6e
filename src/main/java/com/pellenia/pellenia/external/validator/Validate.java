/*
 * Ties a TextView to a list of text rules. isValid runs the rules in order and stops at the first
 * refusal or ValidatorException, then draws or clears the error mark. The mark goes to the
 * ErrorDrawer when one is set, otherwise to the EditTextUtils error line, and the optional tooltip
 * wrapper follows in both cases. Any text change clears the mark again.
 */
package com.pellenia.pellenia.external.validator;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.pellenia.pellenia.utils.EditTextUtils;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.views.TooltipErrorInputLayoutWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks one text field against its validators. A failing field is marked (error line, or the
 * given ErrorDrawer, and its tooltip wrapper); editing the field removes the mark.
 */
public class Validate extends AbstractValidate {

    private static final String LOG_TAG = Validate.class.getSimpleName();

    private final Context mContext;
    private final TextView mSourceView;
    private final List<AbstractValidator> mValidators = new ArrayList<>();
    private TooltipErrorInputLayoutWrapper mTooltipErrorWrapper;
    private ErrorDrawer mErrorDrawer;

    public Validate(Context context, TextView sourceView, String message) {
        super(message);
        mContext = context;
        mSourceView = sourceView;
        // afterTextChanged fires on every change, including setText from code, so a programmatic
        // update also removes a shown error.
        mSourceView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                removeError();
            }
        });
    }

    public void addValidator(AbstractValidator validator) {
        mValidators.add(validator);
    }

    public void setTooltipErrorWrapper(TooltipErrorInputLayoutWrapper tooltipErrorWrapper) {
        mTooltipErrorWrapper = tooltipErrorWrapper;
    }

    public void setErrorDrawer(ErrorDrawer errorDrawer) {
        mErrorDrawer = errorDrawer;
    }

    /**
     * Valid when every validator accepts the text; the field is marked or unmarked accordingly.
     */
    @Override
    public boolean isValid() {
        // Reads the text at call time. With no validators the field counts as valid and its mark
        // is cleared.
        String text = mSourceView.getText().toString();
        boolean valid = true;
        for (AbstractValidator validator : mValidators) {
            try {
                if (!validator.isValid(text)) {
                    valid = false;
                    break;
                }
            } catch (ValidatorException exception) {
                // A validator that cannot check, such as a RegExpValidator without a pattern, is
                // logged and counts as a failure; the exception is not passed on.
                Logger.w(LOG_TAG, "Validator failed: " + exception.getMessage());
                valid = false;
                break;
            }
        }
        if (valid) {
            removeError();
        } else {
            showError();
        }
        return valid;
    }

    @Override
    public View getSourceView() {
        return mSourceView;
    }

    private void showError() {
        // removeError takes the same branch as this method. If the drawer is set or changed after
        // an error is shown, the removal goes to a different target than the one that drew it.
        if (mErrorDrawer != null) {
            mErrorDrawer.showError(mContext, mSourceView);
        } else {
            EditTextUtils.showErrorLine(mContext, mSourceView);
        }
        if (mTooltipErrorWrapper != null) {
            mTooltipErrorWrapper.showError();
        }
    }

    public void removeError() {
        if (mErrorDrawer != null) {
            mErrorDrawer.removeError(mContext, mSourceView);
        } else {
            EditTextUtils.removeErrorLine(mContext, mSourceView);
        }
        if (mTooltipErrorWrapper != null) {
            mTooltipErrorWrapper.removeError();
        }
    }

    /**
     * Draws and removes the mark of a failing field.
     */
    public interface ErrorDrawer {
        void showError(Context context, TextView textView);

        void removeError(Context context, TextView textView);
    }
}
