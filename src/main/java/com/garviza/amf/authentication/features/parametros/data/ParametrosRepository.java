/*
 * Downloads the configuration parameters from the server with Retrofit and stores each one locally
 * through ParametrosQuery, looked up by its logical code. Parametros builds an authenticated
 * request from the login settings, enqueues it, and turns the asynchronous response into a call on
 * the ParametrosCallback: success after saving, a ResponseCode or message for a 401 body, the HTTP
 * code for other error statuses, or NETWORK_FAILURE when the request fails outright. The base URL
 * is fixed when the repository is built, while the token is read on every call.
 */
package com.garviza.amf.authentication.features.parametros.data;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.garviza.amf.authentication.core.LoggerAuthentication;
import com.garviza.amf.authentication.core.db.ParametrosDB;
import com.garviza.amf.authentication.features.authentication2.data.local.LoginSettings;
import com.garviza.amf.authentication.features.authentication2.data.remote.ResponceGeneric.ResponseGeneric;
import com.garviza.amf.authentication.features.authentication2.data.remote.loginwm.ConsultGet;
import com.garviza.amf.authentication.features.logout.data.remote.ResponseParametro;
import com.garviza.amf.authentication.features.parametros.data.local.query.ParametrosQuery;
import com.garviza.amf.authentication.features.parametros.data.remote.ParametrosGet;
import com.garviza.amf.authentication.features.parametros.domain.usecases.entities.ResponseCode;
import com.garviza.amf.authentication.features.parametros.ui.helper.ParametrosHelper;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ParametrosRepository implements ParametrosDataSource{
    protected  Context context;

    /**
     * settings and loginSettings both come from LoginSettings.InstanceLoginSettings with the same
     * context; settings supplies the token and base URL, and loginSettings supplies the parameters
     * path.
     */
    LoginSettings settings;
    ConsultGet consultGet;
    protected LoginSettings loginSettings;
    String baseUrl;

    public ParametrosRepository(Context context){
        this.context = context;

        ParametrosGet get = ParametrosGet.getInstance(context);
        settings = LoginSettings.InstanceLoginSettings(context);
        consultGet = get.serviceGet();
        loginSettings = LoginSettings.InstanceLoginSettings(context);
        // baseUrl is copied once here, so a base URL changed in the settings later is not seen by
        // this instance.
        baseUrl = settings.getBaseUrl();
    }

    @Override
    public void Parametros(ParametrosCallback callback) {


        // The target is the stored base URL followed by the parameters path from loginSettings;
        // the token is read at this point and passed with a "Bearer " prefix.
        Call<List<ResponseParametro>> callResponse = consultGet.getParametros("Bearer "+settings.getToken(), baseUrl + loginSettings.getParametros());

        callResponse.enqueue(new Callback<List<ResponseParametro>>() {
            @Override
            public void onResponse(Call<List<ResponseParametro>> call, Response<List<ResponseParametro>> response) {

                if(response.isSuccessful()) {
                    if(response != null) {
                        List<ResponseParametro> parametros = response.body();
                        if (parametros != null) {
                            // Every returned parameter is written before success is reported, each
                            // one inserted or, if its logical code already exists, updated in
                            // place; an empty list still reports success with an empty message.
                            for (ResponseParametro parametro : parametros) {
                                saveParametros(parametro.getIdParametro(),parametro.getCodigoLogica(),parametro.getValor());

                            }
                            callback.onSuccess("");
                        }
                    }
                } else {
                    // Only 401 is examined. Any other non-2xx code is reported with its HTTP code
                    // and leaves the stored parameters unchanged.
                    if (response.code() == 401) {
                        // A 401 body is parsed as ResponseGeneric. A missing body or a null parse
                        // result reports "Error null errorBody"; a null or empty mensaje sends
                        // codigo to ParametrosHelper for a ResponseCode; otherwise the text is "*"
                        // + fuente + " : " + mensaje, so fuente Auth and mensaje Expired give
                        // "*Auth : Expired".
                        Gson gson = new GsonBuilder().create();
                        try {

                            if (response.errorBody() != null) {
                                // ResponseBody.string() reads the body to the end, so it can be
                                // consumed only once.
                                ResponseGeneric response401 = gson.fromJson(response.errorBody().string(), ResponseGeneric.class);
                                if (response401 == null) {
                                    callback.msnError("Error null errorBody");
                                    return;
                                }

                                if(response401.getMensaje() != null){
                                    if (response401.getMensaje().isEmpty()){
                                        ParametrosHelper helper = ParametrosHelper.getInstance();
                                        ResponseCode resultado = helper.getResponseCodeByServerResponse(response401.getCodigo());
                                        callback.onError(resultado);
                                    }else{
                                        callback.msnError("*" + response401.getFuente() + " : " + response401.getMensaje());
                                    }
                                }else{
                                    ParametrosHelper helper = ParametrosHelper.getInstance();
                                    ResponseCode resultado = helper.getResponseCodeByServerResponse(response401.getCodigo());
                                    callback.onError(resultado);
                                }
                            } else {
                                callback.msnError("Error null errorBody");
                            }
                        } catch (IOException | JsonParseException e) {
                            // Reading or parsing the error body failed, so the exception text is shown
                            // instead.
                            callback.msnError("Error null errorBody " + e.getMessage());
                        }
                    } else {
                        callback.onHttpError(response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ResponseParametro>> call, Throwable t) {
                // Transport failures such as no connection or a timeout are logged and reported as
                // NETWORK_FAILURE, with no HTTP code.
                LoggerAuthentication.debug(t.getLocalizedMessage(), ParametrosRepository.class);

                callback.onError(ResponseCode.NETWORK_FAILURE);
            }
        });
    }


    /**
     * Builds a ParametrosDB row from the three fields and hands it to
     * ParametrosQuery.addParametros, whose boolean result is ignored here; idParametro only takes
     * effect when the row is new.
     */
    public void saveParametros(int idParametro, String codigoLogica, String valor){
        ParametrosDB parametros = new ParametrosDB();
        parametros.setIdParametro(idParametro);
        parametros.setCodigoLogica(codigoLogica);
        parametros.setValor(valor);

        ParametrosQuery.addParametros(parametros,context);

    }






}
