package com.pellenia.pellenia.myaccount.models;

/**
 * Kinds of sign-in an account can use: password-based, token-based, or unknown.
 */
public enum SignInAccountType {
    UNKNOWN,
    PASSWORD_BASED,
    TOKEN_BASED;
}
