/*
 * Login outcomes passed to callbacks; ResponseHelper maps server result codes to them and maps
 * them to message strings.
 */
package com.garviza.amf.authentication.features.authentication2.domain.usecases.entities;

public enum ResponseCode {
    WRONG_CREDENTIAL,
    NONEXISTENT_USER,
    USER_DEACTIVATED,
    LAST_TWO_TRIES,
    UNREGISTERED_TERMINAL,
    UNREGISTERED_TERMINAL_USERNAME,
    UNKNOWN_ERROR,
    NO_INTERNET,
    SERVER_NOT_RESPONDING,
    RESPONSE_SUCCESS,
    NETWORK_FAILURE,
    HOST_NOT_FOUND
}
