package com.pellenia.pellenia.insurance.common.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A choice offered by the insurance API (year, brand, model, province, locality, marital status,
 * nationality, activity...): an id sent back to the server and a description shown to the user.
 * Two items with the same id and description are equal, so a selection still matches its list
 * after both have been parcelled.
 */
public class Item implements Parcelable {

  private String id;
  private String description;

  protected Item(Parcel in) {
    id = in.readString();
    description = in.readString();
  }

  public String getId() {
    return id;
  }

  public String getDescription() {
    return description;
  }

  /**
   * The descriptions in list order, so a chosen index maps back to items[index]. A null list gives
   * an empty array.
   */
  public static CharSequence[] getDescriptions(List<Item> items) {
    if (items == null) {
      return new CharSequence[0];
    }
    CharSequence[] descriptions = new CharSequence[items.size()];
    for (int i = 0; i < items.size(); i++) {
      descriptions[i] = items.get(i).getDescription();
    }
    return descriptions;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Item item = (Item) o;
    return (id != null ? id.equals(item.id) : item.id == null)
        && (description != null ? description.equals(item.description) : item.description == null);
  }

  @Override
  public int hashCode() {
    int result = id != null ? id.hashCode() : 0;
    return 31 * result + (description != null ? description.hashCode() : 0);
  }

  @Override
  public String toString() {
    return "Item{id='" + id + "', description='" + description + "'}";
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(id);
    dest.writeString(description);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<Item> CREATOR = new Creator<Item>() {
    @Override
    public Item createFromParcel(Parcel in) {
      return new Item(in);
    }

    @Override
    public Item[] newArray(int size) {
      return new Item[size];
    }
  };
}
