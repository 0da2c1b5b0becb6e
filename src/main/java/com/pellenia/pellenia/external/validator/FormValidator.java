package com.pellenia.pellenia.external.validator;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The checks of one form. validate() runs all of them (so every failing field is marked) and keeps
 * the messages of the failed ones and the view of the first failed one.
 */
public class FormValidator {

    private final List<AbstractValidate> mValidates = new ArrayList<>();
    private final List<String> mLastErrors = new ArrayList<>();
    private View mFirstViewWithError;

    public void addValidates(AbstractValidate... validates) {
        mValidates.addAll(Arrays.asList(validates));
    }

    public void removeAllValidates() {
        mValidates.clear();
    }

    public boolean validate() {
        mLastErrors.clear();
        mFirstViewWithError = null;
        boolean valid = true;
        for (AbstractValidate validate : mValidates) {
            if (!validate.isValid()) {
                if (valid) {
                    mFirstViewWithError = validate.getSourceView();
                }
                valid = false;
                mLastErrors.add(validate.getMessage());
            }
        }
        return valid;
    }

    /**
     * The messages of the checks that failed in the last validate().
     */
    public List<String> getLastErrors() {
        return new ArrayList<>(mLastErrors);
    }

    /**
     * The view of the first check that failed in the last validate(), or null.
     */
    public View getFirstViewWithError() {
        return mFirstViewWithError;
    }
}
