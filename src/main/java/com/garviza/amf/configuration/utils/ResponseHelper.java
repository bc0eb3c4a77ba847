package com.garviza.amf.configuration.utils;

import android.content.Context;

import com.garviza.amf.configuration.data.connection.data.test.TestResponseHelper;

/**
 * Textos de la prueba de conexion tomados de los recursos de la aplicacion.
 */
public class ResponseHelper extends TestResponseHelper {

    public ResponseHelper(Context context) {
        super(context);
    }
}
