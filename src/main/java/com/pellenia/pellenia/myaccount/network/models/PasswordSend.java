/*
 * Wraps one email address as a request body to be serialized.
 */
package com.pellenia.pellenia.myaccount.network.models;

public class PasswordSend {
    private String email;

    public PasswordSend(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
