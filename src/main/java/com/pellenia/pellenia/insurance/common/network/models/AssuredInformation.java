package com.pellenia.pellenia.insurance.common.network.models;

import com.google.gson.annotations.SerializedName;

/**
 * The person to insure, as sent in the quote request.
 */
public class AssuredInformation {

  @SerializedName("first_name")
  private String firstName;
  @SerializedName("last_name")
  private String lastName;
  private String gender;
  @SerializedName("marital_status")
  private String maritalStatus;
  private String birthdate;
  @SerializedName("address_information")
  private AddressInformation addressInformation;
  @SerializedName("document_type")
  private String documentType;
  @SerializedName("document_number")
  private String documentNumber;
  @SerializedName("phone_area")
  private String phoneArea;
  @SerializedName("phone_number")
  private String phoneNumber;
  private String email;

  public AssuredInformation(String firstName, String lastName, String gender, String maritalStatus,
      String birthdate, AddressInformation addressInformation, String documentType,
      String documentNumber, String phoneArea, String phoneNumber, String email) {
    this.firstName = firstName;
    this.lastName = lastName;
    this.gender = gender;
    this.maritalStatus = maritalStatus;
    this.birthdate = birthdate;
    this.addressInformation = addressInformation;
    this.documentType = documentType;
    this.documentNumber = documentNumber;
    this.phoneArea = phoneArea;
    this.phoneNumber = phoneNumber;
    this.email = email;
  }

  @Override
  public String toString() {
    return "AssuredInformation{" +
        "firstName='" + firstName + '\'' +
        ", lastName='" + lastName + '\'' +
        ", gender='" + gender + '\'' +
        ", maritalStatus='" + maritalStatus + '\'' +
        ", birthdate='" + birthdate + '\'' +
        ", addressInformation=" + addressInformation +
        ", documentType='" + documentType + '\'' +
        ", documentNumber='" + documentNumber + '\'' +
        ", phoneArea='" + phoneArea + '\'' +
        ", phoneNumber='" + phoneNumber + '\'' +
        ", email='" + email + '\'' +
        '}';
  }
}
