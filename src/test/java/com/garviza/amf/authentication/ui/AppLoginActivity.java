package com.garviza.amf.authentication.ui;

import static com.garviza.MainLooper.await;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Bundle;
import android.widget.EditText;

import com.garviza.amf.R;
import com.garviza.amf.authentication.core.db.DBHandler;
import com.garviza.amf.authentication.core.db.DaoSession;
import com.garviza.amf.authentication.features.authentication2.data.local.LoginSettings;
import com.garviza.amf.authentication.standin.SignInServerStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The login screen as an app uses it: a subclass that stores the server's base URL with
 * LoginSettings before the screen starts and goes on after the parameters step.
 */
public class AppLoginActivity extends LoginActivity {

    static final String[] PERMISOS = {Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    final List<Boolean> logins = new ArrayList<>();
    int parametrosListos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            LoginSettings.InstanceLoginSettings(this).setBaseUrl(SignInServerStandIn.shared().baseUrl());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onLoginSuccess(Boolean isOnline) {
        logins.add(isOnline);
        super.onLoginSuccess(isOnline);
    }

    @Override
    public void onParametrosSuccess(String mensaje) {
        super.onParametrosSuccess(mensaje);
        parametrosListos++;
    }

    // --- test helpers ---

    /** The stand-in server, knowing only this user, and an empty local store. */
    public static SignInServerStandIn servidor(String user, String password) throws Exception {
        SignInServerStandIn servidor = SignInServerStandIn.shared();
        servidor.reset(user, password);
        DBHandler.getInstance(RuntimeEnvironment.getApplication());
        DaoSession sesion = DBHandler.getDaoSession();
        sesion.getUserDao().deleteAll();
        sesion.getParametrosDBDao().deleteAll();
        return servidor;
    }

    /** Starts the screen with every permission it asks for granted. */
    public static AppLoginActivity abrir() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PERMISOS);
        AppLoginActivity activity = Robolectric.buildActivity(AppLoginActivity.class).setup().get();
        await(() -> true);
        return activity;
    }

    /** Types the credentials and presses the login button. */
    public void ingresar(String user, String password) {
        ((EditText) findViewById(R.id.userNameLoginField)).setText(user);
        ((EditText) findViewById(R.id.passwordLoginField)).setText(password);
        findViewById(R.id.loginInputButton).performClick();
    }

    /** Logs in online and waits until the parameters are stored. */
    public static AppLoginActivity sesionIniciada(String user, String password) {
        AppLoginActivity activity = abrir();
        activity.ingresar(user, password);
        await(() -> activity.parametrosListos == 1);
        return activity;
    }

}
