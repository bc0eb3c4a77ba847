/*
 * Outcome codes for logout; LogoutHelper maps server result strings onto them.
 */
package com.garviza.amf.authentication.features.logout.domain.usecases.entities;

public enum ResponseCode {
    RESPONSE_SUCCESS,
    ERROR_REGISTRANDO_LOGOUT,
    UNKNOWN_ERROR,
    NETWORK_FAILURE
}
