package com.pellenia.pellenia.external.validator;

/**
 * A validator could not check its input.
 */
public class ValidatorException extends Exception {

    public ValidatorException(String message) {
        super(message);
    }
}
