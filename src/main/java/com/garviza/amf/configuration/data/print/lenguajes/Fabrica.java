/*
 * Maps a print language value to its ComandosImpresion implementation.
 */
package com.garviza.amf.configuration.data.print.lenguajes;

import com.garviza.amf.configuration.data.print.lenguajes.DPL.DatamaxDPL;
import com.garviza.amf.configuration.data.print.lenguajes.partes.LenguajesImpresionEntidad;

public class Fabrica {

    public ComandosImpresion CrearLenguaje(LenguajesImpresionEntidad tipo) {

        ComandosImpresion mComando = null;
        // Only DPL yields an object; any other value returns null, and a null tipo throws
        // NullPointerException in the switch.
        switch (tipo) {
            case DPL: {
                mComando = DatamaxDPL.getInstance();
                DatamaxDPL.getInstance();
                // Starts a new page before returning, on every call.
                DatamaxDPL.getInstance().NuevaPagina();
            }
            break;
            default: {
            }
        }

        return mComando;

    }

}
