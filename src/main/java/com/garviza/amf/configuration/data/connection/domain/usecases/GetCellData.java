/*
 * Links a cell data source to a listener. Constructing it registers this object as the source's
 * callback at once, and setCallback stores the listener for results. The listener interface,
 * GetCellDataCallback, declares no methods.
 */
package com.garviza.amf.configuration.data.connection.domain.usecases;

import com.garviza.amf.configuration.data.connection.data.TestConnectionDataSource;
import com.garviza.amf.configuration.data.connection.domain.TestConnectionInteractor;

public class GetCellData implements TestConnectionInteractor.GetCellData,
        TestConnectionDataSource.GetCellData.GetCellDataDataSourceCallback{

    private TestConnectionDataSource.GetCellData getCellDataTestConnectionDataSource;
    private GetCellDataCallback callback;

    /**
     * The source passed in must be non-null, since setCallback is called on it immediately.
     */
    public GetCellData(TestConnectionDataSource.GetCellData getCellDataTestConnectionDataSource){
        this.getCellDataTestConnectionDataSource = getCellDataTestConnectionDataSource;
        this.getCellDataTestConnectionDataSource.setCallback(this);
    }



    @Override
    public void setCallback(GetCellDataCallback callback) {
        this.callback = callback;
    }
}
