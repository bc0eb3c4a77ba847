/*
 * Outcome codes for a parameter query, mapped to messages by ParametrosHelper.
 */
package com.garviza.amf.authentication.features.parametros.domain.usecases.entities;

public enum ResponseCode {
    RESPONSE_SUCCESS, UNKNOWN_ERROR, NETWORK_FAILURE
}
