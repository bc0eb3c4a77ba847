/*
 * Keeps login configuration and session data in Tray's AppPreferences store behind one shared
 * instance. This covers the base URL, endpoint paths, timeout, attempt and login-size limits, time
 * zone, token and current username. Each getter reads its key and falls back to a fixed default
 * when the key is unset, and each setter overwrites the key. The current username and password are
 * also cached in static fields, and the password is loaded lazily from the local user table
 * through UserQuery.
 */
package com.garviza.amf.authentication.features.authentication2.data.local;

import android.content.Context;

import com.garviza.amf.authentication.core.constants.AuthenticationConstants;
import com.garviza.amf.authentication.core.db.User;
import com.garviza.amf.authentication.features.authentication2.data.local.query.UserQuery;

import net.grandcentrix.tray.AppPreferences;

public class LoginSettings {
    /**
     * Created on the first InstanceLoginSettings call, and the Context passed then is the one kept
     * for all later use, including the UserQuery built in getCurrentPassword.
     */
    private static LoginSettings loginSetttings = null;
    protected AppPreferences appPreferences;
    protected final Context context;
    /**
     * These strings are preference keys, not values; renaming one leaves any value already stored
     * under the old key unread, and the getter then returns its default.
     */
    protected String baseUrl = "baseUrl";
    protected String timeout = "Timeout";
    protected String user_login = "user_login";
    protected String user_renewToken = "user_renewToken";
    protected String test_connection = "test_connection";
    protected String recuperar_contrasena = "recuperar_contrasena";
    protected String cambiar_contrasena = "cambiar_contrasena";
    protected String logout = "logout";
    protected String parametros = "parametros";
    protected String cambiar_contrasena_recuperacion = "cambiar_contrasena_recuperacion";
    protected String version_url = "version_url";
    protected String timeZone = "time_zone";
    protected String minLoginSize = "min_login_size";
    protected String maxAttempts = "max_attempts";
    protected String user = "user";
    protected String token = "Token";

    /**
     * Static caches shared by every caller in the process; currentPassword is filled on demand by
     * getCurrentPassword and cleared whenever setCurrentUser runs.
     */
    protected static String currentUsername;
    protected static String currentPassword;



    private LoginSettings(Context context){
        appPreferences = new AppPreferences(context);
        this.context = context;
    }

    /**
     * Later calls ignore their context argument and return the first instance.
     */
    public static LoginSettings InstanceLoginSettings(Context context){
        if (loginSetttings == null){
            loginSetttings = new LoginSettings(context);
        }

        return loginSetttings;
    }

    /**
     * Read as milliseconds by AuthenticationPost and AutenticationGet for the OkHttp connect
     * timeout, and only when those clients are first built.
     */
    public int getTimeout() {
        return appPreferences.getInt(timeout, AuthenticationConstants.TIMEOUT);
    }

    public void setTimeout(int timeout) {
        appPreferences.put(this.timeout, timeout);
    }


    public String getVersionUrl() {
        return appPreferences.getString(version_url, "1.0");
    }

    public String getBaseUrl() {
        return appPreferences.getString(baseUrl, "http://server.example/Service.svc/");
    }

    public String getToken() {
        return appPreferences.getString(token, "");
    }

    /**
     * Endpoint getters return paths that callers append to getBaseUrl, as LoginTask does for the
     * login and the connection test.
     */
    public String getUserLogin() {
        return appPreferences.getString(user_login, "/Seguridad/Login");
    }

    /**
     * Defaults to the same path as the login endpoint.
     */
    public String getUserrenewToken() {
        return appPreferences.getString(user_renewToken, "/Seguridad/Login");
    }

    public String getTestConnection() {
        return appPreferences.getString(test_connection, "/General/Test");
    }

    public String getRecuperarContrasena() {
        return appPreferences.getString(recuperar_contrasena, "/Seguridad/RecuperarContrasena");
    }

    public String getCambiarContrasena() {
        return appPreferences.getString(cambiar_contrasena, "/Seguridad/CambiarContrasena");
    }

    public String getLogout() {
        return appPreferences.getString(logout, "/Seguridad/Logout");
    }

    public String getParametros() {
        return appPreferences.getString(parametros, "/General/ObtenerParametros");
    }

    public String getCambiarContrasenaRecuperacion() {
        return appPreferences.getString(cambiar_contrasena_recuperacion, "/Seguridad/CambiarContrasenaRecuperacion");
    }

    public void setBaseUrl(String baseUrl) {
        appPreferences.put(this.baseUrl, baseUrl);
    }

    public void setUserLogin(String user_login) {
        appPreferences.put(this.user_login, user_login);
    }

    public void setToken(String token) {
        appPreferences.put(this.token, token);
    }

    public void setUserRenewToken(String user_renewToken) {
        appPreferences.put(this.user_renewToken, user_renewToken);
    }

    public void setTestConnection(String test_connection) {
        appPreferences.put(this.test_connection, test_connection);
    }

    public void setVersionUrl(String version_url) {
        appPreferences.put(this.version_url, version_url);
    }

    public void setRecuperarContrasena(String recuperar_contrasena) {
        appPreferences.put(this.recuperar_contrasena, recuperar_contrasena);
    }

    public void setCambiarContrasena(String cambiar_contrasena) {
        appPreferences.put(this.cambiar_contrasena, cambiar_contrasena);
    }

    public void setLogout(String logout) {
        appPreferences.put(this.logout, logout);
    }

    public void setParametros(String parametros) {
        appPreferences.put(this.parametros, parametros);
    }

    public void setCambiarContrasenaRecuperacion(String cambiar_contrasena_recuperacion) {
        appPreferences.put(this.cambiar_contrasena_recuperacion, cambiar_contrasena_recuperacion);
    }

    public int getMaxAttempts() {
        return appPreferences.getInt(maxAttempts, AuthenticationConstants.MAX_ATTEMPTS);
    }
    public void setMaxAttempts(int maxAttempts) {
        appPreferences.put(this.maxAttempts, maxAttempts);
    }

    public int getMinLoginSize() {
        return appPreferences.getInt(minLoginSize, AuthenticationConstants.DEFAULT_LOGIN_SIZE);
    }
    public void setMinLoginSize(int minLoginSize) {
        appPreferences.put(this.minLoginSize, minLoginSize);
    }

    public String getTimeZone() {
        return appPreferences.getString(timeZone, "UTC");
    }
    public void setTimeZone(String timeZone) {
        appPreferences.put(this.timeZone, timeZone);
    }

    public String getCurrentUser(){

        // The static cache wins over the stored key, so the stored value is used only while the
        // static field is null, for example in a new process; the result is null if no user was
        // ever saved.
        if(currentUsername != null){
            return currentUsername;
        } else {
            return appPreferences.getString(user, null);
        }

    }

    public void setCurrentUser(String username){
        currentUsername = username;
        // Clearing the cached password makes the next getCurrentPassword load the new user's
        // password instead of returning the previous user's.
        currentPassword = null;

        appPreferences.put(user, username);
    }

    public String getCurrentPassword(){
        String username = getCurrentUser();
        // Loads only when nothing is cached and a user is known; if the user has no row,
        // currentPassword stays null and the lookup is repeated on the next call.
        if(currentPassword == null && username != null){
            UserQuery userQuery = new UserQuery(context);
            User user = userQuery.getUser(username);
            if(user != null){
                currentPassword = user.getPassword();
            }
        }

        return currentPassword;
    }


}
