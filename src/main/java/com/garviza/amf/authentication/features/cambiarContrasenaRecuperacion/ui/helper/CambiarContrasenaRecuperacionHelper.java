/*
 * Translates recovery password change results in two steps: a server result code string is mapped
 * to a ResponseCode, and a ResponseCode is mapped to a localized message. The lookup table is
 * rebuilt on every call from the two public static code strings, so reassigning them changes later
 * mappings. Access goes through a lazily created singleton.
 */
package com.garviza.amf.authentication.features.cambiarContrasenaRecuperacion.ui.helper;

import android.content.Context;

import com.garviza.amf.R;
import com.garviza.amf.authentication.features.cambiarContrasenaRecuperacion.domain.usecases.entities.ResponseCode;

import java.util.HashMap;
import java.util.Map;

public class CambiarContrasenaRecuperacionHelper {
    private static CambiarContrasenaRecuperacionHelper cambiarContrasenaRecuperacionHelper;
    public static String codigo_recuperacion_invalido = "1044";
    public static String  login_response_success = "0";

    protected CambiarContrasenaRecuperacionHelper() {

    }

    public static CambiarContrasenaRecuperacionHelper getInstance() {
        if (cambiarContrasenaRecuperacionHelper == null) {
            cambiarContrasenaRecuperacionHelper = new CambiarContrasenaRecuperacionHelper();
        }
        return cambiarContrasenaRecuperacionHelper;
    }

    public String getStringByResponseCode(Context context, ResponseCode responseCode) {
        int message_response = 0;
        // RESPONSE_SUCCESS has no case here, so it leaves message_response at 0 and the method
        // returns null.
        switch (responseCode) {
            case ERROR_CODE_SEG:
                message_response = R.string.code_seg_error;
                break;
            case UNKNOWN_ERROR:
                message_response = R.string.login_message_unknown_error;
                break;
            case NETWORK_FAILURE:
                message_response = R.string.network_failure_login;
                break;
        }

        if (message_response == 0) {
            return null;
        }
        return context.getString(message_response);
    }



    public ResponseCode getResponseCodeByServerResponse(String serverResponse) {

        Map<String, ResponseCode> cambiarContrasenaRecuperacionResultCodes = createCodigoResultado();

        // Any code missing from the table, including null, yields UNKNOWN_ERROR; for example, "0"
        // gives RESPONSE_SUCCESS and "1044" gives ERROR_CODE_SEG. NETWORK_FAILURE is never
        // returned here.
        return cambiarContrasenaRecuperacionResultCodes.containsKey(serverResponse) ? cambiarContrasenaRecuperacionResultCodes.get(serverResponse): ResponseCode.UNKNOWN_ERROR;
    }

    private Map<String, ResponseCode> createCodigoResultado() {

        Map<String, ResponseCode> codigoResultadoMap = new HashMap<>();
        codigoResultadoMap.put(login_response_success, ResponseCode.RESPONSE_SUCCESS);
        codigoResultadoMap.put(codigo_recuperacion_invalido, ResponseCode.ERROR_CODE_SEG);


        return codigoResultadoMap;
    }

}
