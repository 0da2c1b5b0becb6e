/*
 * Converts the user's InsuranceRequest into the body sent to ask for a quote, with SerializedName
 * giving each field its snake_case JSON key. The constructor fills three independent parts: the
 * coverage start date, the vehicle block and the insured person's block. Each part is set only
 * when every value it depends on is non-null; otherwise that field stays null and sendMail stays
 * false.
 */
package com.pellenia.pellenia.insurance.common.network.models;

import com.pellenia.pellenia.insurance.request.views.models.InsuranceRequest;
import com.pellenia.pellenia.insurance.request.views.models.PersonalInfo;
import com.pellenia.pellenia.insurance.request.views.models.VehicleInfo;
import com.pellenia.pellenia.utils.DateUtils;
import com.google.gson.annotations.SerializedName;

public class QuoteRequest {

  @SerializedName("validity_start_date")
  private String validityStartDate;
  @SerializedName("vehicle_information")
  private VehicleInformation vehicleInformation;
  @SerializedName("assured_information")
  private AssuredInformation assuredInformation;
  @SerializedName("send_mail")
  private boolean sendMail;

  /**
   * request and both of its info objects must be non-null; a null there throws
   * NullPointerException before any field is set.
   */
  public QuoteRequest(InsuranceRequest request) {
    VehicleInfo vehicleInfo = request.getVehicleInfo();
    PersonalInfo personalInfo = request.getPersonalInfo();

    // All three date parts must be present, so a partial date leaves validityStartDate null
    // instead of formatting an incomplete date.
    if (vehicleInfo.getSelectedCoverageDateYear() != null
        && vehicleInfo.getSelectedCoverageDateMonth() != null
        && vehicleInfo.getSelectedCoverageDateDay() != null) {
      validityStartDate = DateUtils.getServerFormattedDateString(
          vehicleInfo.getSelectedCoverageDateYear(),
          vehicleInfo.getSelectedCoverageDateMonth(), vehicleInfo.getSelectedCoverageDateDay());
    }

    // Brand, model and year contribute only their descriptions, while the version contributes both
    // its getInfoAutoId value and its description, alongside the zero-km and GNC flags.
    if (vehicleInfo.getSelectedVersion() != null
        && vehicleInfo.getSelectedBrand() != null
        && vehicleInfo.getSelectedBrand().getDescription() != null
        && vehicleInfo.getSelectedModel() != null
        && vehicleInfo.getSelectedModel().getDescription() != null
        && vehicleInfo.getSelectedYear() != null
        && vehicleInfo.getSelectedYear().getDescription() != null
        && vehicleInfo.getSelectedZeroKm() != null
        && vehicleInfo.getSelectedHasGnc() != null) {
      vehicleInformation =
          new VehicleInformation(vehicleInfo.getSelectedVersion().getInfoAutoId(),
              vehicleInfo.getSelectedBrand().getDescription(),
              vehicleInfo.getSelectedModel().getDescription(),
              vehicleInfo.getSelectedYear().getDescription(),
              vehicleInfo.getSelectedVersion().getDescription(),
              vehicleInfo.getSelectedZeroKm(),
              vehicleInfo.getSelectedHasGnc());
    }

    // The address is built from the province description, the locality's description and id, and
    // the zip code, while the marital status contributes only its id.
    if (personalInfo.getSelectedProvince() != null
        && personalInfo.getSelectedProvince().getDescription() != null
        && personalInfo.getSelectedLocality() != null
        && personalInfo.getSelectedLocality().getDescription() != null
        && personalInfo.getSelectedLocality() != null
        && personalInfo.getSelectedLocality().getId() != null
        && personalInfo.getSelectedZipCode() != null
        && personalInfo.getSelectedFirstName() != null
        && personalInfo.getSelectedLastName() != null
        && personalInfo.getSelectedGender() != null
        && personalInfo.getSelectedMaritalStatus() != null
        && personalInfo.getSelectedMaritalStatus().getId() != null
        && personalInfo.getSelectedDocumentType() != null
        && personalInfo.getSelectedDocumentNumber() != null
        && personalInfo.getSelectedPhoneArea() != null
        && personalInfo.getSelectedPhoneNumber() != null
        && personalInfo.getSelectedEmail() != null) {
      AddressInformation addressInformation = new AddressInformation(
          personalInfo.getSelectedProvince().getDescription(),
          personalInfo.getSelectedLocality().getDescription(),
          personalInfo.getSelectedLocality().getId(),
          personalInfo.getSelectedZipCode());

      // The birth date is formatted from year, month and day with the same DateUtils helper used
      // for the validity start date.
      assuredInformation = new AssuredInformation(personalInfo.getSelectedFirstName(),
          personalInfo.getSelectedLastName(), personalInfo.getSelectedGender(),
          personalInfo.getSelectedMaritalStatus().getId(),
          DateUtils.getServerFormattedDateString(personalInfo.getSelectedBirthdayYear(),
              personalInfo.getSelectedBirthdayMonth(), personalInfo.getSelectedBirthdayDay()),
          addressInformation, personalInfo.getSelectedDocumentType(),
          personalInfo.getSelectedDocumentNumber(), personalInfo.getSelectedPhoneArea(),
          personalInfo.getSelectedPhoneNumber(), personalInfo.getSelectedEmail());
      // sendMail is copied only inside this block, so an incomplete personal form always sends
      // false.
      sendMail = personalInfo.isSendMail();
    }
  }

  /**
   * String concatenation calls toString on the nested vehicle and insured objects, and prints null
   * for any part the constructor skipped.
   */
  @Override
  public String toString() {
    return "QuoteRequest{" +
        "validityStartDate='" + validityStartDate + '\'' +
        ", vehicleInformation=" + vehicleInformation +
        ", assuredInformation=" + assuredInformation +
        ", sendMail=" + sendMail +
        '}';
  }
}
