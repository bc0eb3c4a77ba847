/*
 * Assembles the request body for the recovery password change from the security code and new
 * password, filling it through the request's nested builder.
 */
package com.garviza.amf.authentication.features.cambiarContrasenaRecuperacion.data.remote.cambiarContrasenaRecuperacion;

import android.content.Context;

public class PostCambiarContrasenaRecuperacionHelper {

    private final Context context;

    public PostCambiarContrasenaRecuperacionHelper(Context context) {
        this.context = context;
    }


    public RequestCambiarContrasenaRecuperacion postCambiarContrasenaRecuperacionRequest(String codigoSeguridad,
                                                           String contrasenaNueva) {

        RequestCambiarContrasenaRecuperacion.PostCambiarContrasenaRecuperacionRequestBuilder postApi01Builder = new RequestCambiarContrasenaRecuperacion.PostCambiarContrasenaRecuperacionRequestBuilder();
        postApi01Builder.appCodigoSeguridada(codigoSeguridad);
        postApi01Builder.appContrasenaNueva(contrasenaNueva);
        // The user field is always filled with this fixed literal and never with a value supplied
        // by the caller.
        postApi01Builder.appUsuario("ererwe");

        return postApi01Builder.build();
    }
}
