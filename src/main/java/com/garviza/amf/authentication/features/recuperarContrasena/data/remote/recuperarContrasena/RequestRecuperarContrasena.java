/*
 * Request body for password recovery with a single value, which Gson serializes under the JSON
 * name "Usuario"; it is filled only through the nested builder.
 */
package com.garviza.amf.authentication.features.recuperarContrasena.data.remote.recuperarContrasena;

import com.google.gson.annotations.SerializedName;

public class RequestRecuperarContrasena {
    @SerializedName("Usuario")
    private String usuario;

    public String getUsuario(){
        return usuario;
    }
    @Override
    public String toString() {
        return "Usuario = " + usuario;
    }

    /**
     * build returns the same object the builder keeps mutating, so calling appUsuario after build
     * changes the already returned request.
     */
    public static class PostRequestRecuperarContrasenaBuilder {
        private RequestRecuperarContrasena toBuild;

        public PostRequestRecuperarContrasenaBuilder() {
            this.toBuild = new RequestRecuperarContrasena();
        }

        public RequestRecuperarContrasena build() {
            return toBuild;
        }

        public PostRequestRecuperarContrasenaBuilder appUsuario(String usuario) {
            this.toBuild.usuario = usuario;

            return this;
        }
    }
}
