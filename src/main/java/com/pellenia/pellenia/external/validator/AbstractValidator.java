package com.pellenia.pellenia.external.validator;

import android.content.Context;

import com.pellenia.pellenia.R;

/**
 * One rule a field's text must follow (not empty, an e-mail, a pattern...), with the message that
 * tells what is wrong.
 */
public abstract class AbstractValidator {

    private static final int DEFAULT_ERROR_MESSAGE_RESOURCE = R.string.validator_invalid;

    protected final Context mContext;
    private final int mErrorMessageResource;

    public AbstractValidator(Context context) {
        this(context, DEFAULT_ERROR_MESSAGE_RESOURCE);
    }

    public AbstractValidator(Context context, int errorMessageResource) {
        mContext = context;
        mErrorMessageResource = errorMessageResource;
    }

    /**
     * Whether the text follows the rule.
     */
    public abstract boolean isValid(String value) throws ValidatorException;

    public String getMessage() {
        return mContext.getString(mErrorMessageResource);
    }
}
