package com.pellenia.pellenia.myaccount.network.models;

import com.google.gson.annotations.SerializedName;

/**
 * Password change request body: the account's email, its current password and the new one.
 */
public class PasswordChange {
    private final String email;

    @SerializedName("old_password")
    private final String oldPassword;

    @SerializedName("new_password")
    private final String newPassword;

    public PasswordChange(String email, String oldPassword, String newPassword) {
        this.email = email;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    public String getEmail() {
        return email;
    }

    public String getNewPassword() {
        return newPassword;
    }
}
