/*
 * Declares the data-source contracts behind the connection test. Test checks connectivity and
 * turns results into text through a TestResponseHelper, reporting to its callback. The Wi-Fi and
 * cell sources declare only a callback setter, and their callbacks have no methods.
 */
package com.garviza.amf.configuration.data.connection.data;

import androidx.annotation.NonNull;

import com.garviza.amf.configuration.data.connection.data.test.TestResponseHelper;

public interface TestConnectionDataSource {

    interface Test{

        void setCallback(@NonNull TestDataSourceCallback callback);
        void checkConnections();
        void getCustomResponse(int responseCode);
        /**
         * Both checkConnections and getCustomResponse use this helper, so it must be set before
         * either is called.
         */
        void setTestResponseHelper(@NonNull TestResponseHelper testResponseHelper);

        interface TestDataSourceCallback{
            void noConnection(String noConnectionResponse);
            void doTest();
            void setResponse(String response);
        }

    }

    interface GetWiFiData{

        void setCallback(@NonNull GetWiFiDataDataSourceCallback callback);

        interface GetWiFiDataDataSourceCallback{

        }

    }

    interface GetCellData{

        void setCallback(@NonNull GetCellDataDataSourceCallback callback);

        interface GetCellDataDataSourceCallback{

        }

    }

}
