/*
 * Implements the test data source. checkConnections asks ConnectivityControl whether the device is
 * connected, then either tells the callback to run the test or hands it the helper's no-connection
 * text. getCustomResponse turns a response code into text through the helper. setCallback and
 * setTestResponseHelper must both be called before either method.
 */
package com.garviza.amf.configuration.data.connection.data.test;

import android.content.Context;

import androidx.annotation.NonNull;

import com.garviza.amf.configuration.data.connection.data.TestConnectionDataSource;

public class TestRepository implements TestConnectionDataSource.Test{

    private TestDataSourceCallback callback;
    private Context context;

    private TestResponseHelper testResponseHelper;

    public TestRepository(Context context){
        this.context = context;
    }

    @Override
    public void setCallback(@NonNull TestDataSourceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void getCustomResponse(int responseCode) {
        callback.setResponse(testResponseHelper.getCustomResponse(responseCode));
    }

    @Override
    public void checkConnections() {

        ConnectivityControl connectivityControl = new ConnectivityControl(context);

        // Only the signal to proceed is sent here; the test itself runs on the callback's side.
        if(connectivityControl.isConnected()){
            callback.doTest();
        }
        else{
            callback.noConnection(testResponseHelper.getNoConnectionResponse());
        }
    }

    @Override
    public void setTestResponseHelper(@NonNull  TestResponseHelper testResponseHelper) {
        this.testResponseHelper = testResponseHelper;
    }
}
