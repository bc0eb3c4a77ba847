/*
 * Retrofit POST endpoints for login, token renewal, password recovery and change, and logout. Each
 * takes its full URL on each call through @Url and sends a JSON body converted by the Gson
 * converter that AuthenticationPost installs.
 */
package com.garviza.amf.authentication.features.authentication2.data.remote.loginwm;

import com.garviza.amf.authentication.features.authentication2.data.remote.ResponceGeneric.ResponseGeneric;
import com.garviza.amf.authentication.features.cambiarContrasena.data.remote.cambiarContrasena.RequestCambiarContrasena;
import com.garviza.amf.authentication.features.cambiarContrasenaRecuperacion.data.remote.cambiarContrasenaRecuperacion.RequestCambiarContrasenaRecuperacion;
import com.garviza.amf.authentication.features.logout.data.remote.RequestLogout;
import com.garviza.amf.authentication.features.recuperarContrasena.data.remote.recuperarContrasena.RequestRecuperarContrasena;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ConsultPost {

    /**
     * Login and token renewal share the RequestLogin body and the ResponseLogin reply; only the
     * URL passed differs.
     */
    @Headers("Content-type: application/json")
    @POST
    Call<ResponseLogin> postAuthenticationlogin(@Url String url, @Body RequestLogin requestLogin);

    @Headers("Content-type: application/json")
    @POST
    Call<ResponseLogin> postRenewToken(@Url String url, @Body RequestLogin requestLogin);

    @Headers("Content-type: application/json")
    @POST
    Call<ResponseGeneric> postRecuperarContrasena(@Url String url, @Body RequestRecuperarContrasena requestRecuperarContrasena);

    /**
     * Calls that need a session pass the token as the raw Authorization header value, so the
     * caller supplies any scheme prefix.
     */
    @Headers("Content-type: application/json")
    @POST
    Call<ResponseGeneric> postCambiarContrasena(@Url String url, @Body RequestCambiarContrasena requestCambiarContrasena, @Header("Authorization") String token);

    @Headers("Content-type: application/json")
    @POST
    Call<ResponseGeneric> postLogout(@Url String url, @Body RequestLogout requestLogout, @Header("Authorization") String token);


    @Headers("Content-type: application/json")
    @POST
    Call<ResponseGeneric> postCambiarContrasenaRecuperacion(@Url String url, @Body RequestCambiarContrasenaRecuperacion requestCambiarContrasenaRecuperacion, @Header("Authorization") String token);


}
