/*
 * Typed attribute that can travel between Android components as a Parcelable, with its type
 * written as the enum constant name.
 */
package com.pellenia.pellenia.insurance.common.network.models

import android.os.Parcel
import android.os.Parcelable

data class ResultAttribute(
    val type: Type,
    val title: String,
    val readableValue: String
) : Parcelable {
    /**
     * Reads type name, title and value in the order writeToParcel writes them; Type.valueOf throws
     * for a name that is not a Type constant.
     */
    constructor(parcel: Parcel) : this(
        Type.valueOf(parcel.readString()), parcel.readString(), parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.let { parcel ->
            parcel.writeString(type.name)
            parcel.writeString(title)
            parcel.writeString(readableValue)
        }
    }

    companion object CREATOR : Parcelable.Creator<ResultAttribute> {
        override fun createFromParcel(parcel: Parcel): ResultAttribute {
            return ResultAttribute(parcel)
        }

        override fun newArray(size: Int): Array<ResultAttribute?> {
            return arrayOfNulls(size)
        }
    }
}
