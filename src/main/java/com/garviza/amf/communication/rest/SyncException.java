/*
 * Checked exception for sync failures, built from either a message or a wrapped cause.
 */
package com.garviza.amf.communication.rest;

public class SyncException extends Exception {
    private static final long serialVersionUID = 1L;

    public SyncException(String message) {
        super(message);
    }

    public SyncException(Throwable e) {
        super(e);
    }
}
