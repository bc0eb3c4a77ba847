/*
 * Translates login results in two steps. Server result-code strings become ResponseCode values,
 * and ResponseCode values become localized messages read from Android string resources.
 * getInstance creates a single instance on first use and hands out that object. The code-to-enum
 * map is rebuilt on every lookup from the public static string fields, so reassigning those fields
 * changes later lookups. Unknown server codes become UNKNOWN_ERROR, and enum values without a
 * message resource yield null.
 */
package com.garviza.amf.authentication.features.authentication2.ui.helper;

import android.content.Context;

import com.garviza.amf.R;
import com.garviza.amf.authentication.features.authentication2.domain.usecases.entities.ResponseCode;

import java.util.HashMap;
import java.util.Map;

public class ResponseHelper {
    protected ResponseHelper() {}

    private static ResponseHelper responseHelper;

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static ResponseHelper getInstance(){
        if (responseHelper == null) {
            responseHelper = new ResponseHelper();
        }
        return responseHelper;
    }
    /**
     * These public, non-final strings are the keys that createCodigoResultado reads each time it
     * runs.
     */
    public static String login_response_success = "0";
    public static String login_response_wrong_credential = "1000";
    public static String login_response_user_deactivated = "1002";
    public static String login_response_nonexistent_user = "1001";
    public static String login_response_unregistered_terminal = "1003";
    public static String login_response_unregistered_terminal_username = "1004";
    public static String login_response_unknown_error = "1005";

    public String getStringByResponseCode(Context context, ResponseCode responseCode){
        // 0 means "no message". RESPONSE_SUCCESS and LAST_TWO_TRIES have no case, so for them the
        // method returns null instead of calling getString.
        int stringResId = 0;
        // Switching on an enum dereferences it, so a null responseCode throws NullPointerException
        // here.
        switch (responseCode){
            case WRONG_CREDENTIAL:
                stringResId = R.string.login_message_wrong_password;
                break;
            case USER_DEACTIVATED:
                stringResId = R.string.login_message_user_deactivated;
                break;
            case NO_INTERNET:
                stringResId = R.string.connection_error_message;
                break;
            case SERVER_NOT_RESPONDING:
                stringResId = R.string.server_not_responding;
                break;
            case NONEXISTENT_USER:
                stringResId = R.string.login_message_nonexistent_user;
                break;
            case UNREGISTERED_TERMINAL:
                stringResId = R.string.login_message_unregistered_terminal;
                break;
            case UNREGISTERED_TERMINAL_USERNAME:
                stringResId = R.string.login_message_unregistered_terminal_username;
                break;
            case UNKNOWN_ERROR:
                stringResId = R.string.login_message_unknown_error;
                break;
            // NO_INTERNET and NETWORK_FAILURE map to the same connection_error_message text.
            case NETWORK_FAILURE:
                stringResId = R.string.connection_error_message;
                break;
            case HOST_NOT_FOUND:
                stringResId = R.string.login_message_host_not_found;
                break;
        }

        if (stringResId == 0){
            return null;
        }

        return context.getString(stringResId);
    }

    public ResponseCode getResponseCodeByServerResponse(String codigoDeResultado){
        Map<String, ResponseCode> codigoResultado= createCodigoResultado();
         // Example: "1002" returns USER_DEACTIVATED. "42" or null is not a key and returns
         // UNKNOWN_ERROR, as does "1005" through its own entry.
         if(codigoResultado.containsKey(codigoDeResultado)){
             return codigoResultado.get(codigoDeResultado);
         }else{
             return ResponseCode.UNKNOWN_ERROR;
         }
    }

    private Map<String, ResponseCode> createCodigoResultado(){
        Map<String, ResponseCode> myMap = new HashMap<String, ResponseCode>();
        myMap.put(login_response_success, ResponseCode.RESPONSE_SUCCESS);
        myMap.put(login_response_wrong_credential, ResponseCode.WRONG_CREDENTIAL);
        myMap.put(login_response_user_deactivated, ResponseCode.USER_DEACTIVATED);
        myMap.put(login_response_nonexistent_user, ResponseCode.NONEXISTENT_USER);
        myMap.put(login_response_unregistered_terminal, ResponseCode.UNREGISTERED_TERMINAL);
        myMap.put(login_response_unregistered_terminal_username, ResponseCode.UNREGISTERED_TERMINAL_USERNAME);
        myMap.put(login_response_unknown_error, ResponseCode.UNKNOWN_ERROR);
        return myMap;
    }

}
