/*
 * Accepts a string whose character count falls in an inclusive minimum–maximum range. A null
 * string always fails.
 */
package com.pellenia.pellenia.external.validator.custom;

import android.content.Context;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.external.validator.AbstractValidator;

public class LengthValidator extends AbstractValidator {

    private static final int DEFAULT_ERROR_MESSAGE_RESOURCE = R.string.validator_range;

    private final double minLength;
    private final double maxLength;

    public LengthValidator(Context context, double minLength, double maxLength) {
        super(context, DEFAULT_ERROR_MESSAGE_RESOURCE);

        this.minLength = minLength;
        this.maxLength = maxLength;
    }

    @Override
    public boolean isValid(String s) {
        boolean valid = false;
        if (s != null) {
            double length = s.length();
            // Both bounds are inclusive: with min 2 and max 4, "ab" and "abcd" pass, while "a" and
            // "abcde" fail. Because the comparison uses doubles, a max of 4.5 behaves like 4.
            if (minLength <= length && length <= maxLength) {
                valid = true;
            }
        }
        return valid;
    }

}
