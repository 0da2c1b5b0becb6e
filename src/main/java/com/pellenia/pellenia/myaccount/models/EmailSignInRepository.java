/*
 * Holds two integer priority constants in a holder class that cannot be instantiated; the private
 * constructor throws if it is ever reached.
 */
package com.pellenia.pellenia.myaccount.models;

public class EmailSignInRepository {

    public static final int PRIORITY_FAST_CHECKOUT = 1;
    public static final int PRIORITY_SIGN_IN_EMAIL = 2;

    private EmailSignInRepository() {
        throw new AssertionError(getClass().toString() + " cannot be instantiated.");
    }
}
