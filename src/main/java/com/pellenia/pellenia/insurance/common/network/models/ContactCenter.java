package com.pellenia.pellenia.insurance.common.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The insurance contact center that comes with a quote result: phone for calls, e-mail for
 * questions and the e-mail for claims.
 */
public class ContactCenter implements Parcelable {

  private String phone;
  private String email;
  @SerializedName("claim_email")
  private String claimEmail;

  protected ContactCenter(Parcel in) {
    phone = in.readString();
    email = in.readString();
    claimEmail = in.readString();
  }

  public String getPhone() {
    return phone;
  }

  public String getEmail() {
    return email;
  }

  public String getClaimEmail() {
    return claimEmail;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(phone);
    dest.writeString(email);
    dest.writeString(claimEmail);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<ContactCenter> CREATOR = new Creator<ContactCenter>() {
    @Override
    public ContactCenter createFromParcel(Parcel in) {
      return new ContactCenter(in);
    }

    @Override
    public ContactCenter[] newArray(int size) {
      return new ContactCenter[size];
    }
  };
}
