/*
 * Wraps the shipping offer and pickup store chosen for a product so the pair can travel in a
 * Parcel. Each part is written with writeParcelable, which records its class as well as its
 * fields, and is read back with the matching class loader; either part may be null.
 */
package com.pellenia.pellenia.products.models;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectedProductAvailability implements Parcelable {
	private final ProductAvailability.Shipping shipping;
	private final ProductAvailability.Pickup pickup;

	public SelectedProductAvailability(ProductAvailability.Shipping shipping,
									   ProductAvailability.Pickup pickup) {
		this.shipping = shipping;
		this.pickup = pickup;
	}

	/**
	 * Reads shipping before pickup, mirroring writeToParcel; swapping only one side would unpack
	 * the wrong type.
	 */
	public SelectedProductAvailability(Parcel in) {
		this.shipping = in.readParcelable(ProductAvailability.Shipping.class.getClassLoader());
		this.pickup = in.readParcelable(ProductAvailability.Pickup.class.getClassLoader());
	}

	public ProductAvailability.Shipping getShipping() {
		return shipping;
	}

	public ProductAvailability.Pickup getPickup() {
		return pickup;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.shipping, flags);
		dest.writeParcelable(this.pickup, flags);
	}

	public static final Parcelable.Creator<SelectedProductAvailability> CREATOR = new Parcelable.Creator<SelectedProductAvailability>() {
		public SelectedProductAvailability createFromParcel(Parcel source) {
			return new SelectedProductAvailability(source);
		}

		public SelectedProductAvailability[] newArray(int size) {
			return new SelectedProductAvailability[size];
		}
	};
}
