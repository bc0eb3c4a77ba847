package com.garviza.amf.communication.communication;

/**
 * A null or empty token makes WMBaseFilter report INVALID_TOKEN.
 */
public interface TokenHandler {
    /**
     * This method have to return valid token
     * @return String
     */
    String renewToken();
}
