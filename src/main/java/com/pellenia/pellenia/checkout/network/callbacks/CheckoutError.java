/*
 * Checkout error model that ties an API error to a form section. Gson fills type and reason_extra
 * from the error body, while serviceErrorType is set by CheckoutCallback, either on the parsed
 * body or through the constructor. The is* checks compare type case-insensitively, and ReasonExtra
 * further classifies the payment-related type and travels between components as a Parcelable.
 */
package com.pellenia.pellenia.checkout.network.callbacks;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.network.ServiceErrorType;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

/**
 * This is the Response Object of an error from the checkout API. It is used to provide some metadata about the error
 * in order for the client to be able to directly relate it to a specific view object
 */
public class CheckoutError extends ApiError {
    private String type;
    @SerializedName("reason_extra")
    private ReasonExtra reasonExtra;
    /**
     * Assigned by CheckoutCallback from the RetrofitException kind after the body has been parsed.
     */
    private ServiceErrorType serviceErrorType;

    public CheckoutError(String errorReason, ServiceErrorType serviceErrorType) {
        super(errorReason);
        this.serviceErrorType = serviceErrorType;
    }

    public ServiceErrorType getServiceErrorType() {
        return serviceErrorType;
    }

    public void setServiceErrorType(ServiceErrorType serviceErrorType) {
        this.serviceErrorType = serviceErrorType;
    }

    /**
     * A null or unknown type makes this and the other section checks return false, while
     * "delivery" in any letter case matches.
     */
    public boolean isDelivery() {
        return "DELIVERY".equalsIgnoreCase(type);
    }

    public boolean isPayment() {
        return "PAYMENT".equalsIgnoreCase(type);
    }

    public boolean isBilling() {
        return "BILLING".equalsIgnoreCase(type);
    }

    public boolean isCreditCard() {
        return "CREDIT_CARD".equalsIgnoreCase(type);
    }

    public ReasonExtra getReasonExtra() {
        return reasonExtra;
    }

    public static class ReasonExtra implements Parcelable {
        private static final List<String> PELLENIA_CREDIT_IDS = Arrays.asList(
                "CREDITO PROPIO", "CRÉDITO PELLENIA", "CREDITO PROPIO COMPUMUNDO", "CRÉDITO COMPUMUNDO");
        private static final List<String> MASTERCARD_IDS = Arrays.asList(
                "MASTERCARD PELLENIA", "MASTERCARD COMPUMUNDO");
        private String type;
        private String text;

        /**
         * Reads fields in the same order writeToParcel writes them, type then text; changing one
         * order without the other swaps the two values.
         */
        protected ReasonExtra(Parcel in) {
            type = in.readString();
            text = in.readString();
        }

        /**
         * Trims type with StringUtils.safeTrim, then looks it up in PELLENIA_CREDIT_IDS with
         * CollectionUtils.containsIgnoreCase.
         */
        public boolean isPelleniaCredit() {
            return CollectionUtils.containsIgnoreCase(PELLENIA_CREDIT_IDS, StringUtils.safeTrim(type));
        }

        public boolean isMasterCard() {
            return CollectionUtils.containsIgnoreCase(MASTERCARD_IDS, StringUtils.safeTrim(type));
        }

        public String getText() {
            return text;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(type);
            dest.writeString(text);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Required by Parcelable so Android can rebuild ReasonExtra instances from a Parcel.
         */
        public static final Creator<ReasonExtra> CREATOR = new Creator<ReasonExtra>() {
            @Override
            public ReasonExtra createFromParcel(Parcel in) {
                return new ReasonExtra(in);
            }

            @Override
            public ReasonExtra[] newArray(int size) {
                return new ReasonExtra[size];
            }
        };

        public String getType() {
            return type;
        }
    }
}
