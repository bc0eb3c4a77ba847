/*
 * Outcome categories for the recovery password change response.
 */
package com.garviza.amf.authentication.features.cambiarContrasenaRecuperacion.domain.usecases.entities;

public enum ResponseCode {
    RESPONSE_SUCCESS,
    ERROR_CODE_SEG,
    UNKNOWN_ERROR,
    NETWORK_FAILURE
}
