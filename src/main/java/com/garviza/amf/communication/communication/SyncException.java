/*
 * Checked exception for sync failures, built from a message or by wrapping a cause.
 */
package com.garviza.amf.communication.communication;

public class SyncException extends Exception{
    private static final long serialVersionUID = 1L;

    public SyncException(String message){
        super(message);
    }
    public SyncException(Throwable err){
        super(err);
    }
}
