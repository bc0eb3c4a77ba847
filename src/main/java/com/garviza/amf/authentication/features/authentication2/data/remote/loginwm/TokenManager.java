/*
 * Renews the session token for the current stored user. It posts a renewal RequestLogin through
 * the Retrofit service and saves the returned token in LoginSettings. renewToken reports every
 * failure as an empty string, so callers can tell success only by a non-empty result.
 */
package com.garviza.amf.authentication.features.authentication2.data.remote.loginwm;

import android.content.Context;
import android.location.Location;

import com.garviza.amf.authentication.core.LoggerAuthentication;
import com.garviza.amf.authentication.core.db.User;
import com.garviza.amf.authentication.features.authentication2.data.local.LoginSettings;
import com.garviza.amf.authentication.features.authentication2.data.local.query.UserQuery;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Response;

public class TokenManager {

  private static String loginResponseSuccess = "0";

  /**
   * Runs synchronously: execute() blocks the calling thread until the response arrives, so this
   * belongs off the Android main thread. deviceId and location go straight into the request, and
   * location may be null.
   */
  public static  String renewToken( Context context, String deviceId, Location location ) {

    LoggerAuthentication.debug( "renewToken() called", TokenManager.class );

    AuthenticationPost authenticationService = AuthenticationPost.getInstance( context );
    ConsultPost authPost = authenticationService.servicePost( context );

    LoginSettings loginSettings =  LoginSettings.InstanceLoginSettings( context );
    try {
      LoginSettings setting = LoginSettings.InstanceLoginSettings( context );
      SimpleDateFormat format1 = new SimpleDateFormat( "yyyyMMdd", new Locale( "es", "ES" ) );
      format1.setTimeZone( TimeZone.getTimeZone( setting.getTimeZone() ) );

      String key = "WMD0";
      StringBuilder keyBuilder = new StringBuilder();
      keyBuilder.append( key );
      keyBuilder.append( format1.format( Calendar.getInstance().getTime() ) );

      keyBuilder.append( "1BM1" );

      // The user record is looked up by the current user name kept in settings; a missing or
      // inactive user stops here before any network call.
      User user = new UserQuery( context ).getUser( loginSettings.getCurrentUser() );
      if ( user == null ) {
        return "";
      }

      if ( !user.getIsUserActive() ) {
        return "";
      }
      // Passing true marks the body as a renewal; a null request means a package lookup or
      // encryption step failed inside PostHelper.
      RequestLogin requestLogin = new PostHelper( context ).postAuthenticationRequest(
              user.getPassword(), user.getUserName(),
              deviceId, location, true );
      if ( requestLogin == null ) {
        return "";
      }

      LoggerAuthentication.debug( "body RestPost [" + requestLogin + " ]", TokenManager.class );

      try {
        // The endpoint is the configured base URL with the renewal path appended as plain strings.
        Response<ResponseLogin> responseToken = authPost.postRenewToken(
                loginSettings.getBaseUrl() + loginSettings.getUserrenewToken(),
                requestLogin ).execute();

        // A successful status with a null body or a null token throws here; the outer handler
        // catches that and also returns an empty string.
        if ( responseToken.isSuccessful() ) {
          if ( !responseToken.body().getToken().isEmpty() ) {
            // The new token is stored in settings before being returned.
            setting.setToken( responseToken.body().getToken() );
            LoggerAuthentication.debug( "new Token received", TokenManager.class );
            return responseToken.body().getToken();
          }
          return "";
        }
        return "";
      } catch ( IOException e ) {
        // Network failures print a stack trace and return an empty string.
        e.printStackTrace();
        return "";
      }

    } catch ( Exception e ) {
      LoggerAuthentication.debug( "exception[" + e.getLocalizedMessage() + " ]",
              TokenManager.class );
      return "";
    }
  }
}
