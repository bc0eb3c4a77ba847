/*
 * Runs one asynchronous fetch per execute call and reports the outcome to a single listener:
 * success with the parsed list, or an error signal.
 */
package com.garviza.wmquestions.core.remote;

import androidx.annotation.NonNull;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetrofitClient {

    public interface ClientResponse {
        void onSuccessResponse(List<ResponseBody> responses);

        void onErrorResponse();
    }

    /**
     * Read when a callback fires, so a listener set after execute but before the response still
     * receives it. With no listener, results are dropped.
     */
    private ClientResponse listener;

    public void setListener(ClientResponse listener) {
        this.listener = listener;
    }

    public void execute(String parameters) {
        // Uses no credentials, so any authentication interceptor on the shared client is removed.
        RemoteService service = ServiceGenerator.createService(RemoteService.class);
        Call<List<ResponseBody>> call = service.fetchData(parameters);
        call.enqueue(new Callback<List<ResponseBody>>() {
            @Override
            public void onResponse(@NonNull Call<List<ResponseBody>> call, @NonNull Response<List<ResponseBody>> response) {
                if (response.isSuccessful()) {
                    if(listener != null) {
                        // Only the status is checked, so a successful body can still be null.
                        listener.onSuccessResponse(response.body());
                    }
                } else {
                    if(listener != null) {
                        listener.onErrorResponse();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<ResponseBody>> call, @NonNull Throwable t) {
                if(listener != null) {
                    listener.onErrorResponse();
                }
            }
        });
    }
}
