/*
 * Carries a coverage note plus start and end dates kept as raw strings, and turns those dates into
 * epoch milliseconds on demand by parsing them as yyyy-MM-dd in the Buenos Aires time zone. It
 * moves between components as a Parcelable, writing and reading its three strings in the same
 * order.
 */
package com.pellenia.pellenia.insurance.common.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.utils.DateUtils;

import java.util.Date;
import java.util.TimeZone;

public class Coverage implements Parcelable {
  private static final String DATE_FORMAT = "yyyy-MM-dd";
  private static final TimeZone DATE_TIME_ZONE = TimeZone.getTimeZone("America/Argentina/Buenos_Aires");

  private String note;
  private String from;
  private String to;

  protected Coverage(Parcel in) {
    note = in.readString();
    from = in.readString();
    to = in.readString();
  }

  public String getNote() {
    return note;
  }

  public Long getFrom() {
    // Returns null instead of a timestamp when DateUtils.stringFormat yields no date, so callers
    // must handle a missing start; getTo behaves the same for the end date.
    final Date date = DateUtils.stringFormat(from, DATE_FORMAT, DATE_TIME_ZONE);
    return date != null ? date.getTime() : null;
  }

  public Long getTo() {
    final Date date = DateUtils.stringFormat(to, DATE_FORMAT, DATE_TIME_ZONE);
    return date != null ? date.getTime() : null;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(note);
    dest.writeString(from);
    dest.writeString(to);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<Coverage> CREATOR = new Creator<Coverage>() {
    @Override
    public Coverage createFromParcel(Parcel in) {
      return new Coverage(in);
    }

    @Override
    public Coverage[] newArray(int size) {
      return new Coverage[size];
    }
  };
}
