/*
 * Sends a password recovery request with Retrofit's asynchronous enqueue and turns the outcome
 * into a call on the given callback. The constructor takes the ConsultPost proxy from the
 * RecuperarContrasenaPost singleton, caches the base URL and prepares the request helper. A 2xx
 * body is judged by its mapped code and its message. Statuses 513, 401 and 500 carry a
 * ResponseGeneric in the error body, which is parsed and judged the same way. Other statuses go to
 * onHttpError, and transport failures become NETWORK_FAILURE.
 */
package com.garviza.amf.authentication.features.recuperarContrasena.data;

import android.content.Context;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.garviza.amf.authentication.features.authentication2.data.local.LoginSettings;
import com.garviza.amf.authentication.features.authentication2.data.remote.ResponceGeneric.ResponseGeneric;
import com.garviza.amf.authentication.features.authentication2.data.remote.loginwm.ConsultPost;
import com.garviza.amf.authentication.features.recuperarContrasena.data.remote.recuperarContrasena.PostRecuperarContrasenaHelper;
import com.garviza.amf.authentication.features.recuperarContrasena.data.remote.recuperarContrasena.RecuperarContrasenaPost;
import com.garviza.amf.authentication.features.recuperarContrasena.data.remote.recuperarContrasena.RequestRecuperarContrasena;
import com.garviza.amf.authentication.features.recuperarContrasena.domain.usecases.entities.ResponseCode;
import com.garviza.amf.authentication.features.recuperarContrasena.ui.helper.ResponseRecuperarContrasenaHelper;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Repositorio remoto de recuperacion de contrasena.
 */
public class RecuperarContrasenaRepository implements RecuperarContrasenaDataSource {

    protected Context context;
    LoginSettings settings;
    ConsultPost consultPost;
    String baseUrl;
    PostRecuperarContrasenaHelper postHelper;

    public RecuperarContrasenaRepository(Context context) {
        this.context = context;
        RecuperarContrasenaPost auth = RecuperarContrasenaPost.getInstance(context);
        settings = LoginSettings.InstanceLoginSettings(context );

        consultPost = auth.servicePost();

        // The base URL is read once here, while the recovery path is reread from settings on every
        // request.
        baseUrl = settings.getBaseUrl();
        postHelper = new PostRecuperarContrasenaHelper(context);
    }

    @Override
    public void recuperarContrasena(TextView labelError, String user, RecuperarContrasenaCallback callback) {

        RequestRecuperarContrasena requestRecuperarContrasena = postHelper.postRecuperarContrasenaRequest(user);

        // Base URL and path are joined with no separator, so the slash has to come from one of the
        // two settings.
        Call<ResponseGeneric> call = consultPost.postRecuperarContrasena(baseUrl + settings.getRecuperarContrasena(), requestRecuperarContrasena);
        call.enqueue(new Callback<ResponseGeneric>() {
            @Override
            public void onResponse(Call<ResponseGeneric> call, Response<ResponseGeneric> response) {
                if (response.isSuccessful()) {

                    // A 2xx status alone is not success; the server's codigo, mapped by
                    // ResponseRecuperarContrasenaHelper, must come out as RESPONSE_SUCCESS.
                    ResponseCode responseCode = ResponseRecuperarContrasenaHelper.getInstance().getResponseCodeByServerResponse(response.body().getCodigo());

                    if (responseCode == ResponseCode.RESPONSE_SUCCESS) {
                        // With fuente X and mensaje Y, the view gets the text *X : Y.
                        callback.onSuccess("*" + response.body().getFuente() + " : " + response.body().getMensaje());
                    } else {
                        // A non-empty mensaje is shown as it is through msnError; a null or empty
                        // one falls back to onError with the mapped code.
                        if (response.body().getMensaje() != null){
                            if (response.body().getMensaje().isEmpty())
                                callback.onError(responseCode);
                            else {
                                callback.msnError("*" + response.body().getFuente() + " : " + response.body().getMensaje());
                            }
                        } else {
                            callback.onError(responseCode);
                        }
                    }
                } else {
                    // Estos codigos traen un ResponseGeneric en el cuerpo de error
                    if (response.code() == 513 ||
                        response.code() == 401 ||
                        response.code() == 500) {
                        Gson gson = new GsonBuilder().create();
                        try {
                            if (response.errorBody() != null) {
                                // string() consumes the error body. Gson returns null for an empty
                                // body, and the next check sends that case to onHttpError with the
                                // status.
                                ResponseGeneric errorResponseLogout = gson.fromJson(response.errorBody().string(),ResponseGeneric.class);
                                if (errorResponseLogout == null) {
                                    callback.onHttpError(response.code());
                                } else if (errorResponseLogout.getMensaje() != null) {
                                    // As in the 2xx branch, an empty mensaje reports the mapped
                                    // codigo and a non-empty one reports fuente and mensaje. A
                                    // null mensaje takes the else branch below with the same
                                    // mapping.
                                    if (errorResponseLogout.getMensaje().isEmpty()) {
                                        ResponseCode responseCode = ResponseRecuperarContrasenaHelper.getInstance().getResponseCodeByServerResponse(errorResponseLogout.getCodigo());
                                        callback.onError(responseCode);
                                    } else {
                                        callback.msnError("*" + errorResponseLogout.getFuente() + " : " + errorResponseLogout.getMensaje());
                                    }
                                } else {
                                    ResponseCode responseCode = ResponseRecuperarContrasenaHelper.getInstance().getResponseCodeByServerResponse(errorResponseLogout.getCodigo());
                                    callback.onError(responseCode);
                                 }
                            } else {
                                callback.msnError("Error null errorBody");
                            }
                        } catch (JsonSyntaxException error) {
                            // Error bodies that are not valid JSON for ResponseGeneric are
                            // reported by their raw status.
                            callback.onHttpError(response.code());
                        } catch (IOException error) {
                            callback.msnError("Error null errorBody " + error.getMessage());
                        }
                    } else {
                        // For example, a 404 reaches the view as onHttpError(404).
                        callback.onHttpError(response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseGeneric> call, Throwable t) {
                // Every transport failure, such as a timeout or no connection, maps to
                // NETWORK_FAILURE, and the Throwable is not passed on.
                callback.onError(ResponseCode.NETWORK_FAILURE);
            }
        });
    }
}
