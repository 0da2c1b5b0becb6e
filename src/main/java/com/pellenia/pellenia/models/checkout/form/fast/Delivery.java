/*
 * Plain holder for the delivery fields kept by the fast checkout snapshot. It stores location,
 * city, and the shipping street, number, floor, apartment, cross streets, zip code and phone.
 * CheckoutForm fills it in saveDelivery and reads it back in getAddress and fillDeliveryForm.
 * Fields start as null, and each setter stores its argument as given, with no validation or
 * copying.
 */
package com.pellenia.pellenia.models.checkout.form.fast;

import com.pellenia.pellenia.models.City;

public class Delivery {

    private String location;
    private String shippingStreetName;
    private String shippingStreetNumber;
    private String shippingFloor;
    private String shippingApartment;
    private String shippingBetweenStreet1;
    private String shippingBetweenStreet2;
    private String shippingZipCode;
    private String shippingPhoneArea;
    private String shippingPhoneNumber;
    /**
     * The only field held as a City object rather than a string; CheckoutForm hands it both to the
     * rebuilt Address and to the regular delivery when filling a form.
     */
    private City city;

    public void setLocation(String location) {
        this.location = location;
    }

    public void setShippingStreetName(String shippingStreetName) {
        this.shippingStreetName = shippingStreetName;
    }

    public void setShippingStreetNumber(String shippingStreetNumber) {
        this.shippingStreetNumber = shippingStreetNumber;
    }

    public void setShippingFloor(String shippingFloor) {
        this.shippingFloor = shippingFloor;
    }

    public void setShippingApartment(String shippingApartment) {
        this.shippingApartment = shippingApartment;
    }

    public void setShippingBetweenStreet1(String shippingBetweenStreet1) {
        this.shippingBetweenStreet1 = shippingBetweenStreet1;
    }

    public void setShippingBetweenStreet2(String shippingBetweenStreet2) {
        this.shippingBetweenStreet2 = shippingBetweenStreet2;
    }

    public void setShippingZipCode(String shippingZipCode) {
        this.shippingZipCode = shippingZipCode;
    }

    public void setShippingPhoneArea(String shippingPhoneArea) {
        this.shippingPhoneArea = shippingPhoneArea;
    }

    public void setShippingPhoneNumber(String shippingPhoneNumber) {
        this.shippingPhoneNumber = shippingPhoneNumber;
    }

    public String getLocation() {
        return location;
    }

    public String getShippingStreetName() {
        return shippingStreetName;
    }

    public String getShippingStreetNumber() {
        return shippingStreetNumber;
    }

    public String getShippingFloor() {
        return shippingFloor;
    }

    public String getShippingApartment() {
        return shippingApartment;
    }

    public String getShippingBetweenStreet1() {
        return shippingBetweenStreet1;
    }

    public String getShippingBetweenStreet2() {
        return shippingBetweenStreet2;
    }

    public String getShippingZipCode() {
        return shippingZipCode;
    }

    public String getShippingPhoneArea() {
        return shippingPhoneArea;
    }

    public String getShippingPhoneNumber() {
        return shippingPhoneNumber;
    }

    public void setCity(City city) {

        this.city = city;
    }

    public City getCity() {
        return city;
    }
}
