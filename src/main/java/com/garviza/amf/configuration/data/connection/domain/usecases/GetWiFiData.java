/*
 * Links a Wi-Fi data source to a listener. Constructing it registers this object as the source's
 * callback at once, and setCallback stores the listener for results. The listener interface,
 * GetWiFiDataCallback, declares no methods.
 */
package com.garviza.amf.configuration.data.connection.domain.usecases;

import com.garviza.amf.configuration.data.connection.data.TestConnectionDataSource;
import com.garviza.amf.configuration.data.connection.domain.TestConnectionInteractor;

public class GetWiFiData implements TestConnectionInteractor.GetWiFiData,
        TestConnectionDataSource.GetWiFiData.GetWiFiDataDataSourceCallback{

    private TestConnectionDataSource.GetWiFiData getWiFiDataTestConnectionDataSource;
    private GetWiFiData.GetWiFiDataCallback callback;

    /**
     * The source passed in must be non-null, since setCallback is called on it immediately.
     */
    public GetWiFiData(TestConnectionDataSource.GetWiFiData getWiFiDataTestConnectionDataSource){
        this.getWiFiDataTestConnectionDataSource = getWiFiDataTestConnectionDataSource;
        this.getWiFiDataTestConnectionDataSource.setCallback(this);
    }

    @Override
    public void setCallback(GetWiFiDataCallback callback) {
        this.callback = callback;
    }
}
