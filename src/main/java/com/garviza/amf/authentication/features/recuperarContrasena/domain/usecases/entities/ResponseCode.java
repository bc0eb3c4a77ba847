/*
 * Outcomes of a password-recovery attempt: success, four server error kinds, unknown codes and
 * network failure.
 */
package com.garviza.amf.authentication.features.recuperarContrasena.domain.usecases.entities;

public enum ResponseCode {
    RESPONSE_SUCCESS,
    WRONG_RECUPERAR_PASS,
    ID_INCORRECT,
    NOT_EMAIL,
    ERROR_SEND,
    UNKNOWN_ERROR,
    NETWORK_FAILURE;
}
