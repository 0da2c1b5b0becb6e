/*
 * Models what a product offers in a city: a list of store pickups and an optional shipping offer,
 * as built by the availability service from its reply. The pickup list is stored by reference and
 * reordered in place by setPreferredPickup, so the preferred store becomes the first pickup, which
 * getFirstPickup then returns. Pickup and Shipping are Parcelable so a chosen store or offer can
 * be passed between Android components, while the outer holder is not.
 */
package com.pellenia.pellenia.products.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.utils.CollectionUtils;

import java.math.BigDecimal;
import java.util.List;

@SuppressWarnings("PMD.BeanMembersShouldSerialize")
public class ProductAvailability {

	/**
	 * Stored as given, so the caller and setPreferredPickup share and mutate the same list object.
	 */
	private final List<Pickup> pickups;
	/**
	 * Null means no shipping offer; hasShipping tests exactly this.
	 */
	private final Shipping shipping;

	public ProductAvailability(List<Pickup> pickups, Shipping shipping) {
		this.pickups = pickups;
		this.shipping = shipping;
	}

	public boolean hasPickup() {
		return pickups.size() > 0;
	}

	public boolean hasShipping() {
		return shipping != null;
	}

	public List<Pickup> getPickups() {
		return pickups;
	}

	public Shipping getShipping() {
		return shipping;
	}

	/**
	 * Returns null instead of indexing when CollectionUtils reports the list as empty.
	 */
	public Pickup getFirstPickup() {
		return CollectionUtils.isNotEmpty(pickups) ? pickups.get(0) : null;
	}

	/**
	 * Moves the first pickup whose store id equals the given id, ignoring case, to the front; for
	 * example stores [A, B, C] with id "b" become [B, A, C]. An id with no match leaves the order
	 * untouched. The list must accept remove and add.
	 */
	public void setPreferredPickup(final String preferredPickupId) {
		final Pickup pickup = CollectionUtils.findFirstThatMatches(pickups, new CollectionUtils.Finder<Pickup>() {
			@Override
			public boolean find(Pickup each) {
				return each.getStoreId().equalsIgnoreCase(preferredPickupId);
			}
		});

		if (pickup != null) {
			// Removing before inserting keeps the store from appearing twice in the list.
			pickups.remove(pickup);
			pickups.add(0, pickup);
		}
	}

	public static class Pickup implements Parcelable {

		private final String storeId;
		private final String name;
		private final String address;
		private final String openTime;
		private final String description;
		private final String dateTitle;
		private final String parkingDescription;
		/**
		 * Boxed so an absent value can be told apart from false; isDeferred treats null as false.
		 */
		private final Boolean deferred;

		public Pickup(String storeId, String name, String address, String openTime, String description, String dateTitle, String parkingDescription, Boolean deferred) {
			this.storeId = storeId;
			this.name = name;
			this.address = address;
			this.openTime = openTime;
			this.description = description;
			this.dateTitle = dateTitle;
			this.parkingDescription = parkingDescription;
			this.deferred = deferred;
		}

		public String getStoreId() {
			return storeId;
		}

		public String getName() {
			return name;
		}

		public String getAddress() {
			return address;
		}

		public String getOpenTime() {
			return openTime;
		}

		public String getPickupDateDescription() {
			return description;
		}

		public String getDateTitle() {
			return dateTitle;
		}

		public String getParkingDescription() {
			return parkingDescription;
		}

		public boolean isDeferred() {
			return deferred != null && deferred;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.storeId);
			dest.writeString(this.name);
			dest.writeString(this.address);
			dest.writeString(this.openTime);
			dest.writeString(this.description);
			dest.writeString(this.dateTitle);
			dest.writeString(this.parkingDescription);
			// Packs the three-state flag into one byte: 0 for null, 1 for true, 2 for false; the
			// Parcel constructor decodes it with the same mapping.
			dest.writeByte((byte) (this.deferred == null ? 0 : this.deferred ? 1 : 2));
		}

		/**
		 * Reads the fields in exactly the order writeToParcel writes them; changing one side alone
		 * shifts every later field.
		 */
		protected Pickup(Parcel in) {
			this.storeId = in.readString();
			this.name = in.readString();
			this.address = in.readString();
			this.openTime = in.readString();
			this.description = in.readString();
			this.dateTitle = in.readString();
			this.parkingDescription = in.readString();
			byte tmpDeferred = in.readByte();
			// Any byte other than 0 or 1 decodes to false, so the 2 written for false comes back
			// as Boolean.FALSE.
			this.deferred = tmpDeferred == 0 ? null : tmpDeferred == 1;
		}

		public static final Creator<Pickup> CREATOR = new Creator<Pickup>() {
			@Override
			public Pickup createFromParcel(Parcel source) {
				return new Pickup(source);
			}

			@Override
			public Pickup[] newArray(int size) {
				return new Pickup[size];
			}
		};
	}

	public static class Shipping implements Parcelable {
		private final String cityName;
		private final String shippingCost;
		/**
		 * May be null, in which case isFreeShipping is true only when the cost string is "$0".
		 */
		private final BigDecimal freeShippingMinCost;
		private final String description;
		private final String freeShippingDescription;

		public Shipping(String cityName, String shippingCost, BigDecimal freeShippingMinCost,
						String description, String freeShippingDescription) {
			this.cityName = cityName;
			this.shippingCost = shippingCost;
			this.freeShippingMinCost = freeShippingMinCost;
			this.description = description;
			this.freeShippingDescription = freeShippingDescription;
		}

		protected Shipping(Parcel in) {
			this.cityName = in.readString();
			this.shippingCost = in.readString();
			// Uses readValue, matching writeValue in writeToParcel, so a null minimum survives the
			// round trip as well as a value does.
			this.freeShippingMinCost = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
			this.description = in.readString();
			this.freeShippingDescription = in.readString();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.cityName);
			dest.writeString(this.shippingCost);
			dest.writeValue(this.freeShippingMinCost);
			dest.writeString(this.description);
			dest.writeString(this.freeShippingDescription);
		}

		public static final Creator<Shipping> CREATOR = new Creator<Shipping>() {
			@Override
			public Shipping createFromParcel(Parcel source) {
				return new Shipping(source);
			}

			@Override
			public Shipping[] newArray(int size) {
				return new Shipping[size];
			}
		};

		public String getCityName() {
			return cityName;
		}

		public String getShippingCost() {
			return shippingCost;
		}

		public String getDescription() {
			return description;
		}

		public String getFreeShippingDescription() {
			return freeShippingDescription;
		}

		/**
		 * True when the price is strictly above the free-shipping minimum, or when the cost string
		 * is "$0". For example, with a minimum of 500, a price of 500 gives false and 500.01 gives
		 * true. The price must be non-null whenever a minimum is set.
		 */
		public boolean isFreeShipping(BigDecimal price) {
			return (this.freeShippingMinCost != null && price.compareTo(this.freeShippingMinCost) > 0) ||
					"$0".equalsIgnoreCase(getShippingCost());
		}

		@Override
		public int describeContents() {
			return 0;
		}
	}
}
