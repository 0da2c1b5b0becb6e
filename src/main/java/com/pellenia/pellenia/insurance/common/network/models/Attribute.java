package com.pellenia.pellenia.insurance.common.network.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One line of a coverage as the server sends it: a type ("TEXT" or "BOOLEAN"), a title and a
 * value. QuoteCoverage turns it into a ResultAttribute for display.
 */
public class Attribute implements Parcelable {

  private String type;
  private String title;
  private String value;

  protected Attribute(Parcel in) {
    type = in.readString();
    title = in.readString();
    value = in.readString();
  }

  public String getType() {
    return type;
  }

  public String getTitle() {
    return title;
  }

  public String getValue() {
    return value;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(type);
    dest.writeString(title);
    dest.writeString(value);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<Attribute> CREATOR = new Creator<Attribute>() {
    @Override
    public Attribute createFromParcel(Parcel in) {
      return new Attribute(in);
    }

    @Override
    public Attribute[] newArray(int size) {
      return new Attribute[size];
    }
  };
}
