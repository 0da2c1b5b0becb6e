/*
 * A vehicle version that Gson can fill from JSON and Android can pass in a Parcel as three strings
 * in a fixed order; the companion turns a list of versions into display labels.
 */
package com.pellenia.pellenia.insurance.common.network.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class VehicleVersion(val id: String,
                          val description: String,
                          @SerializedName("info_auto_id") val infoAutoId: String) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<VehicleVersion> = object : Parcelable.Creator<VehicleVersion> {
            override fun createFromParcel(source: Parcel): VehicleVersion {
                // The read order must match writeToParcel (id, description, infoAutoId); swapping
                // either side would put values in the wrong fields.
                return VehicleVersion(
                        source.readString(),
                        source.readString(),
                        source.readString())
            }

            override fun newArray(size: Int): Array<VehicleVersion?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Index i of the result is the description of versions[i], so a picked label maps back to
         * its version; an empty list gives an empty array.
         */
        fun getDescriptions(versions: List<VehicleVersion>): Array<CharSequence> {

            return Array(versions.size) { versions[it].description }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(description)
        dest.writeString(infoAutoId)
    }
}
