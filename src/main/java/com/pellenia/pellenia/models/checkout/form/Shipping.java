/*
 * Holds the shipping part of the checkout form and carries it through Android parcels. It keeps
 * cost, address, schedule, a list of authorized persons, an undefined-schedule flag, form error
 * state, a selected Option and a fulfillment response. The no-argument constructor creates an
 * empty address, schedule and list, which setSchedule and isDayRange need because they use the
 * schedule without a null check. Authorized persons are edited and removed by matching IDs.
 * setFormError marks each person against errors keyed by document number, and clearFormError
 * resets the section, the reason and every person's error.
 */
package com.pellenia.pellenia.models.checkout.form;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.checkout.models.CheckoutFormError;
import com.pellenia.pellenia.checkout.network.callbacks.UpdateShippingError;
import com.pellenia.pellenia.checkout.pickup.models.Option;
import com.pellenia.pellenia.utils.BigDecimalUtils;
import com.pellenia.pellenia.utils.BooleanUtils;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Shipping implements Parcelable {

    public static final Creator<Shipping> CREATOR = new Creator<Shipping>() {
        @Override
        public Shipping createFromParcel(Parcel in) {
            return new Shipping(in);
        }

        @Override
        public Shipping[] newArray(int size) {
            return new Shipping[size];
        }
    };
    private BigDecimal cost;
    private Address address;
    private Schedule schedule;
    private List<AuthorizedPerson> authorizedPersons;
    /**
     * Set to true by setUndefinedSchedule; within this class only setSchedule sets it back to
     * false, apart from restoring it from a parcel.
     */
    private boolean undefinedSchedule;
    /**
     * Section code stored by setFormError; clearFormError resets it to
     * CHECKOUT_FORM_ERROR_SHIPPING_SECTION_NONE.
     */
    private int formErrorSection;
    private String formErrorReason;
    private Option optionSelected;
    private String fulfillmentResponse;

    /**
     * Field order must mirror writeToParcel exactly. Cost travels as a string converted by
     * BigDecimalUtils, and the flag travels as a byte through BooleanUtils.
     */
    protected Shipping(Parcel in) {
        cost = BigDecimalUtils.fromParcelableValue(in.readString());
        address = in.readParcelable(Address.class.getClassLoader());
        schedule = in.readParcelable(Schedule.class.getClassLoader());
        // The list is created before readTypedList because that call fills an existing list
        // instead of returning a new one.
        authorizedPersons = new ArrayList<>();
        in.readTypedList(authorizedPersons, AuthorizedPerson.CREATOR);
        undefinedSchedule = BooleanUtils.fromParcelableValue(in.readByte());
        formErrorSection = in.readInt();
        formErrorReason = in.readString();
        optionSelected = in.readParcelable(Option.class.getClassLoader());
        fulfillmentResponse = in.readString();
    }

    public Shipping() {
        address = new Address();
        schedule = new Schedule();
        authorizedPersons = new ArrayList<>();
    }

    public Address getAddress() {
        return address;
    }

    public Schedule getSchedule() {
        return schedule;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(BigDecimalUtils.asParcelableValue(cost));
        dest.writeParcelable(address, 0);
        dest.writeParcelable(schedule, 0);
        dest.writeTypedList(authorizedPersons);
        dest.writeByte(BooleanUtils.asParcelableValue(undefinedSchedule));
        dest.writeInt(formErrorSection);
        dest.writeString(formErrorReason);
        dest.writeParcelable(optionSelected, 0);
        dest.writeString(fulfillmentResponse);
    }

    public List<AuthorizedPerson> getAuthorizedPersons() {
        return CollectionUtils.safeList(authorizedPersons);
    }

    /**
     * Stops at the first person whose hasError is true and returns false when no person reports an
     * error.
     */
    public boolean hasAuthorizedPersonWithError() {
        for (AuthorizedPerson ap: getAuthorizedPersons()) {
            if (ap.hasError()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Recreates the list if it is null and appends without checking for an existing ID, so the
     * same person can be added twice.
     */
    public void addAuthorizedPerson(AuthorizedPerson authPerson) {
        if (authorizedPersons == null) {
            authorizedPersons = new ArrayList<>();
        }
        authorizedPersons.add(authPerson);
    }

    /**
     * Matches on ID through compareTo returning zero and updates only the first stored person with
     * that ID, in place; if no ID matches, nothing changes.
     */
    public void editAuthorizedPerson(final AuthorizedPerson authPerson) {
        AuthorizedPerson storedAuthPerson = CollectionUtils.findFirstThatMatches(getAuthorizedPersons(), new CollectionUtils.Finder<AuthorizedPerson>() {
            @Override
            public boolean find(AuthorizedPerson storedAuthPerson) {
                return storedAuthPerson.getID().compareTo(authPerson.getID()) == 0;
            }
        });
        if (storedAuthPerson != null) {
            storedAuthPerson.updateFields(authPerson);
        }
    }

    /**
     * List.remove drops the first element equal to the person that was found, so when IDs are
     * duplicated only one entry goes per call.
     */
    public void removeAuthorizedPerson(final AuthorizedPerson authPerson) {
        AuthorizedPerson storedAuthPerson = CollectionUtils.findFirstThatMatches(getAuthorizedPersons(), new CollectionUtils.Finder<AuthorizedPerson>() {
            @Override
            public boolean find(AuthorizedPerson item) {
                return item.getID().compareTo(authPerson.getID()) == 0;
            }
        });

        if (authorizedPersons != null) {
            authorizedPersons.remove(storedAuthPerson);
        }
    }

    public BigDecimal getCost() {
        return BigDecimalUtils.safeBigDecimal(cost);
    }

    public void setCost(BigDecimal cost) {
        this.cost = cost;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    @Override
    public String toString() {
        return "Shipping{" +
                "address=" + address +
                ", schedule=" + schedule +
                ", authorizedPersons=" + authorizedPersons +
                ", cost=" + cost +
                '}';
    }

    public void setUndefinedSchedule() {
        undefinedSchedule = true;
    }

    public boolean isUndefinedSchedule() {
        return undefinedSchedule;
    }

    public int getFormErrorSection() {
        return formErrorSection;
    }

    public String getFormErrorReason() {
        return formErrorReason;
    }

    /**
     * Clears the undefined flag before delegating, so setting a schedule after
     * setUndefinedSchedule makes isUndefinedSchedule false again.
     */
    public void setSchedule(String dateFrom, String dateTo, String calendarType, String calendarId, BigDecimal cost) {
        this.undefinedSchedule = false;
        this.schedule.setSchedule(dateFrom, dateTo, calendarType, calendarId, cost);
    }

    /**
     * Compares case-insensitively with the literal on the left, so "not_fixed_domiciliary" also
     * counts and a null calendar type returns false instead of throwing.
     */
    public boolean isDayRange() {
        return "NOT_FIXED_DOMICILIARY".equalsIgnoreCase(this.schedule.getCalendarType());
    }

    public void setFormError(int formErrorSection, String formErrorReason, List<UpdateShippingError.AuthPersonError> errors) {
        this.formErrorSection = formErrorSection;
        this.formErrorReason = formErrorReason;
        // Keyed by lower-cased document number
        Map<String, String> errorsMap = new HashMap<>();
        // Documents that StringUtils.isNotEmpty rejects are skipped; if two errors share a
        // document regardless of case, the later description wins because put overwrites the
        // earlier one.
        for (UpdateShippingError.AuthPersonError error : CollectionUtils.safeIterable(errors)) {
            if (StringUtils.isNotEmpty(error.getDocument())) {
                errorsMap.put(error.getDocument().toLowerCase(), error.getErrorDescription());
            }
        }

        // Each person either receives a matching error or is cleared, so errors from an earlier
        // call do not linger. For example, error document "AB12" marks the person with document
        // "ab12". A person with a null document, or whose map entry holds a null description, is
        // cleared.
        for (AuthorizedPerson authorizedPerson : CollectionUtils.safeIterable(authorizedPersons)) {
            if (authorizedPerson.getDocumentNumber() != null && errorsMap.get(authorizedPerson.getDocumentNumber().toLowerCase()) != null) {
                authorizedPerson.setError(errorsMap.get(authorizedPerson.getDocumentNumber().toLowerCase()));
            } else {
                authorizedPerson.clearError();
            }
        }
    }

    /**
     * Leaves every authorized person without an error, whether or not an earlier setFormError
     * marked them.
     */
    public void clearFormError() {
        this.formErrorSection = CheckoutFormError.CHECKOUT_FORM_ERROR_SHIPPING_SECTION_NONE;
        this.formErrorReason = null;
        for (AuthorizedPerson authorizedPerson : CollectionUtils.safeIterable(authorizedPersons)) {
            authorizedPerson.clearError();
        }
    }

    public String getFulfillmentResponse() {
        return fulfillmentResponse;
    }

    public void setFulfillmentResponse(String fulfillmentResponse) {
        this.fulfillmentResponse = fulfillmentResponse;
    }

    public Option getOptionSelected() {
        return optionSelected;
    }

    public void setOptionSelected(Option optionSelected) {
        this.optionSelected = optionSelected;
    }
}
