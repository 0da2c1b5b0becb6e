package com.pellenia.pellenia.external.validator;

import android.view.View;

/**
 * One check of a form, run by FormValidator. The message names what failed (it is tracked); the
 * source view is where the form scrolls to when this check fails.
 */
public abstract class AbstractValidate {

    private final String mMessage;

    public AbstractValidate(String message) {
        mMessage = message;
    }

    public abstract boolean isValid();

    public View getSourceView() {
        return null;
    }

    public String getMessage() {
        return mMessage;
    }
}
