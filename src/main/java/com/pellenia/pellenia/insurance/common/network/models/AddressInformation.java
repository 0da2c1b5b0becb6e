package com.pellenia.pellenia.insurance.common.network.models;

import com.google.gson.annotations.SerializedName;

/**
 * Address part of the quote request's assured block.
 */
public class AddressInformation {

  private String province;
  private String locality;
  @SerializedName("locality_id")
  private String localityId;
  @SerializedName("zip_code")
  private String zipCode;

  public AddressInformation(String province, String locality, String localityId, String zipCode) {
    this.province = province;
    this.locality = locality;
    this.localityId = localityId;
    this.zipCode = zipCode;
  }

  @Override
  public String toString() {
    return "AddressInformation{" +
        "province='" + province + '\'' +
        ", locality='" + locality + '\'' +
        ", localityId='" + localityId + '\'' +
        ", zipCode='" + zipCode + '\'' +
        '}';
  }
}
