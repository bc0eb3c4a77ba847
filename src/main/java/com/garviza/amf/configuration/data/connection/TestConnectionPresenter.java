/*
 * Presenter for the connection test screen. It registers itself as the callback of the test, Wi-Fi
 * and cell interactors, runs the test on the shared thread pool, and relays each result the test
 * interactor reports to the view by posting it through the scheduler's handler. The view is the
 * only shared state: onDestroy clears it, and every relay checks it both before posting and again
 * when the post runs, so results that arrive late are dropped.
 */
package com.garviza.amf.configuration.data.connection;

import androidx.annotation.NonNull;

import com.garviza.amf.base.threading.ThreadPoolScheduler;
import com.garviza.amf.configuration.data.connection.data.test.TestResponseHelper;
import com.garviza.amf.configuration.data.connection.domain.TestConnectionInteractor;
import com.garviza.amf.configuration.data.connection.ui.TestConnectionContract;

public class TestConnectionPresenter implements TestConnectionContract.Presenter,
        TestConnectionInteractor.Test.TestCallback,
        TestConnectionInteractor.GetWiFiData.GetWiFiDataCallback,
        TestConnectionInteractor.GetCellData.GetCellDataCallback{

    private TestConnectionContract.View testConnectionView;
    private TestConnectionInteractor.Test test;
    private TestConnectionInteractor.GetWiFiData getWiFiData;
    private TestConnectionInteractor.GetCellData getCellData;
    private ThreadPoolScheduler threadPoolScheduler;

    public TestConnectionPresenter(@NonNull TestConnectionContract.View testConnectionView,
                                   @NonNull TestConnectionInteractor.Test test,
                                   @NonNull TestConnectionInteractor.GetWiFiData getWiFiData,
                                   @NonNull TestConnectionInteractor.GetCellData getCellData) {
        this.testConnectionView = testConnectionView;

        this.test = test;
        // Registering here routes the interactor's results back into the set/on callback methods
        // of this class.
        this.test.setCallback(this);

        this.getWiFiData = getWiFiData;
        this.getWiFiData.setCallback(this);

        this.getCellData = getCellData;
        this.getCellData.setCallback(this);

        // The scheduler is a shared instance. It supplies both the pool that runs the test and the
        // handler that delivers results.
        threadPoolScheduler = ThreadPoolScheduler.getInstance();
    }

    @Override
    public void onDestroy() {
        // After this, every callback, including ones already posted, finds the view null and
        // discards its result.
        testConnectionView = null;
    }

    @Override
    public void test(String URL, TestResponseHelper testResponseHelper) {
        // The test runs on a pool thread, so this call returns at once and results come back
        // through the callbacks.
        threadPoolScheduler.execute(new Runnable() {
            @Override
            public void run() {
                test.test(URL, testResponseHelper);
            }
        });
    }

    @Override
    public void setInformativeResponse(String response) {
        // The outer check avoids posting when the view is already gone. The inner check is still
        // needed because onDestroy can run between the post and its execution.
        if(testConnectionView != null){
            threadPoolScheduler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if(testConnectionView != null) testConnectionView.setInformativeResponse(response);
                }
            });
        }
    }

    @Override
    public void setSuccessfulResponse(String response) {
        if(testConnectionView != null){
            threadPoolScheduler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if(testConnectionView != null) testConnectionView.setSuccessfulResponse(response);
                }
            });
        }
    }

    @Override
    public void setHalfSuccessfulResponse(String response) {
        if(testConnectionView != null){
            threadPoolScheduler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if(testConnectionView != null) testConnectionView.setHalfSuccessfulResponse(response);
                }
            });
        }
    }

    @Override
    public void setClientErrorResponse(String response) {
        if(testConnectionView != null){
            threadPoolScheduler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if(testConnectionView != null) testConnectionView.setClientErrorResponse(response);
                }
            });
        }
    }

    @Override
    public void setServerErrorResponse(String response) {
        if(testConnectionView != null){
            threadPoolScheduler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if(testConnectionView != null) testConnectionView.setServerErrorResponse(response);
                }
            });
        }
    }

    @Override
    public void setUnknownResponse(String response) {
        if(testConnectionView != null){
            threadPoolScheduler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if(testConnectionView != null) testConnectionView.setUnknownResponse(response);
                }
            });
        }
    }

    /**
     * Same relay as the response callbacks, but it is delivered to the view's onNoConnectionError.
     */
    @Override
    public void onNoConnection(String noConnectionResponse) {
        if(testConnectionView != null){
            threadPoolScheduler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if(testConnectionView != null) testConnectionView.onNoConnectionError(noConnectionResponse);
                }
            });
        }

    }
}
