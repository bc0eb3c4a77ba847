package com.garviza.amf.communication.communication;

/**
 * Why the last run of a filter failed, as read through getError. A filter may attach a message
 * with setMessage.
 */
public enum ErrorType {
    INPUT_OUTPUT,
    SYNC_INTERNAL_ERROR,
    INVALID_TOKEN,
    UNKNOW_SERVER_RESPONSE,
    INTERNAL_EXCEPTION,
    COUNT_NOT_MATCH;

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
