/*
 * Declares the domain contracts for connection checks, and each use case receives its listener
 * through setCallback. Test.test takes a URL plus a TestResponseHelper. Its outcome comes back
 * through TestCallback, which has one method per result category plus onNoConnection. The
 * GetCellData and GetWiFiData callbacks declare no methods.
 */
package com.garviza.amf.configuration.data.connection.domain;

import com.garviza.amf.configuration.data.connection.data.test.TestResponseHelper;

public interface TestConnectionInteractor {

    interface Test{
        void setCallback(Test.TestCallback callback);
        void test(String url, TestResponseHelper testResponseHelper);

        interface TestCallback{
            void onNoConnection(String errorMessage);
            void setSuccessfulResponse(String message);
            void setHalfSuccessfulResponse(String message);
            void setInformativeResponse(String message);
            void setServerErrorResponse(String message);
            void setClientErrorResponse(String message);
            void setUnknownResponse(String message);
        }
    }

    interface GetCellData{
        void setCallback(GetCellData.GetCellDataCallback callback);
        interface GetCellDataCallback{

        }
    }
    interface GetWiFiData{
        void setCallback(GetWiFiData.GetWiFiDataCallback callback);
        interface GetWiFiDataCallback{

        }
    }

}
