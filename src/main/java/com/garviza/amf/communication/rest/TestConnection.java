/*
 * Probes a URL with one GET request and returns true only for status 200. Other status codes,
 * malformed URLs and network failures return false.
 */
package com.garviza.amf.communication.rest;

import com.garviza.amf.communication.util.LoggerCommunication;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class TestConnection {

    public static boolean hasConnection(String path) {

        try {
            URL url = new URL(path);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();

            connection.setRequestMethod("GET");
            // Limits of 30 seconds for connecting and for reading bound how long the probe can
            // block.
            connection.setConnectTimeout(30 * 1000);
            connection.setReadTimeout(30 * 1000);

            int responseCode;
            try {
                responseCode = connection.getResponseCode();
            } finally {
                // Disconnects even when reading the status throws; that exception then reaches the
                // outer catch.
                connection.disconnect();
            }

            return responseCode == HttpURLConnection.HTTP_OK;
        } catch (IOException e) {
            LoggerCommunication.getLog().e("TESTCON", "Excepci\u00f3n hasConnection IO", e);
            return false;
        }
    }
}
