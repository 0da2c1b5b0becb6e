/*
 * Pairs a failure reason string with a ServiceErrorType; the reason is fixed at construction,
 * while the error type can be replaced later through its setter.
 */
package com.pellenia.pellenia.insurance.common.network.models;

import com.pellenia.pellenia.network.ServiceErrorType;

public class ApiError {

  private String reason;
  private ServiceErrorType serviceErrorType;

  public String getReason() {
    return reason;
  }

  public ApiError(String reason, ServiceErrorType serviceErrorType) {
    this.reason = reason;
    this.serviceErrorType = serviceErrorType;
  }

  public ServiceErrorType getServiceErrorType() {
    return serviceErrorType;
  }

  public void setServiceErrorType(ServiceErrorType serviceErrorType) {
    this.serviceErrorType = serviceErrorType;
  }
}
