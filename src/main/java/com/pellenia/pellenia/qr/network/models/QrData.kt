/*
 * Holds a product's xid, image, description, reviews, features and provider components, with
 * providerComponents read by Gson from the provider_components key, and makes the whole object
 * Parcelable. writeToParcel and createFromParcel must use the same field order: three strings, the
 * Reviews parcelable, then each list as a presence flag, a count and its elements. Any change to
 * one side has to be mirrored on the other, or every later read is misaligned.
 */
package com.pellenia.pellenia.qr.network.models

import android.os.Parcel
import android.os.Parcelable
import com.pellenia.pellenia.products.features.models.Feature
import com.pellenia.pellenia.products.features.models.ProviderComponent
import com.pellenia.pellenia.products.network.models.Reviews
import com.google.gson.annotations.SerializedName

data class QrData(
    val xid: String?,
    val image: String?,
    val description: String?,
    val reviews: Reviews?,
    val features: List<Feature>?,
    @SerializedName("provider_components")
    val providerComponents: List<ProviderComponent>?) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(xid)
        parcel.writeString(image)
        parcel.writeString(description)
        parcel.writeParcelable(reviews, flags)

        // The 1 or 0 flag keeps null and empty lists distinct: an empty features list is written
        // as 1, 0 and a null one as just 0.
        if (features != null) {
            parcel.writeInt(1)
            parcel.writeInt(features.size)

            features.forEach {
                parcel.writeParcelable(it, flags)
            }
        } else {
            parcel.writeInt(0)
        }

        if (providerComponents != null) {
            parcel.writeInt(1)
            parcel.writeInt(providerComponents.size)

            providerComponents.forEach {
                parcel.writeParcelable(it, flags)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * It must be named CREATOR because Android looks up the Parcelable.Creator through a static
     * field of that name.
     */
    companion object CREATOR : Parcelable.Creator<QrData> {
        override fun createFromParcel(parcel: Parcel): QrData {
            val xid = parcel.readString()
            val image = parcel.readString()
            val description = parcel.readString()
            // This class's loader is passed so the nested Reviews, Feature and ProviderComponent
            // objects can be instantiated.
            val reviews = parcel.readParcelable<Reviews>(QrData::class.java.classLoader)

            val hasFeatures = parcel.readInt() != 0
            var features: ArrayList<Feature>? = null
            if(hasFeatures) {
                val size = parcel.readInt()
                // The list is presized with the count read from the parcel. The loop must read
                // exactly that many elements so the provider component fields that follow stay
                // aligned.
                features = ArrayList(size)
                for (i in 0 until size) {
                    val feature = parcel.readParcelable<Feature>(QrData::class.java.classLoader)
                    features.add(feature)
                }
            }

            val hasProviderComponents = parcel.readInt() != 0
            var providerComponents: ArrayList<ProviderComponent>? = null
            if(hasProviderComponents) {
                val size = parcel.readInt()
                providerComponents = ArrayList(size)
                for (i in 0 until size) {
                    val providerComponent = parcel.readParcelable<ProviderComponent>(QrData::class.java.classLoader)
                    providerComponents.add(providerComponent)
                }
            }

            return QrData(xid, image, description, reviews, features, providerComponents)
        }

        override fun newArray(size: Int): Array<QrData?> {
            return arrayOfNulls(size)
        }
    }
}
