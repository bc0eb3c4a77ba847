/*
 * Translates server result strings into ResponseCode values and ResponseCode values into localized
 * message text. getResponseCodeByServerResponse looks the string up in a map rebuilt on every
 * call, and getStringByResponseCode picks a string resource per code. One instance is created
 * lazily through getInstance, and the constructor is protected so subclasses may create more.
 */
package com.garviza.amf.authentication.features.recuperarContrasena.ui.helper;

import android.content.Context;

import com.garviza.amf.R;
import com.garviza.amf.authentication.features.recuperarContrasena.domain.usecases.entities.ResponseCode;

import java.util.HashMap;
import java.util.Map;

public class ResponseRecuperarContrasenaHelper {

    private static ResponseRecuperarContrasenaHelper responseRecuperarContrasenaHelper;
    /**
     * These fields are static and not final; the lookup map is rebuilt from them on each call, so
     * reassigning one changes later results.
     */
    public static String login_response_success =  "0";
    public static String error_en_proceso_de_recuperar_contraseña = "1040";
    public static String la_identificación_del_usuario_es_incorrecta = "1041";
    public static String el_usuario_no_tiene_un_correo_registrado = "1042";
    public static String error_al_enviar_el_codigo_de_recuperación = "1043";

    protected ResponseRecuperarContrasenaHelper(){}

    public static ResponseRecuperarContrasenaHelper getInstance() {
        if(responseRecuperarContrasenaHelper == null){
            responseRecuperarContrasenaHelper = new ResponseRecuperarContrasenaHelper();
        }
        return responseRecuperarContrasenaHelper;
    }


    public String getStringByResponseCode(Context context, ResponseCode responseCode) {
        String response = null;
        int res = 0;
        // Codes share messages: WRONG_RECUPERAR_PASS and ID_INCORRECT both use
        // recuperarContrasena_id_error, and NOT_EMAIL and ERROR_SEND both use
        // recuperarContrasena_error_send. A null responseCode throws a NullPointerException at
        // this switch.
        switch (responseCode) {
            case WRONG_RECUPERAR_PASS:
                res = R.string.recuperarContrasena_id_error;
                break;
            case ID_INCORRECT:
                res = R.string.recuperarContrasena_id_error;
                break;
            case NOT_EMAIL:
                res = R.string.recuperarContrasena_error_send;
                break;
            case ERROR_SEND:
                res = R.string.recuperarContrasena_error_send;
                break;
            case UNKNOWN_ERROR:
                res = R.string.login_message_unknown_error;
                break;
            case NETWORK_FAILURE:
                res = R.string.network_failure_login;
                break;
            // Success leaves res at 0, so the method returns null and no message is shown.
            case RESPONSE_SUCCESS:
                break;
        }

        // 0 marks that no message applies; any other value is a resource id resolved against the
        // given context.
        if (res != 0) {
            response = context.getString(res);
        }

        return response;
    }

    /**
     * Matching is exact: "1041" gives ID_INCORRECT, while " 1041", "9999" or null all give
     * UNKNOWN_ERROR.
     */
    public ResponseCode getResponseCodeByServerResponse(String response) {
        Map<String, ResponseCode> responseCodeMap = createCodigoResultado();

        if (responseCodeMap.containsKey(response)) {
            return responseCodeMap.get(response);
        } else {
            return ResponseCode.UNKNOWN_ERROR;
        }
    }

    /**
     * Built fresh on each call from the current values of the static code fields.
     */
    private Map<String, ResponseCode> createCodigoResultado() {
        Map<String, ResponseCode> responseCodeMap = new HashMap<>();
        responseCodeMap.put(login_response_success, ResponseCode.RESPONSE_SUCCESS);
        responseCodeMap.put(error_en_proceso_de_recuperar_contraseña, ResponseCode.WRONG_RECUPERAR_PASS);
        responseCodeMap.put(la_identificación_del_usuario_es_incorrecta, ResponseCode.ID_INCORRECT);
        responseCodeMap.put(el_usuario_no_tiene_un_correo_registrado, ResponseCode.NOT_EMAIL);
        responseCodeMap.put(error_al_enviar_el_codigo_de_recuperación, ResponseCode.ERROR_SEND);

        return responseCodeMap;
    }
}
