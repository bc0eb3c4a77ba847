/*
 * Translates logout results between forms: server result strings become ResponseCode values, and
 * ResponseCode values become localized messages from the app's string resources. One shared
 * instance is created lazily by getInstance and reused afterwards.
 */
package com.garviza.amf.authentication.features.logout.ui.helper;

import android.content.Context;

import com.garviza.amf.R;
import com.garviza.amf.authentication.features.logout.domain.usecases.entities.ResponseCode;

import java.util.HashMap;
import java.util.Map;

public class LogoutHelper {
    private static LogoutHelper logoutHelper;
    /**
     * The two public code strings are not final and the lookup map is rebuilt on every call, so
     * reassigning either one changes all later lookups.
     */
    public static String login_response_success = "0";
    public static String error_registrando_logout = "1020";


    protected LogoutHelper()
    {}

    public static LogoutHelper getInstance(){
        if(logoutHelper == null){
            logoutHelper = new LogoutHelper();
        }
        return logoutHelper;
    }

    /**
     * RESPONSE_SUCCESS has no case, so StringId stays 0 and the method returns null; a null
     * responseCode makes the enum switch throw NullPointerException.
     */
    public String getStringByResponseCode(Context context, ResponseCode responseCode) {
        int StringId = 0;

        switch (responseCode) {
            case ERROR_REGISTRANDO_LOGOUT:
                StringId = R.string.error_registrando_logout;
                break;
            case UNKNOWN_ERROR:
                StringId = R.string.login_message_unknown_error;
                break;
            case NETWORK_FAILURE:
                StringId = R.string.connection_error_message;
                break;
        }
        if (StringId == 0) {
            return null;
        }

        return context.getString(StringId);
    }

    /**
     * Example: "1020" gives ERROR_REGISTRANDO_LOGOUT, "0" gives RESPONSE_SUCCESS, and any other
     * string, null included, gives UNKNOWN_ERROR.
     */
    public ResponseCode getResponseCodeByServerResponse(String serverResponse) {
        Map<String, ResponseCode> errorCodes = this.createCodigoResultado();
        if (errorCodes.containsKey(serverResponse)) {
            return errorCodes.get(serverResponse);
        }
        return ResponseCode.UNKNOWN_ERROR;
    }

    private Map<String, ResponseCode> createCodigoResultado() {
        Map<String, ResponseCode> codigoResultado = new HashMap<>();

        codigoResultado.put(login_response_success, ResponseCode.RESPONSE_SUCCESS);
        codigoResultado.put(error_registrando_logout, ResponseCode.ERROR_REGISTRANDO_LOGOUT);

        return codigoResultado;
    }

}
