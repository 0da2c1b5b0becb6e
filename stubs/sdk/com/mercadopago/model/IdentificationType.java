/*
 * Stand-in for the MercadoPago SDK's IdentificationType, a document type (see
 * core/MercadoPagoServicesAdapter.java: not served). Read with Gson from the app's backend; with
 * LOWER_CASE_WITH_UNDERSCORES the fields are id, name, type ("number" for digits only),
 * min_length, max_length.
 */
package com.mercadopago.model;

public class IdentificationType {

    private String id;
    private String name;
    private String type;
    private Integer minLength;
    private Integer maxLength;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    String getType() {
        return type;
    }

    Integer getMinLength() {
        return minLength;
    }

    Integer getMaxLength() {
        return maxLength;
    }
}
