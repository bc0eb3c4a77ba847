package com.garviza.amf.authentication.features.cambiarContrasena.data.remote.cambiarContrasena;

import android.content.Context;

import com.garviza.amf.authentication.core.LoggerAuthentication;
import com.garviza.amf.authentication.core.cryptography.AuthenticationCryptography;
import com.garviza.amf.authentication.features.authentication2.data.local.LoginSettings;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class PostCambiarContrasenaHelper {

    private final Context context;

    public PostCambiarContrasenaHelper(Context context) {
        this.context = context;
    }

    /**
     * Both passwords are encrypted with the day's key, as in the login request. Returns null when
     * encryption fails.
     */
    public RequestCambiarContrasena postCambiarContrasenaRequest(String oldpass, String newpass) {
        try {
            LoginSettings settings = LoginSettings.InstanceLoginSettings(context);
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", new Locale("es", "ES"));
            format.setTimeZone(TimeZone.getTimeZone(settings.getTimeZone()));
            String key = "WMD0" + format.format(Calendar.getInstance().getTime()) + "1BM1";

            AuthenticationCryptography cryptography = new AuthenticationCryptography();
            return new RequestCambiarContrasena.PostCambiarContrasenaRequestBuilder()
                    .appContrasenaAnterior(cryptography.encrypt(oldpass, key))
                    .appContrasenaNueva(cryptography.encrypt(newpass, key))
                    .build();
        } catch (UnsupportedEncodingException | GeneralSecurityException e) {
            LoggerAuthentication.debug(e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName(), PostCambiarContrasenaHelper.class);
        }
        return null;
    }
}
