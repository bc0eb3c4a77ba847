/*
 * Runs an HTTP reachability check and sorts the result into status categories for a TestCallback.
 * test stores the URL and starts the data source. doTest opens the connection, records the status
 * code and message, and passes the code on. setResponse builds the final message from those stored
 * fields and picks the callback method.
 */
package com.garviza.amf.configuration.data.connection.domain.usecases;

import com.garviza.amf.configuration.data.connection.data.TestConnectionDataSource;
import com.garviza.amf.configuration.data.connection.data.test.TestResponseHelper;
import com.garviza.amf.configuration.data.connection.domain.TestConnectionInteractor;

import java.net.HttpURLConnection;
import java.net.URL;

public class Test implements TestConnectionInteractor.Test,
        TestConnectionDataSource.Test.TestDataSourceCallback{

    private TestConnectionDataSource.Test testTestConnectionDataSource;
    private String URL;
    private int responseCode;
    private String responseMessage;
    /**
     * Must be set before any result arrives, since every path calls it without a null check.
     */
    private TestCallback callback;

    public Test(TestConnectionDataSource.Test testTestConnectionDataSource){
        this.testTestConnectionDataSource = testTestConnectionDataSource;
        this.testTestConnectionDataSource.setCallback(this);
    }

    @Override
    public void setCallback(TestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void test(String URL, TestResponseHelper testResponseHelper) {
        this.URL = URL;
        testTestConnectionDataSource.setTestResponseHelper(testResponseHelper);
        testTestConnectionDataSource.checkConnections();
    }

    @Override
    public void setResponse(String customResponse) {
        String response = customResponse + "\n" + responseCode + " - " + responseMessage;
        // Example: customResponse "OK", code 404 and message "Not Found" give "OK\n404 - Not
        // Found", which goes to setClientErrorResponse. Codes of 600 or more go to
        // setUnknownResponse.
        if( responseCode < 200 ){
            callback.setInformativeResponse(response);
        }else if( responseCode >= 200 && responseCode < 300 ){
            callback.setSuccessfulResponse(response);
        }else if( responseCode >= 300 && responseCode < 400 ){
            callback.setHalfSuccessfulResponse(response);
        }else if( responseCode >= 400 && responseCode < 500 ){
            callback.setClientErrorResponse(response);
        }else if( responseCode >= 500 && responseCode < 600 ){
            callback.setServerErrorResponse(response);
        }else {
            callback.setUnknownResponse(response);
        }
    }

    @Override
    public void doTest() {
        URL url;
        HttpURLConnection connection = null;

        try {
            url = new URL(URL);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestProperty("Connection", "close");
            // The connect and read timeouts are 30 seconds.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.connect();
            responseCode = connection.getResponseCode();
            responseMessage = connection.getResponseMessage();

            // Only the code goes to the data source; the message stays in a field for setResponse.
            testTestConnectionDataSource.getCustomResponse(responseCode);
        }catch (Exception e){
            e.printStackTrace();
            callback.setUnknownResponse(e.getMessage());
        }finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

    }

    @Override
    public void noConnection(String errorMessage) {
        callback.onNoConnection(errorMessage);
    }
}
