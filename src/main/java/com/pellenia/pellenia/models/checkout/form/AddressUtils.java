/*
 * Builds display strings from an Address. readableAddress chains addAddress, addLocation,
 * addStreetsBetween and, optionally, addPhone on one StringBuilder. The result has the shape
 * "Street 123 - 3 B, City, CP: 1000. Entre X y Y. Tel: …". mapAddress gives only "street number,
 * location", and readablePhone gives only the phone part. Each public method returns null for a
 * null address. A non-null location argument takes precedence over the address's own location.
 */
package com.pellenia.pellenia.models.checkout.form;

import com.pellenia.pellenia.utils.PhoneUtils;
import com.pellenia.pellenia.utils.StringUtils;

import java.util.List;

public class AddressUtils {
    /**
     * Throws even when the constructor is reached through reflection, so the class holds static
     * methods only.
     */
    private AddressUtils(){
        throw new AssertionError(getClass().toString() + " cannot be instantiated.");
    }

    public static String readableAddress(Address address, String location) {
        // Includes the phone by default.
        return readableAddress(address, location, true);
    }

    public static String readableAddress(Address address, String location, boolean withPhone) {
        if(address != null) {
            StringBuilder addressToShow = new StringBuilder();
            // addAddress ends with ", ", so the location or postal code follows directly; this
            // step must stay first.
            addAddress(address, addressToShow);
            addLocation(location, address, addressToShow);
            addStreetsBetween(address, addressToShow);
            if(withPhone) {
                addPhone(address.getPhoneArea(), address.getPhoneNumber(), addressToShow, true);
            }

            return addressToShow.toString();
        }

        return null;
    }

    public static String mapAddress(Address address, String location) {
        if(address != null) {
            // Unlike readableAddress, there is no postal code or phone here, only street, number
            // and an optional location.
            if(location == null) {
                location = address.getLocation();
            }

            StringBuilder addressToShow = new StringBuilder();
            addressToShow.append(address.getStreet());
            addressToShow.append(" ");
            addressToShow.append(address.getNumber());
            if(StringUtils.isNotEmpty(location)) {
                addressToShow.append(", ");
                addressToShow.append(location);
            }

            return addressToShow.toString();
        }

        return null;
    }

    public static String readablePhone(Address address) {
        if(address != null) {
            StringBuilder phoneText = new StringBuilder();
            addPhone(address.getPhoneArea(), address.getPhoneNumber(), phoneText, false);
            return phoneText.toString();
        }

        return null;
    }

    //region private API

    private static void addPhone(String phoneArea, String phoneNumber, StringBuilder builder, boolean withSeparator) {
        // When the phone resolves to null, nothing is appended, not even the separator.
        String nationalPhone = getPhoneNumber(phoneArea, phoneNumber);
        if(nationalPhone != null) {
            // readableAddress passes true to join the phone onto the address with ". ";
            // readablePhone passes false, so its output starts with "Tel: ".
            if(withSeparator) {
                builder.append(". ");
            }
            builder.append("Tel: ");
            builder.append(nationalPhone);
        }
    }

    private static String getPhoneNumber(String area, String phoneNumber) {
        // An empty area with a number present returns the number unchanged instead of going
        // through PhoneUtils.
        if(StringUtils.isEmpty(area) && StringUtils.isNotEmpty(phoneNumber)) {
            return phoneNumber;
        }

        return PhoneUtils.nationalPhone(area, phoneNumber);
    }

    private static void addStreetsBetween(Address address, StringBuilder addressToShow) {
        List<String> betweenStreets = address.getBetween();
        // Two cross streets give ". Entre A y B", one gives ". Esquina A", and none adds nothing.
        if(betweenStreets.size() == 2) {
            addressToShow.append(". Entre ");
            addressToShow.append(betweenStreets.get(0));
            addressToShow.append(" y ");
            addressToShow.append(betweenStreets.get(1));
        }

        if(betweenStreets.size() == 1) {
            addressToShow.append(". Esquina ");
            addressToShow.append(betweenStreets.get(0));
        }
    }

    private static void addLocation(String location, Address address, StringBuilder addressToShow) {
        // Only null falls back to the address's location; an empty string suppresses the location
        // instead.
        if(location == null) {
            location = address.getLocation();
        }
        boolean showLocation = StringUtils.isNotEmpty(location);
        boolean showZip = StringUtils.isNotEmpty(address.getPostalCode());

        if(showLocation){
            addressToShow.append(location);
        }

        // For example, "Centro" with postal code "1000" gives "Centro, CP: 1000". With no location
        // it gives just "CP: 1000".
        if(showLocation && showZip) {
            addressToShow.append(", ");
        }

        if(showZip) {
            addressToShow.append("CP: ");
            addressToShow.append(address.getPostalCode());
        }
    }

    private static void addAddress(Address address, StringBuilder addressToShow) {
        addressToShow.append(address.getStreet());
        addressToShow.append(" ");
        addressToShow.append(address.getNumber());

        boolean showApartment = StringUtils.isNotEmpty(address.getApartment());
        boolean showFloor = StringUtils.isNotEmpty(address.getFloor());

        // For example, floor "3" and apartment "B" give "Street 123 - 3 B"; with only the
        // apartment it is "Street 123 - B".
        if(showFloor || showApartment) {
            addressToShow.append(" - ");
        }
        if(showFloor) {
            addressToShow.append(address.getFloor());
        }
        if(showFloor && showApartment) {
            addressToShow.append(" ");
        }
        if(showApartment) {
            addressToShow.append(address.getApartment());
        }
        // Always appended, even when neither location nor postal code follows.
        addressToShow.append(", ");
    }

    //endregion
}
