/*
 * Display-ready cart and checkout summaries, each a Data block holding string totals, a products
 * count, a surcharge description and a list of labelled Item rows. Gson fills the tree from JSON,
 * and all three levels implement Parcelable so the whole summary can be written to a Parcel and
 * rebuilt. Summary writes each Data as a nested Parcelable, and Data writes its items as a typed
 * list read back through Item.CREATOR, so each class's read order must mirror its write order.
 */
package com.pellenia.pellenia.cart.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.utils.CollectionUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Summary implements Parcelable {


    private Data cart;
    private Data checkout;

    /**
     * Both reads use Data's class loader so the nested Parcelable can be resolved; a null cart or
     * checkout written by writeToParcel comes back as null.
     */
    protected Summary(Parcel in) {
        cart = in.readParcelable(Data.class.getClassLoader());
        checkout = in.readParcelable(Data.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Cart is written before checkout, matching the read order in the Parcel constructor.
        dest.writeParcelable(cart, flags);
        dest.writeParcelable(checkout, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Summary> CREATOR = new Creator<Summary>() {
        @Override
        public Summary createFromParcel(Parcel in) {
            return new Summary(in);
        }

        @Override
        public Summary[] newArray(int size) {
            return new Summary[size];
        }
    };

    public Data getCart() {
        return cart;
    }

    public Data getCheckout() {
        return checkout;
    }

    public static class Data implements Parcelable {

        @SerializedName("total_price")
        private String totalPrice;
        @SerializedName("installment_surcharge_description")
        private String installmentSurchargeDescription;
        @SerializedName("products_count")
        private String productsCount;
        private List<Item> items;

        /**
         * Reads installmentSurchargeDescription first, not totalPrice as the field order suggests,
         * because writeToParcel writes it first; the two methods must stay in step.
         */
        protected Data(Parcel in) {
            installmentSurchargeDescription = in.readString();
            totalPrice = in.readString();
            productsCount = in.readString();
            // createTypedArrayList uses Item.CREATOR to rebuild each row written by
            // writeTypedList.
            items = in.createTypedArrayList(Item.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(installmentSurchargeDescription);
            dest.writeString(totalPrice);
            dest.writeString(productsCount);
            dest.writeTypedList(items);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        /**
         * The totals and the count are kept as display strings, so no arithmetic is done on them
         * here.
         */
        public String getTotalPrice() {
            return totalPrice;
        }

        public String getProductsCount() {
            return productsCount;
        }

        /**
         * The item list goes through CollectionUtils.safeList rather than being returned directly.
         */
        public List<Item> getItems() {
            return CollectionUtils.safeList(items);
        }

        public String getInstallmentSurchargeDescription() {
            return installmentSurchargeDescription;
        }

        public static class Item implements Parcelable {

            private String description;
            private String value;
            private String color;
            @SerializedName("new_section")
            private boolean newSection;
            @SerializedName("image_url")
            private String imageUrl;

            /**
             * Public constructor for building rows in code, separate from the Gson and Parcel
             * paths.
             */
            public Item(String description, String value, String color, boolean newSection, String imageUrl) {
                this.description = description;
                this.value = value;
                this.color = color;
                this.newSection = newSection;
                this.imageUrl = imageUrl;
            }

            protected Item(Parcel in) {
                description = in.readString();
                value = in.readString();
                color = in.readString();
                // The boolean travels as one byte: writeToParcel stores 1 for true and 0 for
                // false, and any non-zero byte reads back as true.
                newSection = in.readByte() != 0;
                imageUrl = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(description);
                dest.writeString(value);
                dest.writeString(color);
                dest.writeByte((byte) (newSection ? 1 : 0));
                dest.writeString(imageUrl);
            }

            @Override
            public int describeContents() {
                // Returns 0 because no file descriptors are involved.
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

            public String getDescription() {
                return description;
            }

            public String getValue() {
                return value;
            }

            public String getColor() {
                return color;
            }

            public boolean isNewSection() {
                return newSection;
            }

            public String getImageUrl() {
                return imageUrl;
            }
        }
    }
}
