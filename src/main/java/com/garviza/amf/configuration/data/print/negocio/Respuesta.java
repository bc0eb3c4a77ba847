package com.garviza.amf.configuration.data.print.negocio;

/**
 * Resultado de una operacion de impresion: exito o fallo y un mensaje.
 */
public class Respuesta {
    private boolean resultado;
    private String mensaje;

    public boolean getResultado() {
        return resultado;
    }

    public void setResultado(boolean resultado) {
        this.resultado = resultado;
    }

    public String getMensaje() {
        return mensaje;
    }

    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }
}
