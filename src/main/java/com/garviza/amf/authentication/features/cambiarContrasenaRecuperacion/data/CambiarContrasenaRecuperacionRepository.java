/*
 * Sends the recovery password change to the server with Retrofit and turns the reply into one of
 * four callback calls. The constructor gathers the shared settings, the Retrofit service and a
 * request builder. Each call builds the request body, posts it asynchronously with a bearer token
 * and classifies the answer by HTTP status. Successful bodies and the JSON error bodies of
 * statuses 513, 401 and 500 are read the same way apart from the success check. A non-empty
 * message is shown as text, and otherwise the server code is mapped to a ResponseCode.
 */
package com.garviza.amf.authentication.features.cambiarContrasenaRecuperacion.data;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.garviza.amf.authentication.features.authentication2.data.local.LoginSettings;
import com.garviza.amf.authentication.features.authentication2.data.remote.ResponceGeneric.ResponseGeneric;
import com.garviza.amf.authentication.features.authentication2.data.remote.loginwm.ConsultPost;
import com.garviza.amf.authentication.features.cambiarContrasenaRecuperacion.data.remote.cambiarContrasenaRecuperacion.CambiarContrasenaRecuperacionPost;
import com.garviza.amf.authentication.features.cambiarContrasenaRecuperacion.data.remote.cambiarContrasenaRecuperacion.PostCambiarContrasenaRecuperacionHelper;
import com.garviza.amf.authentication.features.cambiarContrasenaRecuperacion.data.remote.cambiarContrasenaRecuperacion.RequestCambiarContrasenaRecuperacion;
import com.garviza.amf.authentication.features.cambiarContrasenaRecuperacion.domain.usecases.entities.ResponseCode;
import com.garviza.amf.authentication.features.cambiarContrasenaRecuperacion.ui.helper.CambiarContrasenaRecuperacionHelper;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CambiarContrasenaRecuperacionRepository implements CambiarContrasenaRecuperacionDataSource {

    protected Context context;
    LoginSettings settings;
    ConsultPost consultPost;
    String baseUrl;
    PostCambiarContrasenaRecuperacionHelper postHelper;


    public CambiarContrasenaRecuperacionRepository(Context context) {
        this.context = context;
        CambiarContrasenaRecuperacionPost post = CambiarContrasenaRecuperacionPost.getInstance(context);
        settings = LoginSettings.InstanceLoginSettings(context);
        consultPost = post.servicePost();
        // The base URL is read once here, while the endpoint path and the token are read again on
        // every request.
        baseUrl = settings.getBaseUrl();
        postHelper = new PostCambiarContrasenaRecuperacionHelper(context);
    }

    @Override
    public void CambiarContrasenaRecuperacion(String codigoSeguridad, String contrasenaNueva, CambiarContrasenaRecuperacionCallback callback) {

        // The request helper builds the body from the security code and the new password.
        RequestCambiarContrasenaRecuperacion postRecuperacionCambiarContraseña
                = postHelper.postCambiarContrasenaRecuperacionRequest(codigoSeguridad, contrasenaNueva);
        // The URL is the base URL plus the recovery endpoint path, and the Authorization value is
        // "Bearer " followed by the stored token.
        Call<ResponseGeneric> callResponse
                = consultPost.postCambiarContrasenaRecuperacion(
                        baseUrl + settings.getCambiarContrasenaRecuperacion(),
                        postRecuperacionCambiarContraseña,
                        "Bearer " + settings.getToken());

        // enqueue returns at once; later, exactly one of onResponse or onFailure runs with the
        // outcome.
        callResponse.enqueue(new Callback<ResponseGeneric>() {
            @Override
            public void onResponse(Call<ResponseGeneric> call, Response<ResponseGeneric> response) {
                // isSuccessful covers statuses 200 to 299, but the server's own result code inside
                // the body still decides whether the change succeeded.
                if (response.isSuccessful()) {
                    ResponseCode responseCode
                            = CambiarContrasenaRecuperacionHelper.getInstance().
                            getResponseCodeByServerResponse(response.body().getCodigo());

                    if (responseCode == ResponseCode.RESPONSE_SUCCESS) {
                        // The message format is "*" + source + " : " + message, so source "A" and
                        // message "B" give "*A : B".
                        callback.onSuccess("*" + response.body().getFuente() + " : " + response.body().getMensaje());
                    } else  if(response.body().getMensaje() != null){
                        if(response.body().getMensaje().isEmpty()) {
                            callback.onError(responseCode);
                        } else {
                            callback.msnError("*" + response.body().getFuente() + " : " + response.body().getMensaje());
                        }
                    } else {
                        callback.onError(responseCode);
                    }
                } else if (response.code() == 513 || response.code() == 401 || response.code() == 500) {

                    Gson gson = new GsonBuilder().create();
                    try {
                        if (response.errorBody() != null) {
                            // string() consumes the error body, and Gson returns null for empty
                            // input, which lands in the null branch below.
                            ResponseGeneric generic = gson.fromJson(
                                    response.errorBody().string(), ResponseGeneric.class);

                            if (generic == null) {
                                callback.msnError("Error null errorBody");
                            } else if (generic.getMensaje() != null) {
                                // This is the same message-versus-code choice as for successful
                                // bodies, but no onSuccess is reachable from this branch, even for
                                // a success code.
                                if(generic.getMensaje().isEmpty()) {
                                    ResponseCode responseCode = CambiarContrasenaRecuperacionHelper.getInstance().
                                            getResponseCodeByServerResponse(generic.getCodigo());
                                    callback.onError(responseCode);
                                } else {
                                    callback.msnError("*" + generic.getFuente() + " : " + generic.getMensaje());
                                }
                            } else {
                                ResponseCode responseCode = CambiarContrasenaRecuperacionHelper.getInstance().
                                        getResponseCodeByServerResponse(generic.getCodigo());
                                callback.onError(responseCode);
                            }
                        } else {
                            callback.msnError("Error null errorBody");
                        }

                    } catch (IOException | JsonParseException io) {
                        // Read failures and malformed JSON are reported as text with the
                        // exception's message appended.
                        callback.msnError("Error null errorBody " + io.getMessage());
                    }
                } else {
                    callback.onHttpError(response.code());
                }
            }

            // Runs when no usable HTTP response was obtained, such as a connection failure, and
            // reports it as NETWORK_FAILURE.
            @Override
            public void onFailure(Call<ResponseGeneric> call, Throwable t) {
                callback.onError(ResponseCode.NETWORK_FAILURE);
            }
        });

    }
}
