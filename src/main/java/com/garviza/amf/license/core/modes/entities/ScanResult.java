/*
 * Holds three strings (value, ID and content), set once by the private constructor and reachable
 * only through the static create factory. There are no setters, so the values never change after
 * creation.
 */
package com.garviza.amf.license.core.modes.entities;

public class ScanResult {
    private String value;
    private String ID;
    private String content;

    private ScanResult( String value_, String ID_, String content_ ) {
        this.value = value_;
        this.ID = ID_;
        this.content = content_;
    }

    public static ScanResult create(
        String value_, String ID_,
        String content_
    ) {
        return new ScanResult( value_, ID_, content_ );
    }


    public String getValue() {
        return value;
    }

    public String getID() {
        return ID;
    }

    public String getContent() {
        return content;
    }
}
