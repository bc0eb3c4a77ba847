package com.garviza.amf.authentication.ui;

import static com.garviza.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garviza.amf.R;
import com.garviza.amf.authentication.core.db.User;
import com.garviza.amf.authentication.features.authentication2.data.local.LoginSettings;
import com.garviza.amf.authentication.features.authentication2.data.local.query.UserQuery;
import com.garviza.amf.authentication.features.parametros.data.local.query.ParametrosQuery;
import com.garviza.amf.authentication.standin.SignInServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void onlineLoginStoresTokenUserAndParameters() throws Exception {
        SignInServerStandIn servidor = AppLoginActivity.servidor("ana", "Clave#2024");
        servidor.addParametro(7, ParametrosQuery.loginBloqueoIntentos, "4");

        AppLoginActivity activity = AppLoginActivity.sesionIniciada("ana", "Clave#2024");

        assertEquals(servidor.token(), LoginSettings.InstanceLoginSettings(app).getToken());
        User user = new UserQuery(app).getUser("ana");
        assertEquals("Clave#2024", user.getPassword());
        assertTrue(user.getIsUserActive());
        assertEquals("ana", LoginSettings.InstanceLoginSettings(app).getCurrentUser());
        assertEquals(4, ParametrosQuery.getLoginBloqueoIntentos(app));
        assertEquals(1, servidor.consultasParametros());
        assertFalse(activity.loginDialog.isShowing());
    }

    @Test
    public void loginErrorsShowTheirMessages() throws Exception {
        SignInServerStandIn servidor = AppLoginActivity.servidor("ana", "Clave#2024");
        AppLoginActivity activity = AppLoginActivity.abrir();

        activity.ingresar("", "Clave#2024");
        TextView errorUser = activity.findViewById(R.id.error_user);
        assertEquals(View.VISIBLE, errorUser.getVisibility());
        assertEquals(app.getString(R.string.login_message_empty_username), errorUser.getText().toString());

        activity.ingresar("ana", "");
        assertEquals(View.INVISIBLE, errorUser.getVisibility());
        assertEquals(app.getString(R.string.login_message_empty_password),
                ((TextView) activity.findViewById(R.id.error_pass)).getText().toString());

        activity.ingresar("ana", "otra");
        await(() -> app.getString(R.string.login_message_wrong_password).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.loginDialog.isShowing());
        assertTrue(activity.logins.isEmpty());

        // A refused parameters request closes the progress dialog and says so.
        servidor.rechazarParametros();
        activity.ingresar("ana", "Clave#2024");
        await(() -> app.getString(R.string.login_message_unknown_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.loginDialog.isShowing());
        assertEquals(0, activity.parametrosListos);

        // Any other failed parameters request gives its HTTP code and does not go on.
        servidor.rechazarParametros(403);
        activity.ingresar("ana", "Clave#2024");
        await(() -> app.getString(R.string.http_connection_error, 403).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.loginDialog.isShowing());
        assertEquals(0, activity.parametrosListos);

        // A server that fails with no body closes the progress dialog and gives its HTTP code.
        servidor.caer();
        activity.ingresar("ana", "Clave#2024");
        await(() -> app.getString(R.string.http_connection_error, 500).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.loginDialog.isShowing());
    }

    @Test
    public void offlineLoginUsesTheStoredUserAndBlocksAfterTooManyWrongPasswords() throws Exception {
        SignInServerStandIn servidor = AppLoginActivity.servidor("luis", "Clave#2024");
        servidor.addParametro(1, ParametrosQuery.loginFueraDeLinea, "1");
        servidor.addParametro(2, ParametrosQuery.loginBloqueoIntentos, "2");
        servidor.addParametro(3, ParametrosQuery.loginBloqueoTiempo, "5");
        AppLoginActivity activity = AppLoginActivity.sesionIniciada("luis", "Clave#2024");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        activity.ingresar("luis", "Clave#2024");
        await(() -> activity.parametrosListos == 2);
        assertEquals(app.getString(R.string.offline_login), ShadowToast.getTextOfLatestToast());
        assertEquals("offline success is reported once, as offline", "[true, false]", activity.logins.toString());
        assertEquals(1, servidor.consultasParametros());

        // Last login an hour ago: the block must still last its 5 minutes from the blocking attempt.
        fechaUltimoIngreso("luis", 60);
        String incorrecta = app.getString(R.string.login_message_wrong_password);
        assertEquals(app.getString(R.string.intento_offline, "1") + incorrecta, intentar(activity, "luis", "mala"));
        assertEquals(app.getString(R.string.intento_offline, "2") + incorrecta, intentar(activity, "luis", "mala"));
        String bloqueado = app.getString(R.string.login_message_user_deactivated);
        assertEquals(bloqueado, intentar(activity, "luis", "mala"));
        assertEquals(bloqueado, intentar(activity, "luis", "Clave#2024"));

        fechaUltimoIngreso("luis", 6);
        assertEquals(app.getString(R.string.offline_login), intentar(activity, "luis", "Clave#2024"));
        assertEquals(0, new UserQuery(app).getFailCountUser("luis"));
    }

    @Test
    public void forgotPasswordLinkFollowsItsParameterAndSendsTheRecoveryRequest() throws Exception {
        SignInServerStandIn servidor = AppLoginActivity.servidor("eva", "Clave#2024");
        servidor.addParametro(5, ParametrosQuery.loginOlvidoContrasena, "1");
        AppLoginActivity primera = AppLoginActivity.sesionIniciada("eva", "Clave#2024");
        assertEquals(View.GONE, primera.findViewById(R.id.text_olvido_pass).getVisibility());

        AppLoginActivity activity = AppLoginActivity.abrir();
        View enlace = activity.findViewById(R.id.text_olvido_pass);
        await(() -> enlace.getVisibility() == View.VISIBLE);
        enlace.performClick();
        Dialog dialogo = ShadowDialog.getLatestDialog();
        dialogo.findViewById(R.id.btn_DialogOlvioContNext).performClick();
        assertEquals(app.getString(R.string.label_ingrese_usuario),
                ((TextView) dialogo.findViewById(R.id.label_error_olvidoCont)).getText().toString());

        ((EditText) dialogo.findViewById(R.id.edtNumeroId)).setText("1712345678");
        dialogo.findViewById(R.id.btn_DialogOlvioContNext).performClick();
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_DialogExitoMensaje) != null);
        assertEquals("*Seguridad : Código enviado al correo",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_DialogExitoMensaje)).getText().toString());
        assertFalse(dialogo.isShowing());
    }

    @Test
    public void grantingThePermissionsLaterShowsTheDeviceId() {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setImei("356938035643809");
        AppLoginActivity activity = Robolectric.buildActivity(AppLoginActivity.class).setup().get();
        TextView imei = activity.findViewById(R.id.IMEILoginValue);
        assertEquals("", imei.getText().toString());

        shadowOf(app).grantPermissions(AppLoginActivity.PERMISOS);
        int[] concedidos = new int[LoginActivity.permission.length];
        activity.onRequestPermissionsResult(activity.AUTH_PERMISSION, LoginActivity.permission, concedidos);

        assertEquals("356938035643809", imei.getText().toString());
    }

    /** One login attempt; returns the toast it shows. */
    private String intentar(AppLoginActivity activity, String user, String password) {
        int toasts = ShadowToast.shownToastCount();
        activity.ingresar(user, password);
        await(() -> ShadowToast.shownToastCount() > toasts);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Moves the stored date of the user's last login (or block) back by some minutes. */
    private void fechaUltimoIngreso(String user, int minutos) {
        User guardado = new UserQuery(app).getUser(user);
        guardado.setFechaLoginOffline(new SimpleDateFormat("yy/MM/dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() - minutos * 60_000L)));
        new UserQuery(app).addUser(guardado);
    }
}
