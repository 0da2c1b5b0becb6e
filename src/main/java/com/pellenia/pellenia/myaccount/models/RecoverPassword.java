/*
 * Request body for finishing a password reset. It carries the confirmation code given at
 * construction and the new password set later through setPassword, which Gson serializes under the
 * JSON key "password".
 */
package com.pellenia.pellenia.myaccount.models;

import com.google.gson.annotations.SerializedName;

public class RecoverPassword {

    private String confirmationCode;

    @SerializedName("password")
    private String newPassword;

    public RecoverPassword(String confirmationCode) {
        this.confirmationCode = confirmationCode;
    }

    public void setPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getConfirmationCode() {
        return confirmationCode;
    }

    public String getNewPassword() {
        return newPassword;
    }
}
