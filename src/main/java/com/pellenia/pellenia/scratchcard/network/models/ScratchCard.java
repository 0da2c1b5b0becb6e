/*
 * Holds one daily scratch card as Gson parses it from JSON, and lets it pass between Android
 * components as a Parcelable. The parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, and the nested Legals type does the same for its two strings. The
 * legals accessors return null when no legals block was present.
 */
package com.pellenia.pellenia.scratchcard.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ScratchCard implements Parcelable {

  @SerializedName("scratch_template_id") private String scratchTemplateId;
  /**
   * Sent through the parcel as a single byte, 1 for true and 0 for false.
   */
  private boolean scratched;
  private String title;
  private String subtitle;
  @SerializedName("image_url") private String imageUrl;
  private Legals legals;

  /**
   * Must read in the same order as writeToParcel; swapping two reads would, for example, put the
   * subtitle into title.
   */
  protected ScratchCard(Parcel in) {
    scratchTemplateId = in.readString();
    scratched = in.readByte() != 0;
    title = in.readString();
    subtitle = in.readString();
    imageUrl = in.readString();
    // Legals' class loader is passed so the nested Parcelable can be recreated; a null legals is
    // written as null and read back as null.
    legals = in.readParcelable(Legals.class.getClassLoader());
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(scratchTemplateId);
    dest.writeByte((byte) (scratched ? 1 : 0));
    dest.writeString(title);
    dest.writeString(subtitle);
    dest.writeString(imageUrl);
    dest.writeParcelable(legals, flags);
  }

  @Override public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<ScratchCard> CREATOR = new Parcelable.Creator<ScratchCard>() {
    @Override public ScratchCard createFromParcel(Parcel in) {
      return new ScratchCard(in);
    }

    @Override public ScratchCard[] newArray(int size) {
      return new ScratchCard[size];
    }
  };

  /**
   * Null when the card has no legals object, otherwise that object's url, which may itself be
   * null.
   */
  public String getLegalsUrl() {
    return legals != null ? legals.url : null;
  }

  public String getLegalsTitle() {
    return legals != null ? legals.title : null;
  }

  public String getScratchTemplateId() {
    return scratchTemplateId;
  }

  public boolean isScratched() {
    return scratched;
  }

  public void setScratched(boolean scratched) {
    this.scratched = scratched;
  }

  public String getTitle() {
    return title;
  }

  public String getSubtitle() {
    return subtitle;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public Legals getLegals() {
    return legals;
  }

  private static class Legals implements Parcelable {

    String title;
    String url;

    protected Legals(Parcel in) {
      title = in.readString();
      url = in.readString();
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(title);
      dest.writeString(url);
    }

    @Override public int describeContents() {
      return 0;
    }

    public static final Parcelable.Creator<Legals> CREATOR = new Parcelable.Creator<Legals>() {
      @Override public Legals createFromParcel(Parcel in) {
        return new Legals(in);
      }

      @Override public Legals[] newArray(int size) {
        return new Legals[size];
      }
    };
  }
}
