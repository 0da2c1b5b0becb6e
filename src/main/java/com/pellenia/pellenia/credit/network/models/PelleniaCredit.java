/*
 * Root of the credit summary response, combining installment, account, payment-code, debt and
 * banner parts with several display strings. getInstallment and getAccount never return null: when
 * the part is missing they create an empty object on first use and keep it, so later calls return
 * that same instance and it is what gets parceled afterwards. The other nested getters return null
 * when the server left the object out. Nested parts are parceled with writeParcelable and read
 * back in the same order with matching class loaders.
 */
package com.pellenia.pellenia.credit.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PelleniaCredit implements Parcelable {

    @SerializedName("installment_info")
    private Installment installment;

    @SerializedName("account_info")
    private Account account;

    @SerializedName("pago_mis_cuentas")
    private PagoMisCuentas pagoMisCuentas;

    @SerializedName("legals_description")
    private String legals;

    @SerializedName("direct_debit")
    private String directDebit;

    @SerializedName("expiration_legals_description")
    private String expirationDescription;

    @SerializedName("last_update")
    private String lastUpdateDescription;

    @SerializedName("expired_debt")
    private Debt debt;

    @SerializedName("promo_banner")
    private PromoBanner promoBanner;

    @SerializedName("balance_available")
    private String balanceAvailable;

    public Installment getInstallment() {
        // Lazy placeholder: for example, a response without installment_info gets an Installment
        // whose fields are null and whose hasItems() is false, rather than null.
        if (installment == null) {
            installment = new Installment();
        }
        return installment;
    }

    public Account getAccount() {
        // Same lazy rule as getInstallment; the stored placeholder makes repeated calls return one
        // instance.
        if (account == null) {
            account = new Account();
        }
        return account;
    }

    public PagoMisCuentas getPagoMisCuentas() {
        return pagoMisCuentas;
    }

    public String getLegals() {
        return legals;
    }

    public String getDirectDebit() {
        return directDebit;
    }

    public String getExpirationDescription() {
        return expirationDescription;
    }

    public Debt getDebt() {
        return debt;
    }

    public PromoBanner getPromoBanner() {
        return promoBanner;
    }

    public String getBalanceAvailable() {
        return balanceAvailable;
    }

    public String getLastUpdateDescription() {
        return lastUpdateDescription;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records null for a missing part and readParcelable returns null for it,
        // so omitted parts stay null across the round trip unless a lazy getter has already run.
        dest.writeParcelable(this.installment, flags);
        dest.writeParcelable(this.account, flags);
        dest.writeParcelable(this.pagoMisCuentas, flags);
        dest.writeString(this.legals);
        dest.writeString(this.directDebit);
        dest.writeString(this.expirationDescription);
        dest.writeString(this.lastUpdateDescription);
        dest.writeParcelable(this.debt, flags);
        dest.writeParcelable(this.promoBanner, flags);
        dest.writeString(this.balanceAvailable);
    }

    private PelleniaCredit(Parcel in) {
        // Each read must sit at the same position as its write; the class loader lets Parcel find
        // the nested CREATOR.
        this.installment = in.readParcelable(Installment.class.getClassLoader());
        this.account = in.readParcelable(Account.class.getClassLoader());
        this.pagoMisCuentas = in.readParcelable(PagoMisCuentas.class.getClassLoader());
        this.legals = in.readString();
        this.directDebit = in.readString();
        this.expirationDescription = in.readString();
        this.lastUpdateDescription = in.readString();
        this.debt = in.readParcelable(Debt.class.getClassLoader());
        this.promoBanner = in.readParcelable(PromoBanner.class.getClassLoader());
        this.balanceAvailable = in.readString();
    }

    public static final Creator<PelleniaCredit> CREATOR = new Creator<PelleniaCredit>() {
        @Override
        public PelleniaCredit createFromParcel(Parcel source) {
            return new PelleniaCredit(source);
        }

        @Override
        public PelleniaCredit[] newArray(int size) {
            return new PelleniaCredit[size];
        }
    };
}
