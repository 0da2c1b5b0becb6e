/*
 * Describes a failed gift list request. Gson fills the status, reason and error fields from an
 * error body, and the constructor lets code build one by hand from a reason and a
 * ServiceErrorType. isOauthError tells the two error shapes apart by checking whether the error
 * and error_description keys both came through.
 */
package com.pellenia.pellenia.giftlist.network.models;

import com.pellenia.pellenia.network.ServiceErrorType;
import com.pellenia.pellenia.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

public class GiftListError {

    @SerializedName("status_code")
    private String statusCode;

    private String reason;

    @SerializedName("error_code")
    private String errorCode;

    private String error;

    @SerializedName("error_description")
    private String errorDescription;

    private ServiceErrorType serviceErrorType;

    public GiftListError(String reason, ServiceErrorType serviceErrorType) {
        this.reason = reason;
        this.serviceErrorType = serviceErrorType;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getReason() {
        return reason;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getError() {
        return error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    /**
     * True only when error and errorDescription are both non-empty; if either is missing, the
     * result is false.
     */
    public boolean isOauthError() {
        return StringUtils.isNotEmpty(error) && StringUtils.isNotEmpty(errorDescription);
    }

    public void setServiceErrorType(ServiceErrorType serviceErrorType) {
        this.serviceErrorType = serviceErrorType;
    }

    public ServiceErrorType getServiceErrorType() {
        return serviceErrorType;
    }
}
