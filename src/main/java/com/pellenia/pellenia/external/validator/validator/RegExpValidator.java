/*
 * Matches the whole untrimmed text against the pattern set by setPattern. Without a pattern,
 * isValid throws ValidatorException instead of answering.
 */
package com.pellenia.pellenia.external.validator.validator;

import android.content.Context;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.external.validator.AbstractValidator;
import com.pellenia.pellenia.external.validator.ValidatorException;

import java.util.regex.Pattern;

/**
 * The whole text must match the pattern given with setPattern.
 */
public class RegExpValidator extends AbstractValidator {

    private Pattern mPattern;

    public RegExpValidator(Context context) {
        super(context, R.string.validator_regexp);
    }

    public void setPattern(String pattern) {
        // The pattern is compiled at once, so a malformed pattern throws PatternSyntaxException
        // here. Each call replaces the previous pattern.
        mPattern = Pattern.compile(pattern);
    }

    @Override
    public boolean isValid(String value) throws ValidatorException {
        if (mPattern == null) {
            throw new ValidatorException("No pattern set");
        }
        return value != null && mPattern.matcher(value).matches();
    }
}
