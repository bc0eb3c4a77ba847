/*
 * Abstracts a blocking HTTP client: each request returns a body or a flag, and the status,
 * response headers and error text of the latest call are read afterwards through the getters.
 */
package com.garviza.amf.communication.rest;

import java.io.OutputStream;
import java.util.HashMap;

public interface HttpHandler {

    String doGet(String url);

    boolean doGetStreaming(String url, OutputStream outputStream);

    String doPost(String url, String jsonBody, String contentType);

    String doDelete(String url);

    String doPut(String url, String jsonBody, String contentType);

    HashMap<String, String> getHeaders();

    void setHeaders(HashMap<String, String> headers);

    HashMap<String, String> getResponseHeaders();

    boolean isSuccess();

    void logError();

    String getLastError();

}
