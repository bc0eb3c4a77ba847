/*
 * UI-side contract for the connection test. The presenter takes the URL to test and is released in
 * onDestroy, and the view shows one message per result category, matching
 * TestConnectionInteractor.Test.TestCallback.
 */
package com.garviza.amf.configuration.data.connection.ui;

import com.garviza.amf.configuration.data.connection.data.test.TestResponseHelper;

public interface TestConnectionContract {

    interface View{
        void onNoConnectionError(String errorMessage);
        void setSuccessfulResponse(String message);
        void setHalfSuccessfulResponse(String message);
        void setInformativeResponse(String message);
        void setServerErrorResponse(String message);
        void setClientErrorResponse(String message);
        void setUnknownResponse(String message);
    }

    interface Presenter{
        void onDestroy();
        void test(String URL, TestResponseHelper testResponseHelper);
    }

}
