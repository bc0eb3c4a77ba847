package com.garviza.amf.authentication.features.authentication2.data.remote.ResponceGeneric;

import com.google.gson.annotations.SerializedName;

/**
 * Respuesta comun del servidor: codigo de resultado, mensaje y fuente del mensaje.
 */
public class ResponseGeneric {

    @SerializedName("Codigo")
    private String codigo;
    @SerializedName("Mensaje")
    private String mensaje;
    @SerializedName("Fuente")
    private String fuente;

    public String getCodigo() {
        return codigo;
    }

    public String getMensaje() {
        return mensaje;
    }

    public String getFuente() {
        return fuente;
    }
}
