/*
 * Shipping update error parsed from a 400 body: status_code selects one of three error kinds, and
 * a nested body object may list rejected authorized persons.
 */
package com.pellenia.pellenia.checkout.network.callbacks;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdateShippingError extends UpdateError {

    private Body body;

    public UpdateShippingError(String errorMessage){
        super(errorMessage);
    }

    /**
     * Returns null, not an empty list, when the JSON had no body object.
     */
    public List<AuthPersonError> getInvalidAuthPersons() {
        return body != null ? body.invalidAuthPersons : null;
    }

    public boolean isScheduleError() {
        return getStatusCode() != null && 40001 == getStatusCode();
    }

    public boolean isAddressError() {
        return getStatusCode() != null && 40002 == getStatusCode();
    }

    public boolean isAuthorizedPersonsError() {
        return getStatusCode() != null && 40003 == getStatusCode();
    }

    /**
     * Also true when status_code is null or is any code other than 40001, 40002 and 40003.
     */
    public boolean isDefaultOrMultipleErrors() {
        return !isAddressError() && !isScheduleError() && !isAuthorizedPersonsError();
    }

    public static class AuthPersonError {
        private String document;
        @SerializedName("error_description")
        private String errorDescription;

        public String getDocument() {
            return document;
        }

        public String getErrorDescription() {
            return errorDescription;
        }
    }

    /**
     * Matches the JSON key body, whose invalid_auth_persons array Gson fills with AuthPersonError
     * items.
     */
    private static class Body {
        @SerializedName("invalid_auth_persons")
        private List<AuthPersonError> invalidAuthPersons;
    }
}
