/*
 * Translates parameter results in both directions through one lazily created shared instance. It
 * turns a ResponseCode into a localized message string and a server result code into a
 * ResponseCode.
 */
package com.garviza.amf.authentication.features.parametros.ui.helper;

import android.content.Context;

import com.garviza.amf.R;
import com.garviza.amf.authentication.features.parametros.domain.usecases.entities.ResponseCode;

import java.util.HashMap;
import java.util.Map;

/**
 * Traduce codigos de respuesta de parametros a mensajes.
 */
public class ParametrosHelper {

    private static ParametrosHelper parametrosHelper;

    protected ParametrosHelper() {
    }

    public static ParametrosHelper getInstance() {
        if (parametrosHelper == null) {
            parametrosHelper = new ParametrosHelper();
        }
        return parametrosHelper;
    }

    public String getStringByResponseCode(Context context, ResponseCode responseCode) {
        int resourceResponse = 0;

        // responseCode must not be null, since switching on null throws NullPointerException.
        switch (responseCode) {
            case UNKNOWN_ERROR:
                resourceResponse = R.string.login_message_unknown_error;
                break;
            case NETWORK_FAILURE:
                resourceResponse = R.string.connection_error_message;
                break;
        }

        // RESPONSE_SUCCESS matches no case, so it keeps 0 and returns null rather than a string.
        return resourceResponse == 0 ? null : context.getString(resourceResponse);
    }

    public ResponseCode getResponseCodeByServerResponse(String serverResponse) {

        Map<String, ResponseCode> codigoResultado = createCodigoResultado();

        if (codigoResultado.containsKey(serverResponse)) {
            return codigoResultado.get(serverResponse);
        } else {
            return ResponseCode.UNKNOWN_ERROR;
        }
    }

    /**
     * The map is built empty on every lookup, so any server code, null included, falls through to
     * UNKNOWN_ERROR.
     */
    private Map<String, ResponseCode> createCodigoResultado() {

        Map<String, ResponseCode> codigoResultado = new HashMap<>();

        return codigoResultado;
    }
}
