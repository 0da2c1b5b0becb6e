/*
 * Holds a snapshot of the shopping cart for checkout and passes it between Android components as a
 * Parcelable. The constructor stores the coupon, airline-points data and invoice status once, then
 * calls update. update turns each CartProduct into an immutable Item and replaces the summary and
 * checkout configuration. update can be called again later to refresh those three without touching
 * the other fields. The count methods walk the current item list. writeToParcel and the Parcel
 * constructor must keep the same field order, and so must the matching pair inside Item.
 */
package com.pellenia.pellenia.models.checkout.form;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.cart.models.CartProduct;
import com.pellenia.pellenia.cart.models.CartProductWarranty;
import com.pellenia.pellenia.cart.models.ShoppingCart;
import com.pellenia.pellenia.cart.models.Warranty;
import com.pellenia.pellenia.cart.network.models.CheckoutConfiguration;
import com.pellenia.pellenia.cart.network.models.Summary;
import com.pellenia.pellenia.trackers.models.TrackableProduct;
import com.pellenia.pellenia.utils.BooleanUtils;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CartSetup implements Parcelable {
    /**
     * Rebuilds instances from a Parcel by delegating to the protected Parcel constructor;
     * readParcelable in CheckoutForm reaches CartSetup through this creator.
     */
    public static final Creator<CartSetup> CREATOR = new Creator<CartSetup>() {
        @Override
        public CartSetup createFromParcel(Parcel in) {
            return new CartSetup(in);
        }

        @Override
        public CartSetup[] newArray(int size) {
            return new CartSetup[size];
        }
    };

    private final String couponId;
    private final boolean isAirlinesPlusAvailable;
    private final String airlinesPlusCode;
    private final BigDecimal airlinesPlusPoints;
    /**
     * Changed only through setUpdateCart; neither the constructor nor update touches it, but it is
     * parceled, so it survives a round trip.
     */
    private boolean updateCart;
    private List<Item> items;
    private Summary.Data summary;
    private CheckoutConfiguration checkoutConfiguration;
    /**
     * Parceled by enum name; a null value is written as UNKNOWN.
     */
    private ShoppingCart.StatusRelationToInvoiceA statusInRelationToInvoiceA;

    public CartSetup(List<CartProduct> items, String couponId, boolean isAirlinesPlusAvailable,
                     String airlinesPlusCode, BigDecimal airlinesPlusPoints, Summary.Data summary,
                     CheckoutConfiguration checkoutConfiguration,
                     ShoppingCart.StatusRelationToInvoiceA statusInRelationToInvoiceA) {
        this.couponId = couponId;
        this.isAirlinesPlusAvailable = isAirlinesPlusAvailable;
        this.airlinesPlusCode = airlinesPlusCode;
        this.airlinesPlusPoints = airlinesPlusPoints;
        this.statusInRelationToInvoiceA = statusInRelationToInvoiceA;
        // The constructor and later refreshes share update, so both paths build Items the same
        // way.
        update(items, summary, checkoutConfiguration);
    }

    /**
     * Rebuilds the item list from the given products and replaces summary and configuration; the
     * coupon, airline-points, invoice-status and updateCart fields keep their values.
     */
    public void update(List<CartProduct> items, Summary.Data summary, CheckoutConfiguration checkoutConfiguration) {
        this.items = CollectionUtils.mapToList(items, false, createItemsMapper());
        this.summary = summary;
        this.checkoutConfiguration = checkoutConfiguration;
    }

    public boolean updateCart() {
        return updateCart;
    }

    public void setUpdateCart(boolean updateCart) {
        this.updateCart = updateCart;
    }

    /**
     * Copies each CartProduct's fields into a new Item; a null product maps to a null Item rather
     * than throwing.
     */
    private CollectionUtils.Function<CartProduct, Item> createItemsMapper() {
        return new CollectionUtils.Function<CartProduct, Item>() {
            @Override
            public Item apply(CartProduct product) {
                return product == null ? null : new Item(product.getXid(), product.getCatalogId(), product.getDescription(), product.getExtraDescription(), product.getCategory(),
                        product.getSelectedQuantity(), product.getPrice(), product.getImageUrl(), product.getSelectedWarranty(), product.isVirtual(), product.isWarranty());
            }
        };
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing the order on one side
     * without the other shifts every later read.
     */
    protected CartSetup(Parcel in) {
        couponId = in.readString();
        isAirlinesPlusAvailable = BooleanUtils.fromParcelableValue(in.readByte());
        airlinesPlusCode = in.readString();
        airlinesPlusPoints = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        // readTypedList fills an existing list, so the list must be created before it is called.
        items = new ArrayList<>();
        in.readTypedList(items, Item.CREATOR);
        summary = in.readParcelable(Summary.Data.class.getClassLoader());
        checkoutConfiguration = in.readParcelable(CheckoutConfiguration.class.getClassLoader());
        updateCart = BooleanUtils.fromParcelableValue(in.readByte());
        // Relies on writeToParcel always writing a valid constant name, which is UNKNOWN when the
        // status was null.
        statusInRelationToInvoiceA = ShoppingCart.StatusRelationToInvoiceA.valueOf(in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(couponId);
        dest.writeByte(BooleanUtils.asParcelableValue(isAirlinesPlusAvailable));
        dest.writeString(airlinesPlusCode);
        dest.writeValue(airlinesPlusPoints);
        dest.writeTypedList(items);
        dest.writeParcelable(summary, flags);
        dest.writeParcelable(checkoutConfiguration, flags);
        dest.writeByte(BooleanUtils.asParcelableValue(updateCart));
        // name() throws a NullPointerException when the status is null; catching it writes UNKNOWN
        // instead, so valueOf on the reading side gets a known name.
        try {
            dest.writeString(statusInRelationToInvoiceA.name());
        } catch(Exception e) {
            dest.writeString(ShoppingCart.StatusRelationToInvoiceA.UNKNOWN.name());
        }
    }

    /**
     * One cart line as checkout sees it, also exposed as a TrackableProduct; every field is final
     * and set once, from a CartProduct or from a Parcel.
     */
    public static class Item implements Parcelable, TrackableProduct {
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

        private final String xid;
        private final String description;
        /**
         * Units selected for this line, which getItemsCount sums; the type counters count lines
         * instead.
         */
        private final int quantity;
        private final String category;
        private final String catalogId;
        private final BigDecimal price;
        private final String image;
        private final CartProductWarranty warranty;
        private final boolean virtual;
        private final boolean isWarranty;
        private final String extraDescription;

        public Item(String xid, String catalogId, String description, String extraDescription, String category, int quantity, BigDecimal price, String image, CartProductWarranty warranty, boolean isVirtual, boolean isWarranty) {
            this.xid = xid;
            this.catalogId = catalogId;
            this.description = description;
            this.extraDescription = extraDescription;
            this.category = category;
            this.quantity = quantity;
            this.price = price;
            this.image = image;
            this.warranty = warranty;
            this.virtual = isVirtual;
            this.isWarranty = isWarranty;
        }

        /**
         * Mirrors the order in writeToParcel: ids and texts, quantity, price, warranty, image,
         * then the virtual and warranty flags.
         */
        public Item(Parcel in) {
            xid = in.readString();
            catalogId =in.readString();
            description = in.readString();
            extraDescription = in.readString();
            category = in.readString();
            quantity = in.readInt();
            price = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
            warranty = in.readParcelable(Warranty.class.getClassLoader());
            image = in.readString();
            virtual = BooleanUtils.fromParcelableValue(in.readByte());
            isWarranty = BooleanUtils.fromParcelableValue(in.readByte());
        }

        @Override
        public BigDecimal getPrice() {
            return price;
        }

        /**
         * Tracking code sees the xid as the product id.
         */
        @Override
        public String getProductId() {
            return xid;
        }

        @Override
        public String getCatalogId() {
            return catalogId;
        }

        @Override
        public String getProductDescription() {
            return description;
        }

        public String getProductExtraDescription() {
            return extraDescription;
        }

        @Override
        public String getCategory() {
            return category;
        }

        @Override
        public int getQuantity() {
            return quantity;
        }

        public String getProductImageUrl() {
            return image;
        }

        /**
         * These three warranty getters return null when no warranty was selected instead of
         * failing.
         */
        public String getWarrantyDescription() {
            return warranty != null ? warranty.getCoveragePeriodDescription() : null;
        }

        public String getWarrantyXid() {
            return warranty != null ? warranty.getXid() : null;
        }

        public BigDecimal getWarrantyPrice() {
            return warranty != null ? warranty.getPrice() : null;
        }

        @Override
        public CartProductWarranty getWarranty() {
            return warranty;
        }

        public boolean isVirtual() {
            return virtual;
        }

        public boolean isWarranty() {
            return isWarranty;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(xid);
            dest.writeString(catalogId);
            dest.writeString(description);
            dest.writeString(extraDescription);
            dest.writeString(category);
            dest.writeInt(quantity);
            // writeValue tags the value's type, so a null price reads back as null.
            dest.writeValue(price);
            dest.writeParcelable(warranty, flags);
            dest.writeString(image);
            dest.writeByte(BooleanUtils.asParcelableValue(virtual));
            dest.writeByte(BooleanUtils.asParcelableValue(isWarranty));
        }

        @Override
        public String toString() {
            return   "Item{" +
                    "xid='" + xid + '\'' +
                    ", description='" + description + '\'' +
                    ", extraDescription='" + extraDescription + '\'' +
                    ", quantity='" + quantity + '\'' +
                    ", category='" + category + '\'' +
                    ", catalogId='" + catalogId + '\'' +
                    ", price='" + price + '\'' +
                    ", warranty='" + warranty + '\'' +
                    ", image='" + image + '\'' +
                    ", isVirtual='" + virtual + '\'' +
                    ", isWarranty='" + isWarranty + '\'' +
                    '}';
        }
    }

    public String getCouponId() {
        return couponId;
    }

    public List<Item> getItems() {
        return items;
    }

    public Summary.Data getSummary() {
        return summary;
    }

    @Override
    public String toString() {
        return   "CartSetup{" +
                "couponId='" + couponId + '\'' +
                ", plusCode='" + airlinesPlusCode + '\'' +
                ", plusPoints='" + airlinesPlusPoints + '\'' +
                ", hasAirlinesPoints='" + isAirlinesPlusAvailable + '\'' +
                ", items='" + items + '\'' +
                '}';
    }

    public boolean isAirlinesPointsAvailable() {
        return isAirlinesPlusAvailable;
    }

    /**
     * True only when airline points are available and a code is present; for example, available
     * with an empty code gives false.
     */
    public boolean addsAirlinesPoints() {
        return isAirlinesPlusAvailable && StringUtils.isNotEmpty(airlinesPlusCode);
    }


    /**
     * Sums quantities, not lines: items with quantities 2 and 3 give 5.
     */
    public int getItemsCount() {
        int sum = 0;
        for (Item item : items) {
            sum += item.getQuantity();
        }
        return sum;
    }

    /**
     * Counts lines, not units: one virtual line with quantity 4 adds 1.
     */
    public int getVirtualProductsCount() {
        int sum = 0;
        for (Item item : items) {
            if (item.isVirtual()) {
                sum++;
            }
        }
        return sum;
    }

    /**
     * A line counts as physical only if it is neither virtual nor a warranty. CheckoutForm starts
     * delivery as completed when this is zero, as with a cart holding one virtual line and one
     * warranty line.
     */
    public int getPhysicalProductsCount() {
        int sum = 0;
        for (Item item : items) {
            if (!item.isVirtual() && !item.isWarranty()) {
                sum++;
            }
        }
        return sum;
    }

    /**
     * A line flagged both virtual and warranty is counted here and in getVirtualProductsCount, but
     * never as physical.
     */
    public int getWarrantyExtensionsCount() {
        int sum = 0;
        for (Item item : items) {
            if (item.isWarranty()) {
                sum++;
            }
        }
        return sum;
    }

    public ShoppingCart.StatusRelationToInvoiceA getStatusInRelationToInvoiceA() {
        return statusInRelationToInvoiceA;
    }

    public CheckoutConfiguration getCheckoutConfiguration() {
        return checkoutConfiguration;
    }
}
