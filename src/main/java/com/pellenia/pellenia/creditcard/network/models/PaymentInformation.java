/*
 * Gson model holding one payment identifier read from the JSON field id_pago_mis_cuentas.
 */
package com.pellenia.pellenia.creditcard.network.models;

import com.google.gson.annotations.SerializedName;

public class PaymentInformation {

    @SerializedName("id_pago_mis_cuentas")
    private String idPagoMisCuentas;

    public String getIdPagoMisCuentas() {
        return idPagoMisCuentas;
    }
}
