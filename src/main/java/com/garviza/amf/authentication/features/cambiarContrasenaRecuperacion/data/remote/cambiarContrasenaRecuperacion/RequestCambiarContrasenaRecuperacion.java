/*
 * Holds the JSON body for the recovery password change, which Gson serializes under the keys
 * Usuario, CodigoSeguridad and ContrasenaNueva. The fields have no setters, so the nested builder,
 * which can write them directly as a member class, is the only way to fill them.
 */
package com.garviza.amf.authentication.features.cambiarContrasenaRecuperacion.data.remote.cambiarContrasenaRecuperacion;

import com.google.gson.annotations.SerializedName;

public class RequestCambiarContrasenaRecuperacion {

    @SerializedName("Usuario")
    private String usuario;

    @SerializedName("CodigoSeguridad")
    private String codigoSeguridad;

    @SerializedName("ContrasenaNueva")
    private String contrasenaNueva;

    public String getUsuario() {
        return usuario;
    }
    public String getCodigoSeguridad() {
        return codigoSeguridad;
    }
    public String getContrasenaNueva() {
        return contrasenaNueva;
    }




    @Override
    public String toString(){

        // No separators are placed between the values, so user a, code b and password c give
        // "Usuario = aCodigoSeguridad = bContrasenaNueva = c".
        return "Usuario = " +usuario+"CodigoSeguridad = "+ codigoSeguridad+"ContrasenaNueva = "+contrasenaNueva;
    }

    public static class PostCambiarContrasenaRecuperacionRequestBuilder {

        private RequestCambiarContrasenaRecuperacion toBuild;

        public PostCambiarContrasenaRecuperacionRequestBuilder() {
            toBuild = new RequestCambiarContrasenaRecuperacion();
        }

        /**
         * Returns the same instance it has been filling, so builder calls made after build still
         * change it, and fields never set stay null.
         */
        public RequestCambiarContrasenaRecuperacion build() {

            return toBuild;
        }

        public PostCambiarContrasenaRecuperacionRequestBuilder appUsuario(String usuario) {

            toBuild.usuario = usuario;
            return this;
        }

        public PostCambiarContrasenaRecuperacionRequestBuilder appContrasenaNueva(String contrasenaNueva) {

            toBuild.contrasenaNueva = contrasenaNueva;

            return this;
        }

        public PostCambiarContrasenaRecuperacionRequestBuilder appCodigoSeguridada(String codigoSeguridad) {
            toBuild.codigoSeguridad = codigoSeguridad;
            return this;
        }
    }
}
