/*
 * Represents one exchanged coupon that Gson fills from JSON and that can travel through Android
 * Parcels as eleven strings. The origin and status strings drive the type and activity checks,
 * which compare them case-insensitively against fixed values.
 */
package com.pellenia.pellenia.gamification.network.models.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CouponExchanged implements Parcelable {

    /**
     * Gson maps snake_case JSON keys onto these fields through SerializedName; unannotated fields
     * use their own names as keys.
     */
    @SerializedName("image_url")
    private String imageUrl;

    private String title;

    private String subtitle;

    private String description;

    @SerializedName("code_description")
    private String codeDescription;

    private String code;

    private String expiration;

    @SerializedName("expiration_description")
    private String expirationDescription;

    private String origin;

    private String status;
    private String url;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }

    public String getCodeDescription() {
        return codeDescription;
    }

    public String getCode() {
        return code;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getExpirationDescription() {
        return expirationDescription;
    }

    public String getOrigin() {
        return origin;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Reads all eleven strings in the same order writeToParcel writes them, ending with url;
     * adding a field means adding it at the same position on both sides.
     */
    protected CouponExchanged(Parcel in) {
        imageUrl = in.readString();
        title = in.readString();
        subtitle = in.readString();
        description = in.readString();
        codeDescription = in.readString();
        code = in.readString();
        expiration = in.readString();
        expirationDescription = in.readString();
        origin = in.readString();
        status = in.readString();
        url = in.readString();
    }

    public static final Creator<CouponExchanged> CREATOR = new Creator<CouponExchanged>() {
        @Override
        public CouponExchanged createFromParcel(Parcel in) {
            return new CouponExchanged(in);
        }

        @Override
        public CouponExchanged[] newArray(int size) {
            return new CouponExchanged[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes one string per field, in the order the Parcel constructor reads them back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(description);
        dest.writeString(codeDescription);
        dest.writeString(code);
        dest.writeString(expiration);
        dest.writeString(expirationDescription);
        dest.writeString(origin);
        dest.writeString(status);
        dest.writeString(url);
    }

    /**
     * Case-insensitive, so origin "gamification" matches; a null origin gives false because
     * equalsIgnoreCase(null) is false.
     */
    public boolean isGamificationType() {
        return "GAMIFICATION".equalsIgnoreCase(origin);
    }

    /**
     * For example, origin "Scratches" returns true, while origin "GAMIFICATION" returns false
     * here.
     */
    public boolean isScratchCardType() {
        return "SCRATCHES".equalsIgnoreCase(origin);
    }

    /**
     * Only the status "ACTIVE", in any letter case, counts as active; a null or other status is
     * inactive.
     */
    public boolean isActive() {
        return "ACTIVE".equalsIgnoreCase(status);
    }

    public String getUrl() {
        return url;
    }
}
