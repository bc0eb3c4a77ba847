/*
 * Wi-Fi data source that stores the context and the callback it is given. It declares no other
 * behaviour.
 */
package com.garviza.amf.configuration.data.connection.data.getwifidata;

import android.content.Context;

import androidx.annotation.NonNull;

import com.garviza.amf.configuration.data.connection.data.TestConnectionDataSource;

public class GetWiFiDataRepository implements TestConnectionDataSource.GetWiFiData{

    private TestConnectionDataSource.GetWiFiData.GetWiFiDataDataSourceCallback callback;
    private Context context;

    public GetWiFiDataRepository(Context context){
        this.context = context;
    }

    @Override
    public void setCallback(@NonNull TestConnectionDataSource.GetWiFiData.GetWiFiDataDataSourceCallback callback) {
        // A later call replaces the earlier callback. Only one listener is kept.
        this.callback = callback;
    }
}
