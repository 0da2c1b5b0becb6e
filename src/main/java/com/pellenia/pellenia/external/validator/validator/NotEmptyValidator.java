/*
 * Rejects null, empty and blank text. Anything with a non-blank character passes, and failures
 * report the validator_empty message.
 */
package com.pellenia.pellenia.external.validator.validator;

import android.content.Context;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.external.validator.AbstractValidator;

/**
 * The text must hold something other than spaces.
 */
public class NotEmptyValidator extends AbstractValidator {

    public NotEmptyValidator(Context context) {
        super(context, R.string.validator_empty);
    }

    @Override
    public boolean isValid(String value) {
        return value != null && value.trim().length() > 0;
    }
}
