/*
 * Routes login requests to the AuthenticationDataSource and relays each data-source result to a
 * single CheckCredentialsCallback. The isOnline flag picks between onlineLogin, which also sends
 * the Location, and offlineLogin, which does not. validateConnection, loadConfig and
 * parametroLoginOlvidoContrasena each make one data-source call and forward its result unchanged.
 * The callback is stored by setCallbacks and read only when a result arrives, so it must be set
 * before any of these calls report back.
 */
package com.garviza.amf.authentication.features.authentication2.domain.usecases;

import android.location.Location;

import com.garviza.amf.authentication.features.authentication2.data.AuthenticationDataSource;
import com.garviza.amf.authentication.features.authentication2.data.remote.RemoteLogin;
import com.garviza.amf.authentication.features.authentication2.domain.LoginInteractor;
import com.garviza.amf.authentication.features.authentication2.domain.usecases.entities.ResponseCode;
import com.garviza.amf.authentication.features.authentication2.domain.usecases.entities.UserEntity;

public class ValidateCredentials implements LoginInteractor.CheckCredentials{
    protected AuthenticationDataSource authenticationDataSource;
    /**
     * Shared by every anonymous callback and lambda below. It is read when a result arrives, not
     * captured when the call starts, so replacing it also redirects results of calls already in
     * flight.
     */
    protected CheckCredentialsCallback callback;

    public ValidateCredentials (final AuthenticationDataSource authenticationDataSource){
        this.authenticationDataSource = authenticationDataSource;
    }

    @Override
    public void setCallbacks(CheckCredentialsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void login(final String username, final String password, final Location location, final Boolean isOnline) {
        // isOnline is unboxed here, so a null Boolean throws NullPointerException before any
        // data-source call is made.
        if(isOnline) {
            this.authenticationDataSource.onlineLogin(new AuthenticationDataSource.UserCallback() {
                @Override
                public void onSuccess(UserEntity user, Boolean isOnline) {
                    // Forwards the isOnline value reported by the data source, not the one passed
                    // to login.
                    callback.onLoginSuccess(isOnline);
                }

                @Override
                public void onError(ResponseCode error) {
                    callback.onLoginError(error);
                }

                @Override
                public void onError(ResponseCode error, int contError) {

                }

                @Override
                public void onHttpError(int httpCode) {
                    callback.onHttpError(httpCode);
                }

                @Override
                public void msnError(String msn) {
                    callback.msnError(msn);
                }
            }, username, password, location);
        }else{
            // The offline call takes no location, so the location argument has no effect on this
            // path.
            this.authenticationDataSource.offlineLogin(new AuthenticationDataSource.UserCallback() {
                @Override
                public void onSuccess(UserEntity user, Boolean isOnline) {
                    // The UserEntity is not passed on; callers get only isOnline.
                    callback.onLoginSuccess(isOnline);
                }

                @Override
                public void onError(ResponseCode error) {
                    callback.onLoginError(error);
                }

                @Override
                public void onError(ResponseCode error, int contError) {
                    // Forwards both the code and contError unchanged to the two-argument
                    // onLoginError overload.
                    callback.onLoginError(error, contError);
                }

                @Override
                public void onHttpError(int httpCode) {
                    callback.onHttpError(httpCode);
                }

                @Override
                public void msnError(String msn) {
                    callback.msnError(msn);
                }
            }, username, password);
        }
    }

    @Override
    public void validateConnection() {
        this.authenticationDataSource.isConnection(new RemoteLogin.testConectionCallback() {
            @Override
            public void isConectionServ(Boolean isConexion) {
                // The server-reachability result goes straight to isConnected, without being
                // stored or checked here.
                callback.isConnected(isConexion);
            }
        });
    }

    @Override
    public void loadConfig() {
        // The lambda acts as the data source's settings callback and passes the loaded config
        // through without changes.
        this.authenticationDataSource.loadSettings(config -> callback.configLoaded(config));
    }

    @Override
    public void parametroLoginOlvidoContrasena() {
        this.authenticationDataSource.isLoginOlvidoContrasena(new RemoteLogin.isVisibleLoginOlvidoContrasena() {
            @Override
            public void visibleLoginOlvidoContrasena(Boolean valor) {
                // Passes the data source's visibility value to the callback as it is, including a
                // null Boolean if one is delivered.
                callback.visibleLoginOlvidoContrasena(valor);
            }
        });
    }
}
