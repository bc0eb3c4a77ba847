/*
 * Builds the password-recovery request by encrypting the user identifier with a key that changes
 * with the current day in the time zone configured in LoginSettings. Today's date is formatted as
 * eight digits, placed between a fixed prefix and suffix to form the key, and passed with the user
 * to AuthenticationCryptography.encrypt. The ciphertext goes into a RequestRecuperarContrasena
 * through its builder. Any listed encoding or crypto exception is logged through logException and
 * the method then returns null, so callers must check for null before sending.
 */
package com.garviza.amf.authentication.features.recuperarContrasena.data.remote.recuperarContrasena;

import android.content.Context;

import com.garviza.amf.authentication.core.LoggerAuthentication;
import com.garviza.amf.authentication.core.cryptography.AuthenticationCryptography;
import com.garviza.amf.authentication.features.authentication2.data.local.LoginSettings;
import com.garviza.amf.authentication.features.authentication2.data.remote.loginwm.LoginTask;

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

public class PostRecuperarContrasenaHelper {
private final Context context;

    public PostRecuperarContrasenaHelper(Context context) {
        this.context = context;
    }

    public RequestRecuperarContrasena postRecuperarContrasenaRequest(String usuario) {
        try {

            LoginSettings settings = LoginSettings.InstanceLoginSettings(context);

            // The pattern yields digits only: four for the year, then two for the month and two
            // for the day, so the key part is always eight characters.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", new Locale("es","ES"));

            // The zone comes from settings rather than the device, so near midnight the date, and
            // therefore the key, can differ by one day from the device's local date.
            format.setTimeZone(TimeZone.getTimeZone(settings.getTimeZone()));

            // The working key depends on the current date in the configured time zone
            String currentDate = format.format(Calendar.getInstance().getTime());
            // The key is the prefix, the eight-digit date and the suffix, so it changes once per
            // day at midnight in the configured zone.
            String completeKey = "<KEY_PREFIX>" + currentDate + "<KEY_SUFFIX>";

            AuthenticationCryptography cryptography = new AuthenticationCryptography();
            String appUserRequest = cryptography.encrypt( usuario, completeKey);

            RequestRecuperarContrasena.PostRequestRecuperarContrasenaBuilder builder  = new RequestRecuperarContrasena.PostRequestRecuperarContrasenaBuilder ();

            builder.appUsuario(appUserRequest);

            return builder.build();
        } catch (UnsupportedEncodingException e) {
            // Each catch logs the exception message, or the exception name when there is no
            // message, then falls through to the null return below.
            logException(e,"UnsupportedEncodingException");
        } catch (InvalidKeyException e) {
            logException(e,"InvalidKeyException");
        } catch (NoSuchAlgorithmException e) {
            logException(e,"NoSuchAlgorithmException");
        } catch (NoSuchPaddingException e) {
            logException(e,"NoSuchPaddingException");
        } catch (InvalidAlgorithmParameterException e) {
            logException(e,"InvalidAlgorithmParameterException");
        } catch (IllegalBlockSizeException e) {
            logException(e,"IllegalBlockSizeException");
        } catch (BadPaddingException e) {
            logException(e,"BadPaddingException");
        }

        // Reached only after one of the caught exceptions; unlisted runtime exceptions propagate
        // to the caller instead.
        return null;
    }

    /**
     * Logs at debug level under LoginTask.class rather than this class, and uses by_default when e
     * is null or has no message.
     */
    public void logException(Exception e,String by_default) {
        LoggerAuthentication.debug((e!= null && e.getMessage() !=null)?e.getMessage():by_default, LoginTask.class);
    }
}
