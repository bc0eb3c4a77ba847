/*
 * Sends the password-change request to the server and turns each HTTP outcome into one call on the
 * supplied callback. The constructor resolves the Retrofit service, the settings and the request
 * builder once. cambiarContrasena then builds the body and posts it to the base URL plus the
 * configured path, with the stored token as a bearer header, and sorts the reply out
 * asynchronously. For a successful HTTP status the code in the body decides the outcome. Bodies of
 * 500, 513 and 401 replies are parsed as the same generic response, and a 401 without a body
 * starts a token renewal on a separate thread.
 */
package com.garviza.amf.authentication.features.cambiarContrasena.data;

import android.content.Context;
import android.location.Location;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.garviza.amf.authentication.features.authentication2.data.local.ImeiHelper;
import com.garviza.amf.authentication.features.authentication2.data.local.LoginSettings;
import com.garviza.amf.authentication.features.authentication2.data.remote.ResponceGeneric.ResponseGeneric;
import com.garviza.amf.authentication.features.authentication2.data.remote.loginwm.ConsultPost;
import com.garviza.amf.authentication.features.authentication2.data.remote.loginwm.TokenManager;
import com.garviza.amf.authentication.features.cambiarContrasena.data.remote.cambiarContrasena.CambiarContrasenaPost;
import com.garviza.amf.authentication.features.cambiarContrasena.data.remote.cambiarContrasena.PostCambiarContrasenaHelper;
import com.garviza.amf.authentication.features.cambiarContrasena.data.remote.cambiarContrasena.RequestCambiarContrasena;
import com.garviza.amf.authentication.features.cambiarContrasena.domain.usecases.entities.ResponseCode;
import com.garviza.amf.authentication.features.cambiarContrasena.ui.helper.CambiarContrasenaHelper;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CambiarContrasenaRepository implements CambiarContrasenaDataSourc {

    LoginSettings settings;
    protected Context context;
    ConsultPost consultPost;
    String baseUrl;
    PostCambiarContrasenaHelper postHelper;

    public CambiarContrasenaRepository(Context context) {
        this.context = context;
        CambiarContrasenaPost client = CambiarContrasenaPost.getInstance(context);
        settings = LoginSettings.InstanceLoginSettings(context);
        consultPost = client.servicePost();
        // The base URL is captured once, so a later change in settings reaches this repository
        // only if a new instance is created.
        baseUrl = settings.getBaseUrl();
        postHelper = new PostCambiarContrasenaHelper(context);
    }


    @Override
    public void cambiarContrasena(String oldpass, String newpass, Location location, final CambiarContrasenaCallback callback) {
        RequestCambiarContrasena request = postHelper.postCambiarContrasenaRequest(oldpass, newpass);
        // The token is read from settings on every call rather than in the constructor, so a retry
        // made after renewal sends whatever token settings holds at that moment.
        Call<ResponseGeneric> call = consultPost.postCambiarContrasena(baseUrl + settings.getCambiarContrasena(), request, "Bearer " + settings.getToken());
        call.enqueue(new Callback<ResponseGeneric>() {
            @Override
            public void onResponse(Call<ResponseGeneric> call, Response<ResponseGeneric> response) {
                if (response.isSuccessful()) {
                    // The code in the body, not the HTTP status, decides success: only a code the
                    // helper maps to RESPONSE_SUCCESS reaches onSuccess, with text built as "*" +
                    // source + " : " + message; for example, source X and message Y give "*X : Y".
                    ResponseCode responseCode = CambiarContrasenaHelper.getInstance().getResponseCodeByServerResponse(response.body().getCodigo());
                    if (responseCode == ResponseCode.RESPONSE_SUCCESS) {
                        callback.onSuccess("*" + response.body().getFuente() + " : " + response.body().getMensaje());
                    } else if (response.body().getMensaje() != null) {
                        if (response.body().getMensaje().isEmpty()) {
                            callback.onError(responseCode);
                        } else {
                            callback.msnError("*" + response.body().getFuente() + " : " + response.body().getMensaje());
                        }
                    } else {
                        callback.onError(responseCode);
                    }
                } else {
                    // Only 500 and 513 are parsed for an error body here; any status other than
                    // these and 401 skips parsing and goes straight to onHttpError with the raw
                    // status.
                    if (response.code() == 513 || response.code() == 500) {
                        try {
                            if (response.errorBody() != null) {
                                Gson gson = new GsonBuilder().create();
                                // string() consumes the error stream, so the body can be read only
                                // once; Gson returns null for empty input, and that case is
                                // reported through onHttpError with the status.
                                ResponseGeneric responseLoginWm = gson.fromJson(response.errorBody().string(), ResponseGeneric.class);
                                if (responseLoginWm == null) {
                                    callback.onHttpError(response.code());
                                } else {
                                    if (responseLoginWm.getMensaje() != null) {
                                        if (responseLoginWm.getMensaje().isEmpty()) {
                                            ResponseCode responseCode = CambiarContrasenaHelper.getInstance().getResponseCodeByServerResponse(responseLoginWm.getCodigo());
                                            callback.onError(responseCode);
                                        } else {
                                            callback.msnError("*" + responseLoginWm.getFuente() + " : " + responseLoginWm.getMensaje());
                                        }
                                    } else {
                                        ResponseCode responseCode = CambiarContrasenaHelper.getInstance().getResponseCodeByServerResponse(responseLoginWm.getCodigo());
                                        callback.onError(responseCode);
                                    }
                                }
                            } else {
                                callback.msnError("Error null errorBody");
                            }
                        } catch (IOException | JsonParseException e) {
                            // An unreadable stream and malformed JSON both end up in msnError with
                            // the exception text appended, not in onHttpError.
                            callback.msnError("Error null errorBody " + e.getMessage());
                        }
                    } else if (response.code() == 401) {
                        try {
                            // A missing error body becomes the empty string, so a null body and an
                            // empty body both take the renewal branch below.
                            String errorText = response.errorBody() != null ? response.errorBody().string() : "";
                            if (!errorText.isEmpty()) {
                                Gson gson = new GsonBuilder().create();
                                ResponseGeneric responseLoginWm = gson.fromJson(errorText, ResponseGeneric.class);
                                if (responseLoginWm == null) {
                                    callback.onHttpError(response.code());
                                } else {
                                    if (responseLoginWm.getMensaje() != null) {
                                        if (responseLoginWm.getMensaje().isEmpty()) {
                                            ResponseCode responseCode = CambiarContrasenaHelper.getInstance().getResponseCodeByServerResponse(responseLoginWm.getCodigo());
                                            callback.onError(responseCode);
                                        } else {
                                            callback.msnError("*" + responseLoginWm.getFuente() + " : " + responseLoginWm.getMensaje());
                                        }
                                    } else {
                                        ResponseCode responseCode = CambiarContrasenaHelper.getInstance().getResponseCodeByServerResponse(responseLoginWm.getCodigo());
                                        callback.onError(responseCode);
                                    }

                                }
                            } else {
                                // No error body: try renewing the token and let the caller retry
                                new Thread() {
                                    // Renewal runs on a new thread, so whichever callback follows
                                    // fires from that thread rather than from the one that
                                    // delivered onResponse.
                                    public void run() {
                                        String respuesta = TokenManager.renewToken(context, ImeiHelper.getImei(context), location);
                                        // An empty answer counts as a failed renewal and reports
                                        // the original 401 through onHttpError; any other answer
                                        // hands the unchanged passwords and location back through
                                        // renewToken.
                                        if (respuesta.isEmpty()) {
                                            callback.onHttpError(response.code());
                                        } else {
                                            callback.renewToken(oldpass,newpass,location);
                                        }
                                    }
                                }.start();
                            }
                        } catch (IOException | JsonParseException e) {
                            callback.msnError("Error null errorBody " + e.getMessage());
                        }
                    }else {
                        callback.onHttpError(response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseGeneric> call, Throwable t) {
                callback.onError(ResponseCode.NETWORK_FAILURE);
            }


        });
    }
}
