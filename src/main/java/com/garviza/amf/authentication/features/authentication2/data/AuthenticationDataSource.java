/*
 * Declares the data operations the login flow needs: online and offline credential checks, reading
 * and writing login settings, a server reachability test and the forgot-password visibility flag.
 * Results come back through callbacks instead of return values.
 */
package com.garviza.amf.authentication.features.authentication2.data;

import android.location.Location;

import com.garviza.amf.authentication.features.authentication2.data.remote.RemoteLogin;
import com.garviza.amf.authentication.features.authentication2.domain.usecases.entities.Config;
import com.garviza.amf.authentication.features.authentication2.domain.usecases.entities.ResponseCode;
import com.garviza.amf.authentication.features.authentication2.domain.usecases.entities.UserEntity;

/**
 * Main entry point for accessing authentication data.
 */
public interface AuthenticationDataSource {

    /**
     * Receives the outcome of a login attempt. isOnline on success tells whether the remote or the
     * local path accepted the user, and the overload with attempt also carries the failure count.
     */
    interface UserCallback {
        void onSuccess(UserEntity userEntity, Boolean isOnline);
        void onError(ResponseCode errorCode);
        void onError(ResponseCode errorCode, int attempt);
        void msnError(String msnError);
        void onHttpError(int errorCode);
    }

    /**
     * loadSettings hands the Config it builds to this callback instead of returning it.
     */
    interface LoadSettingsCallback {
        void onSuccess(Config config);
    }

    //User
    void onlineLogin(UserCallback callback, String userName, String password, Location location);
    void offlineLogin(UserCallback callback, String userName, String password);

    //Setting
    void loadSettings(LoadSettingsCallback callback);
    void saveSettings(Config config);

    //Validation
    void isConnection(RemoteLogin.testConectionCallback tester);
    void isLoginOlvidoContrasena(RemoteLogin.isVisibleLoginOlvidoContrasena isVisible);
}
