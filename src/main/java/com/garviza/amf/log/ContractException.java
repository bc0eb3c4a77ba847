/*
 * Unchecked exception carrying only a message; AMFLog.initPath declares it as thrown.
 */
package com.garviza.amf.log;

public class ContractException extends RuntimeException {
    public ContractException(String message) {
        super(message);
    }
}
