package com.pellenia.pellenia.identityValidation.models;

import android.os.Parcelable;

/**
 * Extends Parcelable, so each implementation must write and read all fields in the same order.
 * isFemale() and isMale() may both be false when sex is unknown.
 */
public interface UserIdentity extends Parcelable {

    /**
     * Nombre del usuario.
     *
     * @return Nombre
     */
    String getFirstName();

    /**
     * Apellido del usuario.
     *
     * @return Apellido
     */
    String getLastName();

    /**
     * Tipo de documento del usuario.
     *
     * @return Tipo de documento
     */
    String getDocumentType();

    /**
     * Nro de documento del usuario.
     *
     * @return Nro de documento
     */
    String getDocumentNumber();

    /**
     * Sexo del usuario.
     *
     * @return Sexo del usuario
     */
    boolean isFemale();

    /**
     * Sexo del usuario.
     *
     * @return Sexo del usuario
     */
    boolean isMale();

    /**
     * Email de contacto del usuario.
     *
     * @return Email de contacto
     */
    String getEmail();

    /**
     * Código de área del telefono de contacto del usuario.
     *
     * @return Código de área
     */
    String getTelephoneAreaCode();

    /**
     * Número de telefono de contacto del usuario.
     *
     * @return Número de telefono
     */
    String getTelephoneNumber();

    /**
     * Actualizar la información de contacto del usuario.
     *
     * @param userIdentity Identidad del usuario
     */
    void updateContactInfo(UserIdentity userIdentity);

}
