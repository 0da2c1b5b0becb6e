/*
 * Gson model of the app settings response; both fields are nullable, so absent keys deserialize as
 * null.
 */
package com.pellenia.pellenia.network

import com.google.gson.annotations.SerializedName

data class AppSettingsApiResponse(@SerializedName("update_available") val updateAvailable: UpdateAvailable?,
                                  @SerializedName("user_tracker_enabled") val userTrackerEnabled: Boolean?)
