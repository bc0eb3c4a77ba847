/*
 * Fetches license data over HTTP with Retrofit and reports it through a GetLicenseCallback.
 * getLicense stores url plus endpoint as the ServiceGenerator address, then builds a
 * LicenseService and enqueues an asynchronous call to that address. The response is sorted by
 * status code into success with the raw body, an error with a localized or server-supplied
 * message, or a connection error. Failures while setting up the call are also reported as
 * connection errors.
 */
package com.garviza.amf.license.features.web.data;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.garviza.amf.R;
import com.garviza.amf.license.core.data.rest.LicenseResponse;
import com.garviza.amf.license.core.data.rest.LicenseService;
import com.garviza.amf.license.core.data.rest.ServiceGenerator;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetLicenseRepository implements LicenseDataSource.GetLicense {

    private static final String TAG = "GetLicenseRepository";

    private Context context;

    public GetLicenseRepository(Context context) {
        this.context = context;
    }

    @Override
    public void getLicense(String url, String endpoint, @NonNull GetLicenseCallback getLicenseCallback) {
        // The two parts are joined with no separator, so url "a/" and endpoint "b" give "a/b",
        // while "a" and "b" give "ab".
        ServiceGenerator.setApiURL(url+endpoint);
        serviceGetLicense(getLicenseCallback);
    }

    private void serviceGetLicense(final GetLicenseCallback getLicenseCallback) {
        try {
            LicenseService licenseService = ServiceGenerator.createService(LicenseService.class);
            // The request goes to the service URL that ServiceGenerator holds after the setApiURL
            // call above.
            Call<ResponseBody> licenseCall = licenseService.getLicense(ServiceGenerator.getServiceURL());
            licenseCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    String responseString;
                    // Only status 200 counts as success, and its body is read once as a string and
                    // passed on unparsed.
                    if (response.code() == 200) {
                        try {
                            responseString = response.body().string();
                            getLicenseCallback.onGetLicenseSuccess(responseString);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // If the success body cannot be read, the error is reported with code
                            // "-1" instead of a status.
                            getLicenseCallback.onGetLicenseError("La respuesta del servidor no es la esperada", "-1");
                        }
                    } else if (response.code() == 400 || response.code() == 505) {
                        getLicenseCallback.onGetLicenseError(context.getString(R.string.wrong_response), String.valueOf(response.code()));
                    } else if (response.code() == 500 || response.code() == 513) {
                        try {
                            responseString = response.errorBody().string();
                            LicenseResponse licenseResponse = new Gson().fromJson(responseString, LicenseResponse.class);
                            getLicenseCallback.onGetLicenseError(licenseResponse.getMensaje(), licenseResponse.getCodigo());
                        } catch (IOException e) {
                            e.printStackTrace();
                            // If the error body cannot be read, the localized wrong_response
                            // message is sent with code "-1".
                            getLicenseCallback.onGetLicenseError(context.getString(R.string.wrong_response), "-1");
                        }

                    }

                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    Log.e(TAG, "onFailure: ", t);
                    // Network failures report an empty message, unlike setup failures below, which
                    // use error_network_license.
                    getLicenseCallback.onConnectionError("");
                }
            });
        } catch (Exception e) {
            // This handles exceptions thrown synchronously while building the service or enqueuing
            // the call.
            e.printStackTrace();
            getLicenseCallback.onConnectionError(context.getString(R.string.error_network_license));
        }
    }

}
