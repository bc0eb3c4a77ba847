package com.garviza.amf.dialogs;

public class WrongHexColorException extends Exception {
    public WrongHexColorException(String message) {
        super(message);
    }
}
