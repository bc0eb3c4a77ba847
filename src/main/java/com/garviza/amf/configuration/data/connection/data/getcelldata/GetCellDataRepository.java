/*
 * Cell data source that stores the context and the callback it is given. It declares no other
 * behaviour.
 */
package com.garviza.amf.configuration.data.connection.data.getcelldata;

import android.content.Context;

import androidx.annotation.NonNull;

import com.garviza.amf.configuration.data.connection.data.TestConnectionDataSource;

public class GetCellDataRepository implements TestConnectionDataSource.GetCellData{

    private TestConnectionDataSource.GetCellData.GetCellDataDataSourceCallback callback;
    private Context context;

    public GetCellDataRepository(Context context){
        this.context = context;
    }

    @Override
    public void setCallback(@NonNull TestConnectionDataSource.GetCellData.GetCellDataDataSourceCallback callback) {
        // A later call replaces the earlier callback. Only one listener is kept.
        this.callback = callback;
    }
}
