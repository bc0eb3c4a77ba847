/*
 * Declares the login use-case contract. CheckCredentials accepts login, connectivity and
 * configuration requests, and it reports outcomes through the CheckCredentialsCallback methods of
 * the callback registered with setCallbacks.
 */
package com.garviza.amf.authentication.features.authentication2.domain;

import android.location.Location;

import com.garviza.amf.authentication.features.authentication2.domain.usecases.entities.Config;
import com.garviza.amf.authentication.features.authentication2.domain.usecases.entities.ResponseCode;

public interface LoginInteractor {

  interface CheckCredentials {

    interface CheckCredentialsCallback {

      void onLoginSuccess(Boolean isOnline);

      void onLoginError(ResponseCode responseCode);

      void isConnected(Boolean connected);

      void configLoaded(Config config);

      void visibleLoginOlvidoContrasena(Boolean parametroLoginOlvidoContrasena);

      void msnError(String string);

      /**
       * Overload of onLoginError that also carries an attempt count.
       */
      void onLoginError(ResponseCode responseCode, int attempt);

      /**
       * Receives a raw HTTP status code rather than a ResponseCode.
       */
      void onHttpError(int responseCode);
    }

    void setCallbacks(CheckCredentialsCallback callback);

    void login(final String userName, final String password, final Location location, final Boolean isOnline);

    void validateConnection();

    void loadConfig();

    void parametroLoginOlvidoContrasena();

  }
}
