/*
 * Request body for the password change: Gson serializes the two fields under the server's names
 * ContrasenaActual and ContrasenaNueva, and the nested builder is the only way to set them.
 */
package com.garviza.amf.authentication.features.cambiarContrasena.data.remote.cambiarContrasena;

import com.google.gson.annotations.SerializedName;

public class RequestCambiarContrasena {
    @SerializedName("ContrasenaActual")
    private String contrasenaAnterior;
    @SerializedName("ContrasenaNueva")
    private String contrasenaNueva;

    public String getContrasenaAnterior() {
        return contrasenaAnterior;
    }

    public String getContrasenaNueva() {
        return contrasenaNueva;
    }

    @Override
    public String toString(){
        return "ContrasenaActual = "+contrasenaAnterior+"ContrasenaNueva = "+contrasenaNueva;
    }

    public static class PostCambiarContrasenaRequestBuilder {
        /**
         * The builder fills a single instance and build returns that same object, so setters
         * called after build change a request that has already been handed out.
         */
        private RequestCambiarContrasena toBuild = new RequestCambiarContrasena();

        public PostCambiarContrasenaRequestBuilder appContrasenaAnterior(String contrasenaAnterior) {
            toBuild.contrasenaAnterior = contrasenaAnterior;
            return this;
        }

        public PostCambiarContrasenaRequestBuilder appContrasenaNueva(String contrasenaNueva) {
            toBuild.contrasenaNueva = contrasenaNueva;
            return this;
        }

        public RequestCambiarContrasena build() {
            return toBuild;
        }
    }
}
