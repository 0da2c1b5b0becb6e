/*
 * Stores the buyer's in-store pickup choice: the store, whether pickup is deferred with its date,
 * and a separate OptionPickup. setStore sets the store, deferred flag and date together, while the
 * option has its own setter. It travels as a Parcelable, and equals/hashCode compare only store,
 * deferred and date.
 */
package com.pellenia.pellenia.models.checkout.form;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.checkout.pickup.models.OptionPickup;
import com.pellenia.pellenia.stores.Store;
import com.pellenia.pellenia.utils.BooleanUtils;

import java.util.Date;

public class Pickup implements Parcelable {
	public static final Creator<Pickup> CREATOR = new Creator<Pickup>() {
		public Pickup createFromParcel(Parcel source) {
			return new Pickup(source);
		}

		public Pickup[] newArray(int size) {
			return new Pickup[size];
		}
	};
	private Store store;
	private boolean deferred;
    private Date date;
	private OptionPickup optionPickup;

	public Pickup() {
	}

    public OptionPickup getOptionPickup() {
        return optionPickup;
    }

    public void setOptionPickup(OptionPickup optionPickup) {
        this.optionPickup = optionPickup;
    }

	/**
	 * Overwrites all three values at once, so passing a null date clears any earlier one even if
	 * deferred is unchanged.
	 */
	public void setStore(Store store, boolean deferred, Date date) {
		this.store = store;
		this.deferred = deferred;
        this.date = date;
	}

	public Store getStore() {
		return this.store;
	}

	protected Pickup(Parcel in) {
		readFromParcel(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Field order here must match readFromParcel; writeValue is used for the date so that a
		// null date is carried too.
		dest.writeParcelable(this.store, flags);
		dest.writeByte(BooleanUtils.asParcelableValue(this.deferred));
        dest.writeValue(this.date);
		dest.writeParcelable(this.optionPickup, flags);
    }

	/**
	 * Shared by the parcel constructor; it reads in the same order writeToParcel writes.
	 */
	private void readFromParcel(Parcel in) {
		this.store = in.readParcelable(Store.class.getClassLoader());
		this.deferred = BooleanUtils.fromParcelableValue(in.readByte());
        this.date = (Date)in.readValue(Date.class.getClassLoader());
		this.optionPickup = in.readParcelable(OptionPickup.class.getClassLoader());
	}

    /**
     * Each store getter gives null when no store is set rather than failing.
     */
    public String getStoreName() {
		return this.store != null ? this.store.getName() : null;
	}

    public String getStoreAddress() {
		return this.store != null ? this.store.getAddress() : null;
	}

    public String getOpenTime() {
		return this.store != null ? this.store.getOpenTime() : null;
	}

    public Date getDate() {
        return date;
    }

	public boolean isDeferred() {
        return deferred;
    }

	public String toString() {
		return "Pickup{store=" + this.store + ", deferred=" + this.deferred + ", date=" + this.date + '}';
	}

	/**
	 * Compares deferred, store and date but not optionPickup, so two pickups that differ only in
	 * option are equal. Null store or date is equal only to null.
	 */
	@Override
	public boolean equals(Object o) {
		if(this == o) {
			return true;
		} else if(o != null && this.getClass() == o.getClass()) {
			Pickup PickupInformation = (Pickup)o;
			if(this.deferred != PickupInformation.deferred) {
				return false;
			} else {
				if(this.store != null) {
					if(!this.store.equals(PickupInformation.store)) {
						return false;
					}
				} else if(PickupInformation.store != null) {
					return false;
				}

				return this.date != null ? this.date.equals(PickupInformation.date) : PickupInformation.date == null;
			}
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Uses the same three fields as equals. For example, deferred true with no store and no
		// date gives 1, then 31, then 961.
		int result = this.deferred ? 1 : 0;
		result = 31 * result + (this.store != null ? this.store.hashCode() : 0);
		result = 31 * result + (this.date != null ? this.date.hashCode() : 0);
		return result;
	}
}
