/*
 * Carries a titled list of purchased items across Android components as a Parcelable. Each item
 * holds a description, an image address, a chosen quantity and a chosen warranty, all as text. The
 * outer writeToParcel writes the title and then hands each list element to Item.writeToParcel
 * through writeTypedList. On reading, createTypedArrayList uses Item.CREATOR to rebuild each
 * element, so the read and write orders of both classes must stay matched.
 */
package com.pellenia.pellenia.checkout.models.thanks;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ThanksPurchaseItems implements Parcelable {

    private final String title;
    private final List<Item> items;

    /**
     * The list is stored as given, not copied. Later changes the caller makes to it show through
     * getItems and are written the next time this object is parceled.
     */
    public ThanksPurchaseItems(String title, List<Item> items) {
        this.title = title;
        this.items = items;
    }

    private ThanksPurchaseItems(Parcel in) {
        this.title = in.readString();
        // Builds a new ArrayList through Item.CREATOR. A null list written by writeTypedList comes
        // back as null, and an empty list comes back as an empty list.
        this.items = in.createTypedArrayList(Item.CREATOR);
    }

    public static final Creator<ThanksPurchaseItems> CREATOR = new Creator<ThanksPurchaseItems>() {
        @Override
        public ThanksPurchaseItems createFromParcel(Parcel in) {
            return new ThanksPurchaseItems(in);
        }

        @Override
        public ThanksPurchaseItems[] newArray(int size) {
            return new ThanksPurchaseItems[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public List<Item> getItems() {
        return items;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.title);
        parcel.writeTypedList(items);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * One purchased line. Quantity and warranty are kept as Strings, so nothing here parses or
     * range-checks them, and any of the four fields may be null.
     */
    public static class Item implements Parcelable {
        private final String description;
        private final String imageUrl;
        private final String selectedQuantity;
        private final String selectedWarranty;

        public Item(String description, String imageUrl, String selectedQuantity, String selectedWarranty) {
            this.description = description;
            this.imageUrl = imageUrl;
            this.selectedQuantity = selectedQuantity;
            this.selectedWarranty = selectedWarranty;
        }

        private Item(Parcel in) {
            this.description = in.readString();
            this.imageUrl = in.readString();
            this.selectedQuantity = in.readString();
            this.selectedWarranty = in.readString();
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

        public String getDescription() {
            return description;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getSelectedQuantity() {
            return selectedQuantity;
        }

        public String getSelectedWarranty() {
            return selectedWarranty;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // This order must match the Item Parcel constructor above: description, image URL,
            // quantity, warranty.
            parcel.writeString(this.description);
            parcel.writeString(this.imageUrl);
            parcel.writeString(this.selectedQuantity);
            parcel.writeString(this.selectedWarranty);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

}
