/*
 * Turns raw login credentials into a RequestLogin body for the authentication service.
 * postAuthenticationRequest builds a key that changes each day, using the time zone set in
 * LoginSettings, and encrypts the user name, password, device id and app version with
 * AuthenticationCryptography under it. It fills the GPS fields from the given Location or from
 * fixed defaults. A package lookup or checked crypto failure is logged and turns into a null
 * result, which callers such as TokenManager must check.
 */
package com.garviza.amf.authentication.features.authentication2.data.remote.loginwm;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;

import com.garviza.amf.authentication.core.LoggerAuthentication;
import com.garviza.amf.authentication.core.cryptography.AuthenticationCryptography;
import com.garviza.amf.authentication.features.authentication2.data.local.LoginSettings;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class PostHelper {

  /**
   * Context used to read the app's package info and to load LoginSettings; it is kept for the
   * helper's whole lifetime.
   */
  private final Context context;

  public PostHelper( Context context ) {

    this.context = context;
  }

  /**
   * Builds the request in one pass through the builder and returns null instead of throwing when
   * any of the listed checked exceptions occurs; runtime exceptions still propagate to the caller.
   * The rewnewal flag is copied unchanged into EsRenovacion.
   */
  public RequestLogin postAuthenticationRequest( String password, String userName,
                                                 String deviceId, Location location, Boolean rewnewal) {

    LoggerAuthentication.debug( "postAuthenticationRequest() called with: "
                    + " loginUserName = [" + userName + "]" , LoginTask.class);
    try {
      RequestLogin.PostAutenticacionRequestBuilder postValues =
              new RequestLogin.PostAutenticacionRequestBuilder();
      // Reads the installed app's own version name, which is sent encrypted as VersionAplicacion;
      // flag 0 asks for no extra package data.
      PackageInfo pInfo =
              context.getPackageManager().getPackageInfo( context.getPackageName(), 0 );

      LoginSettings loginSettings = LoginSettings.InstanceLoginSettings( context );
      // Dates are formatted in the time zone from LoginSettings, not the device's default zone, so
      // near midnight the day in the key can differ from the device's local day.
      SimpleDateFormat format1 = new SimpleDateFormat( "yyyyMMdd", new Locale( "es", "ES" ) );
      format1.setTimeZone( TimeZone.getTimeZone( loginSettings.getTimeZone() ) );

      // The key is a fixed prefix, then the current date as eight digits (year, month, day), then
      // a fixed suffix, so it changes once per day. A request built just before midnight in the
      // configured zone uses that day's key even if it is sent after midnight.
      String key = "WMD0";
      StringBuilder keyBuilder = new StringBuilder();
      keyBuilder.append( key );
      keyBuilder.append( format1.format( Calendar.getInstance().getTime() ) );
      keyBuilder.append( "1BM1" );

      // The same key string encrypts all four text fields below.
      AuthenticationCryptography crypto = new AuthenticationCryptography();

      postValues.appUsuario( crypto.encrypt( userName, keyBuilder.toString() ) );
      postValues.appContrasena( crypto.encrypt( password, keyBuilder.toString() ) );
      postValues.appIdentificadorDispositivo( crypto.encrypt( deviceId, keyBuilder.toString() ) );
      postValues.appVersionAplicacion( crypto.encrypt( pInfo.versionName, keyBuilder.toString() ) );
      postValues.appTipoAplicacion( 3 );

      // With no location, zero coordinates and accuracy are sent with provider "gps", so the body
      // always carries every GPS field.
      if ( location == null ) {
        postValues.appGpsLatitud( 0.0 );
        postValues.appGpsLongitud( 0.0 );
        postValues.appGpsAltitud( 0.0 );
        postValues.appGpsExactitud( 0.0 );
        postValues.appGpsProveedor( "gps" );
      } else {
        postValues.appGpsLatitud( location.getLatitude() );
        postValues.appGpsLongitud( location.getLongitude() );
        postValues.appGpsAltitud( location.getAltitude() );
        // getAccuracy returns a float, which is widened to double for the builder.
        postValues.appGpsExactitud( (double) location.getAccuracy() );
        postValues.appGpsProveedor( location.getProvider() );
      }
      postValues.appDuracionToken( 1 );
      postValues.appEsRenovacion( rewnewal );
      return postValues.build();

    } catch ( PackageManager.NameNotFoundException e ) {
      // Only a stack trace is printed here, not the authentication logger; control then falls
      // through to return null.
      e.printStackTrace();
    } catch ( UnsupportedEncodingException e ) {
      logException( e, "UnsupportedEncodingException" );
    } catch ( InvalidKeyException e ) {
      logException( e, "InvalidKeyException" );
    } catch ( NoSuchAlgorithmException e ) {
      logException( e, "NoSuchAlgorithmException" );
    } catch ( NoSuchPaddingException e ) {
      logException( e, "NoSuchPaddingException" );
    } catch ( InvalidAlgorithmParameterException e ) {

      logException( e, "InvalidAlgorithmParameterException" );
    } catch ( IllegalBlockSizeException e ) {
      logException( e, "IllegalBlockSizeException" );
    } catch ( BadPaddingException e ) {
      logException( e, "BadPaddingException" );
    }

    // Reached only after one of the caught exceptions.
    return null;
  }

  /**
   * Logs the exception's own message when it has one and falls back to the given label otherwise,
   * including for a null exception. Entries are tagged with LoginTask's class, not this one.
   */
  public  void logException( Exception e, String message ) {

    message = e != null && e.getMessage() != null ? e.getMessage() : message;
    LoggerAuthentication.debug( message, LoginTask.class );
  }
}
