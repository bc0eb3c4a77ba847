/*
 * Outcomes a password-change request can end in, as shown to the screen.
 */
package com.garviza.amf.authentication.features.cambiarContrasena.domain.usecases.entities;

public enum ResponseCode {

    RESPONSE_SUCCESS,
    ERROR_CHANGE_PASS,
    WRONG_PAST_PASSWOTRD,
    UNKNOWN_ERROR,
    NETWORK_FAILURE

}
