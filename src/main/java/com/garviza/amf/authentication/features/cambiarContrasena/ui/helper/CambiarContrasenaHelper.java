/*
 * Translates password-change results in two directions: server result codes held as strings become
 * ResponseCode values, and ResponseCode values become localized messages from the app's string
 * resources. A single lazily created instance is shared through getInstance. Its methods keep no
 * state between calls, and the code-to-enum map is rebuilt on every lookup.
 */
package com.garviza.amf.authentication.features.cambiarContrasena.ui.helper;

import android.content.Context;

import com.garviza.amf.R;
import com.garviza.amf.authentication.features.cambiarContrasena.domain.usecases.entities.ResponseCode;

import java.util.HashMap;
import java.util.Map;

public class CambiarContrasenaHelper {


    /**
     * Server result codes are matched by exact string equality in createCodigoResultado, so "1031"
     * maps to WRONG_PAST_PASSWOTRD.
     */
    public static String la_contrasena_anterior_es_invalida = "1031";
    public static String error_al_cambiar_la_contraseña = "1030";
    public static String login_response_success = "0";
    private static CambiarContrasenaHelper cambiarContrasenaHelper;

    protected CambiarContrasenaHelper() {

    }

    public static CambiarContrasenaHelper getInstance() {
        if (cambiarContrasenaHelper == null) {
            cambiarContrasenaHelper = new CambiarContrasenaHelper();
        }
        return cambiarContrasenaHelper;
    }



    /**
     * RESPONSE_SUCCESS has no case here, so resId stays 0 and the method returns null instead of
     * calling getString; every other value gets a message.
     */
    public String getStringByResponseCode(Context context, ResponseCode responseCode) {
        int resId = 0;

        switch (responseCode) {


            case ERROR_CHANGE_PASS:
                resId = R.string.cambiar_contrasena_error_change;
                break;

            case WRONG_PAST_PASSWOTRD:
                resId = R.string.cambiar_contrasena_after_invalid;
                break;

            case UNKNOWN_ERROR:
                resId = R.string.login_message_unknown_error;
                break;



            case NETWORK_FAILURE:
                resId = R.string.network_failure_login;
                break;

        }

        return resId != 0 ? context.getString(resId) : null;
    }

    /**
     * Any code absent from the map yields UNKNOWN_ERROR, including null or a padded value such as
     * " 0"; "1030" yields ERROR_CHANGE_PASS.
     */
    public ResponseCode getResponseCodeByServerResponse(String serverResponse) {

        Map<String, ResponseCode> codigo_resultado = createCodigoResultado();

        if (codigo_resultado.containsKey(serverResponse)) {
            return codigo_resultado.get(serverResponse);
        }

        return ResponseCode.UNKNOWN_ERROR;
    }

    private Map<String, ResponseCode> createCodigoResultado() {

        Map<String, ResponseCode> mapRequest = new HashMap<>();

        mapRequest.put(login_response_success, ResponseCode.RESPONSE_SUCCESS);
        mapRequest.put(error_al_cambiar_la_contraseña, ResponseCode.ERROR_CHANGE_PASS);
        mapRequest.put(la_contrasena_anterior_es_invalida, ResponseCode.WRONG_PAST_PASSWOTRD);



        return mapRequest;
    }


}
