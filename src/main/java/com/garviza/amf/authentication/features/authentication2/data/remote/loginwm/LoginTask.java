/*
 * Carries out the server login and the connection test defined by RemoteLogin, using Retrofit
 * calls enqueued on OkHttp. remoteLogin builds a RequestLogin through PostHelper and posts it to
 * the base URL plus the login path. On success it stores the returned token in LoginSettings;
 * otherwise it turns the HTTP status or error body into one RemoteLoginCallback call.
 * testConection checks ParametrosQuery and AuthenticationNetwork first and calls the test endpoint
 * only when both allow it. Results arrive asynchronously, after the methods return.
 */
package com.garviza.amf.authentication.features.authentication2.data.remote.loginwm;

import android.content.Context;
import android.location.Location;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.garviza.amf.authentication.core.AuthenticationNetwork;
import com.garviza.amf.authentication.core.LoggerAuthentication;
import com.garviza.amf.authentication.features.authentication2.data.local.LoginSettings;
import com.garviza.amf.authentication.features.authentication2.data.remote.RemoteLogin;
import com.garviza.amf.authentication.features.authentication2.data.remote.ResponceGeneric.ResponseGeneric;
import com.garviza.amf.authentication.features.authentication2.domain.usecases.entities.ResponseCode;
import com.garviza.amf.authentication.features.authentication2.ui.helper.ResponseHelper;
import com.garviza.amf.authentication.features.parametros.data.local.query.ParametrosQuery;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginTask implements RemoteLogin{
    protected Context context;
    /**
     * The shared LoginSettings instance, which is also where the session token is saved.
     */
    protected LoginSettings loginSettings;

    public LoginTask(Context context) {
        this.context = context;
        this.loginSettings = LoginSettings.InstanceLoginSettings(context);
    }

    @Override
    public void remoteLogin(String username, String password, String imei, Location location, final RemoteLoginCallback callback) {
        LoginSettings ls = LoginSettings.InstanceLoginSettings(context);
        // The no-argument servicePost uses the base URL fixed when AuthenticationPost was first
        // built, but the request URL below is absolute, so the current base URL still decides
        // where the login goes.
        ConsultPost consultPost= AuthenticationPost.getInstance(context).servicePost();

        RequestLogin requestLogin = new PostHelper(context).postAuthenticationRequest(password, username, imei, location, false);

        // A null request is reported as UNKNOWN_ERROR before any network call is made.
        if(requestLogin == null){
            callback.restLoginError(ResponseCode.UNKNOWN_ERROR);
            return;
        }


        LoggerAuthentication.debug(requestLogin.toString(), LoginTask.class);
        // With the default path, the request goes to the stored base URL followed by
        // /Seguridad/Login; the two are joined without adding a slash.
        consultPost.postAuthenticationlogin(ls.getBaseUrl()+loginSettings.getUserLogin(), requestLogin).enqueue(new Callback<ResponseLogin>() {
            @Override
            public void onResponse(Call<ResponseLogin> call, Response<ResponseLogin> response) {
                if(response.isSuccessful()){
                    LoggerAuthentication.debug(response.body().toString(), LoginTask.class);
                    // A 2xx reply counts as a login only when it carries a non-empty token; a null
                    // or empty token is reported through httpError with the success status, such
                    // as 200.
                    if(response.body().getToken() != null ){
                        if(!response.body().getToken().isEmpty()) {
                            loginSettings.setToken(response.body().getToken());
                            callback.restLoginSuccess();
                        } else {
                            callback.httpError(response.code());
                        }
                    } else {
                        callback.httpError(response.code());
                    }
                }else{
                    // 404 maps directly to HOST_NOT_FOUND; 513, 401 and 500 are decoded from the
                    // error body; any other non-2xx status goes to httpError unchanged.
                    if(response.code() == 404){
                        callback.restLoginError(ResponseCode.HOST_NOT_FOUND);
                    } else if(response.code() == 513 || response.code() == 401 || response.code() == 500){
                        Gson gson = new GsonBuilder().create();
                        try {
                            if (response.errorBody() != null) {
                                ResponseGeneric responseGeneric = gson.fromJson(response.errorBody().string(), ResponseGeneric.class);
                                // An empty body parses to null and gives httpError; a null or
                                // empty message maps the server code to a ResponseCode through
                                // ResponseHelper; a non-empty message is shown as is, so fuente
                                // Login with mensaje Bloqueado becomes *Login : Bloqueado.
                                if (responseGeneric == null) {
                                    callback.httpError(response.code());
                                } else if(responseGeneric.getMensaje() != null) {
                                    if (responseGeneric.getMensaje().isEmpty()) {
                                        ResponseCode responseCode = ResponseHelper.getInstance().getResponseCodeByServerResponse(responseGeneric.getCodigo());
                                        callback.restLoginError(responseCode);
                                    } else {
                                        callback.msnError("*" + responseGeneric.getFuente() + " : " + responseGeneric.getMensaje());
                                    }
                                }else{
                                    ResponseCode responseCode = ResponseHelper.getInstance().getResponseCodeByServerResponse(responseGeneric.getCodigo());
                                    callback.restLoginError(responseCode);
                                }
                            }else{
                                callback.msnError("Error null errorBody");
                            }

                        } catch (IOException e) {
                            callback.msnError("Error null errorBody " + e.getMessage());
                        } catch (JsonParseException e) {
                            callback.httpError(response.code());
                        }

                    }else
                    {
                        callback.httpError(response.code());
                    }

                }
            }
            @Override
            public void onFailure(Call<ResponseLogin> call, Throwable t) {
                // Transport failures such as timeouts or an unreachable host arrive here instead
                // of onResponse, and all of them map to NETWORK_FAILURE.
                LoggerAuthentication.debug(t.getLocalizedMessage(), LoginTask.class);
                callback.restLoginError(ResponseCode.NETWORK_FAILURE);

            }
        });
    }

    @Override
    public void testConection(final testConectionCallback isOnConectionServ) {
        // When isLoginFueraDeLinea is false, the server is reported reachable at once, with no
        // request made.
        if(ParametrosQuery.isLoginFueraDeLinea(context)){
            // Without a network connection the result is false, and the server is not contacted.
            if(AuthenticationNetwork.isInternetAvailable(context)){
                Call<ResponseGeneric> responseLoginCall = AutenticationGet.getInstance(context).serviceGet()
                        .getTest(LoginSettings.InstanceLoginSettings(context).getBaseUrl()+loginSettings.getTestConnection());

                responseLoginCall.enqueue(new Callback<ResponseGeneric>() {
                    @Override
                    public void onResponse(Call<ResponseGeneric> call, Response<ResponseGeneric> response) {
                        // Any 2xx reply counts as reachable; the body is not inspected.
                        if(response.isSuccessful() ){
                            isOnConectionServ.isConectionServ(true);
                        }else{
                            isOnConectionServ.isConectionServ(false);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseGeneric> call, Throwable t) {
                        isOnConectionServ.isConectionServ(false);
                    }
                });
            }else{
                isOnConectionServ.isConectionServ(false);
            }
        }else{
            isOnConectionServ.isConectionServ(true);
        }
    }
}
