/*
 * Sends a fixed wake-up sequence, waits, then sends the real payload, all through the base chunked
 * print.
 */
package com.garviza.amf.configuration.data.print.device;

import android.util.Log;

import com.garviza.amf.configuration.data.print.negocio.Respuesta;

public class SewooPrinter extends PrinterDevice {

    @Override
    public Respuesta print(byte[] fuente, String identificacion) {
        // Sent as its own print call, so it gets the same connection check and failure reporting
        // as the payload.
        byte[]  mWakeUpCommand = { (byte) 0x1B ,(byte) 0x73 , (byte) 0x0D , (byte) 0x0A};

        Respuesta mRespuesta = super.print( mWakeUpCommand, "Despertar Impresora");

        // The payload is not sent when the wake-up send fails.
        if (!mRespuesta.getResultado()) return mRespuesta;


        // An interrupted wait is logged and the payload is still sent.
        try{  Thread.sleep(500); }catch (Exception ex){ ex.printStackTrace();
            Log.e(TAG, "imprimir", ex);
        }

        return super.print(fuente ,  identificacion);
    }
}
