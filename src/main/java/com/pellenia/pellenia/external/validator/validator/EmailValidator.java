/*
 * Accepts text that, after trimming, is a local part of letters, digits and ._%+'- characters,
 * then @, then dotted labels ending in a label of at least two letters.
 */
package com.pellenia.pellenia.external.validator.validator;

import android.content.Context;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.external.validator.AbstractValidator;

import java.util.regex.Pattern;

/**
 * The text must be an e-mail address, e.g. "ana@correo.com.ar".
 */
public class EmailValidator extends AbstractValidator {

    private static final Pattern EMAIL_PATTERN =
            Pattern.compile("^[A-Za-z0-9._%+'-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    public EmailValidator(Context context) {
        super(context, R.string.validator_email);
    }

    @Override
    public boolean isValid(String value) {
        return value != null && EMAIL_PATTERN.matcher(value.trim()).matches();
    }
}
