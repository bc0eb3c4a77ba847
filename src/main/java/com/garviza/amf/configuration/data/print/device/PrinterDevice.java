/*
 * Sends a raw byte payload to a printer over a CoreComBluetooth link and reports the outcome as a
 * Respuesta instead of throwing. setmCoreComBluetooth must be called before print; otherwise
 * getState throws NullPointerException, which the catch turns into a failed Respuesta. Subclasses
 * override print to add device steps around this base send.
 */
package com.garviza.amf.configuration.data.print.device;

import android.util.Log;

import com.garviza.amf.configuration.data.print.bluetooth.CoreComBluetooth;
import com.garviza.amf.configuration.data.print.negocio.Respuesta;

import java.io.Serializable;

public abstract class PrinterDevice implements Serializable {
    public static final String TAG = "WM AMF";
    private CoreComBluetooth mCoreComBluetooth;


    /**
     * Writes fuente in pieces of at most 1024 bytes, pausing 200 ms after each, so 2500 bytes go
     * out as 1024, 1024 and 452 over about 600 ms. An empty array sends nothing and still reports
     * success.
     */
    public Respuesta print(byte[] fuente, String identificacion) {
        final int MAXCHUNKSIZE = 1024;

        // Starts as a failure so every early return carries a false result.
        Respuesta mRespuesta = new Respuesta();
        mRespuesta.setResultado(false);
        mRespuesta.setMensaje("Error en imprimir()");
        try {
            //Revisamos si tenemos una conexion (estado 3 = conectado)
            if (mCoreComBluetooth.getState() != CoreComBluetooth.STATE_CONNECTED) {
                mRespuesta.setMensaje("Sin Conexion");
                mRespuesta.setResultado(false);
                return mRespuesta;
            }

            int remainingBytes = fuente.length;
            int offset = 0;
            int actualChunkSize = MAXCHUNKSIZE ;

            while (offset < fuente.length) {
                // Only the final piece can be short, so the size is reduced once and never reset.
                if (remainingBytes < MAXCHUNKSIZE)
                    actualChunkSize = remainingBytes;

                byte[] chunk = new byte[actualChunkSize];
                System.arraycopy(fuente, offset, chunk, 0, actualChunkSize);
                mCoreComBluetooth.write(chunk);
                offset += actualChunkSize;
                remainingBytes -= actualChunkSize;
                //pause between chunks
                Thread.sleep(200);
            }

            mRespuesta.setMensaje("Impresion Enviada de : " + identificacion);
            mRespuesta.setResultado(true);
            return mRespuesta;

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, "imprimir", ex);
            mRespuesta.setResultado(false);
            mRespuesta.setMensaje("EXC imprimir()-> " + identificacion + " EXC: " + ex.getMessage());
            return mRespuesta;
        }

    }

    public CoreComBluetooth getmCoreComBluetooth() {
        return mCoreComBluetooth;
    }

    public void setmCoreComBluetooth(CoreComBluetooth mCoreComBluetooth) {
        this.mCoreComBluetooth = mCoreComBluetooth;
    }
}
