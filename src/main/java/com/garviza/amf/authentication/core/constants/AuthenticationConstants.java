/*
 * Shared authentication constants, implicitly public static final as interface fields: limits and
 * a status code, the service base URL, and relative endpoint paths joined to it.
 */
package com.garviza.amf.authentication.core.constants;

public interface AuthenticationConstants {

    int RESPONCE_513 = 513;
    int TIMEOUT = 10000;
    int MAX_ATTEMPTS = 3;
    int DEFAULT_LOGIN_SIZE = 1;

    String access_token_renew = "fetch";
    String BASE_URL = "http://auth-test.example/WMCommunicator/Manner.svc/";
    String user_login = "/Seguridad/Login";
    /**
     * Token renewal posts to the same path as login.
     */
    String user_renewToken = "/Seguridad/Login";
    String parametros = "/General/ObtenerParametros";
    String logout = "/Seguridad/Logout";
    String test_connection = "/General/Test";
    String recuperar_contrasena = "/Seguridad/RecuperarContrasena";
    String cambiar_contrasena = "/Seguridad/CambiarContrasena";
    String cambiar_contrasena_recuperacion = "/Seguridad/CambiarContrasenaRecuperacion";
    String version_url = "1.0";
    String DEFAULT_TIME_ZONE = "UTC";

}
