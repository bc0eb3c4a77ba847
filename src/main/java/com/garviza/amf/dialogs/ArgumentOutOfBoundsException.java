package com.garviza.amf.dialogs;

public class ArgumentOutOfBoundsException extends Exception {
    public ArgumentOutOfBoundsException(String message) {
        super(message);
    }
}
