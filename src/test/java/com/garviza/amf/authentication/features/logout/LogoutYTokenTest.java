package com.garviza.amf.authentication.features.logout;

import static com.garviza.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.garviza.amf.authentication.features.authentication2.data.local.LoginSettings;
import com.garviza.amf.authentication.features.authentication2.data.local.query.UserQuery;
import com.garviza.amf.authentication.features.authentication2.data.remote.loginwm.TokenManager;
import com.garviza.amf.authentication.features.logout.data.LogoutRepository;
import com.garviza.amf.authentication.features.logout.domain.usecases.LogoutCredentials;
import com.garviza.amf.authentication.features.logout.domain.usecases.entities.ResponseCode;
import com.garviza.amf.authentication.features.logout.ui.LogoutContact;
import com.garviza.amf.authentication.standin.SignInServerStandIn;
import com.garviza.amf.authentication.ui.AppLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogoutYTokenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void renewedTokenThenLogout() throws Exception {
        SignInServerStandIn servidor = AppLoginActivity.servidor("ana", "Clave#2024");
        AppLoginActivity.sesionIniciada("ana", "Clave#2024");
        String primero = LoginSettings.InstanceLoginSettings(app).getToken();

        String renovado = TokenManager.renewToken(app, "device-1", null);
        assertNotEquals(primero, renovado);
        assertEquals(servidor.token(), renovado);
        assertEquals(renovado, LoginSettings.InstanceLoginSettings(app).getToken());
        assertTrue(servidor.ultimoLogin().get("EsRenovacion").getAsBoolean());

        List<String> resultados = new ArrayList<>();
        LogoutContact.ViewLogout vista = new LogoutContact.ViewLogout() {
            @Override public void onLogoutSuccess(String msn) { resultados.add(msn); }
            @Override public void onLogoutError(ResponseCode responseCode) { resultados.add(responseCode.name()); }
            @Override public void onHttpError(int httpCode) { resultados.add("HTTP " + httpCode); }
            @Override public void msnError(String msn) { resultados.add(msn); }
        };
        LogoutPresenter presenter = new LogoutPresenter(vista, new LogoutCredentials(new LogoutRepository(app)));
        assertNotNull(new UserQuery(app).getUser("ana"));
        presenter.goToLogout(null);
        await(() -> resultados.size() == 1);
        assertEquals("*Seguridad : Sesión cerrada", resultados.get(0));
        assertNull(new UserQuery(app).getUser("ana"));

        // Once the session is closed its token is refused (401 with a ResponseGeneric body).
        presenter.goToLogout(null);
        await(() -> resultados.size() == 2);
        assertEquals(ResponseCode.UNKNOWN_ERROR.name(), resultados.get(1));
    }
}
