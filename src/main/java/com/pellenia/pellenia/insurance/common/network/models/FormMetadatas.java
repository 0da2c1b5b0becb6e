/*
 * Holds the option lists, banner, coverage and terms URL that an insurance form is built from,
 * filled from JSON through Gson, where SerializedName maps the snake_case keys. Most list getters
 * pass their field through CollectionUtils.safeList. The class is also Parcelable, and the parcel
 * constructor must read values in exactly the order writeToParcel writes them.
 */
package com.pellenia.pellenia.insurance.common.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.utils.CollectionUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FormMetadatas implements Parcelable {

  @SerializedName("zero_km_years")
  private List<Item> zeroKmYears;
  private List<Item> genders;
  @SerializedName("marital_status")
  private List<Item> maritalStatuses;
  private List<Item> provinces;
  private List<Item> years;
  @SerializedName("terms_and_conditions_url")
  private String termsAndConditionsUrl;
  private Banner banner;
  private Coverage coverage;

  /**
   * Reads genders, marital statuses, provinces, years, banner, coverage, URL, and then zero-km
   * years last, which differs from declaration order; a new field must sit at the same position in
   * both this constructor and writeToParcel, or every later value is read into the wrong field.
   */
  protected FormMetadatas(Parcel in) {
    genders = in.createTypedArrayList(Item.CREATOR);
    maritalStatuses = in.createTypedArrayList(Item.CREATOR);
    provinces = in.createTypedArrayList(Item.CREATOR);
    years = in.createTypedArrayList(Item.CREATOR);
    banner = in.readParcelable(Banner.class.getClassLoader());
    coverage = in.readParcelable(Coverage.class.getClassLoader());
    termsAndConditionsUrl = in.readString();
    zeroKmYears = in.createTypedArrayList(Item.CREATOR);
  }

  public List<Item> getGenders() {
    return CollectionUtils.safeList(genders);
  }

  public List<Item> getMaritalStatuses() {
    return CollectionUtils.safeList(maritalStatuses);
  }

  public List<Item> getProvinces() {
    return CollectionUtils.safeList(provinces);
  }

  public List<Item> getYears() {
    return CollectionUtils.safeList(years);
  }

  public Banner getBanner() {
    return banner;
  }

  public Coverage getCoverage() {
    return coverage;
  }

  public String getTermsAndConditionsUrl() {
    return termsAndConditionsUrl;
  }

  /**
   * Returned without the safeList wrapping, so callers get the field as it stands, including null
   * when neither JSON nor the parcel supplied it.
   */
  public List<Item> getZeroKmYears() {
    return zeroKmYears;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeTypedList(genders);
    dest.writeTypedList(maritalStatuses);
    dest.writeTypedList(provinces);
    dest.writeTypedList(years);
    dest.writeParcelable(banner, flags);
    dest.writeParcelable(coverage, flags);
    dest.writeString(termsAndConditionsUrl);
    dest.writeTypedList(zeroKmYears);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<FormMetadatas> CREATOR = new Creator<FormMetadatas>() {
    @Override
    public FormMetadatas createFromParcel(Parcel in) {
      return new FormMetadatas(in);
    }

    @Override
    public FormMetadatas[] newArray(int size) {
      return new FormMetadatas[size];
    }
  };
}
