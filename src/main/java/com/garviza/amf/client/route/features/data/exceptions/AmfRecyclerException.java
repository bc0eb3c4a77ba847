/*
 * Unchecked exception whose message joins the source name and the detail as "name / message".
 */
package com.garviza.amf.client.route.features.data.exceptions;

public class AmfRecyclerException extends RuntimeException {
    public AmfRecyclerException(String name ,String message) {
        super(name + " / " + message);
    }
}
