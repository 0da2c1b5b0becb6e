/*
 * Vehicle details read by Gson from JSON, with each property bound to its snake_case key through
 * SerializedName.
 */
package com.pellenia.pellenia.insurance.common.network.models

import com.google.gson.annotations.SerializedName

/**
 * Only zeroKm and hasGnc are booleans; every other field, model year included, stays as text.
 */
data class VehicleInformation(
        @SerializedName("info_auto") val infoAuto: String,
        @SerializedName("brand_description") val brandDescription: String,
        @SerializedName("model_description") val modelDescription: String,
        @SerializedName("model_year") val modelYear: String,
        @SerializedName("version_description") val versionDescription : String,
        @SerializedName("zero_km") val zeroKm : Boolean,
        @SerializedName("has_gnc") val hasGnc : Boolean
)
