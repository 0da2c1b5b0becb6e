package com.pellenia.pellenia.insurance.common.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.utils.StringUtils;

/**
 * Promotional image shown on the request and checkout forms, with its size in pixels so the view
 * can keep its ratio.
 */
public class Banner implements Parcelable {

  private String url;
  private int width;
  private int height;

  protected Banner(Parcel in) {
    url = in.readString();
    width = in.readInt();
    height = in.readInt();
  }

  /**
   * A banner can be shown only with a url and a positive size.
   */
  public boolean isValid() {
    return StringUtils.isNotEmpty(url) && width > 0 && height > 0;
  }

  public String getUrl() {
    return url;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  @Override
  public String toString() {
    return "Banner{url='" + url + "', width=" + width + ", height=" + height + '}';
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(url);
    dest.writeInt(width);
    dest.writeInt(height);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<Banner> CREATOR = new Creator<Banner>() {
    @Override
    public Banner createFromParcel(Parcel in) {
      return new Banner(in);
    }

    @Override
    public Banner[] newArray(int size) {
      return new Banner[size];
    }
  };
}
