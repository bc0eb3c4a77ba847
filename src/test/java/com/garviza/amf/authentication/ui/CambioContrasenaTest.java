package com.garviza.amf.authentication.ui;

import static com.garviza.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garviza.amf.R;
import com.garviza.amf.authentication.standin.SignInServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CambioContrasenaTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void changePasswordChecksItsFieldsThenTheServerChangesIt() throws Exception {
        AppLoginActivity.servidor("ana", "Clave#2024");
        AppLoginActivity activity = AppLoginActivity.sesionIniciada("ana", "Clave#2024");
        activity.onClickCambiarContrasena(null);
        Dialog dialogo = ShadowDialog.getLatestDialog();

        assertEquals(app.getString(R.string.contrasena_anterior_vacia), enviar(dialogo, "", "", "", R.id.label_last_contrasena));
        assertEquals(app.getString(R.string.nueva_contrasena_vacia), enviar(dialogo, "Clave#2024", "", "", R.id.label_nueva_contrasena));
        assertEquals(app.getString(R.string.mensaje_debe_tener_al_menos_un_simbolo),
                enviar(dialogo, "Clave#2024", "Nueva2025x", "Nueva2025x", R.id.label_nueva_contrasena));
        assertEquals(app.getString(R.string.contrasena_confirmar_vacia), enviar(dialogo, "Clave#2024", "Nueva#2025x", "", R.id.label_confirma_contrasena));
        assertEquals(app.getString(R.string.contrasenas_no_coinciden), enviar(dialogo, "Clave#2024", "Nueva#2025x", "Nueva#2025y", R.id.label_nueva_contrasena));

        enviar(dialogo, "Clave#2024", "Nueva#2025x", "Nueva#2025x", R.id.label_nueva_contrasena);
        assertEquals("*Seguridad : Contraseña cambiada", mensajeDeExito(dialogo));
    }

    @Test
    public void newPasswordWithTheEmailedCode() throws Exception {
        SignInServerStandIn servidor = AppLoginActivity.servidor("ana", "Clave#2024");
        servidor.setCodigoRecuperacion("483920");
        AppLoginActivity activity = AppLoginActivity.sesionIniciada("ana", "Clave#2024");
        activity.onClickCambiarContrasena(null);
        Dialog cambio = ShadowDialog.getLatestDialog();
        cambio.findViewById(R.id.btn_DialogNuevaContDismiss).performClick();

        activity.onClickCambiarContrasenaCodWeb(null);
        Dialog dialogo = ShadowDialog.getLatestDialog();
        assertNotSame(cambio, dialogo);
        assertEquals(app.getString(R.string.label_olvido_contrasena_titulo),
                ((TextView) dialogo.findViewById(R.id.txt_DialogNuevaContrasenaTitle)).getText().toString());
        assertEquals(app.getString(R.string.mensaje_contrasena_demasiado_corta),
                enviar(dialogo, "483920", "Corta#1", "Corta#1", R.id.label_nueva_contrasena));

        // A wrong code is refused and leaves the dialog up; the right one changes the password.
        enviar(dialogo, "111111", "Nueva#2025x", "Nueva#2025x", R.id.label_nueva_contrasena);
        await(() -> app.getString(R.string.code_seg_error).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialogo.isShowing());
        enviar(dialogo, "483920", "Nueva#2025x", "Nueva#2025x", R.id.label_nueva_contrasena);
        assertEquals("*Seguridad : Contraseña restablecida", mensajeDeExito(dialogo));
    }

    /** Fills the three fields (previous password or code, new, confirmation), presses Next, returns a label. */
    private static String enviar(Dialog dialogo, String primero, String nueva, String confirmada, int etiqueta) {
        View primerCampo = dialogo.findViewById(R.id.password_last) != null
                ? dialogo.findViewById(R.id.password_last) : dialogo.findViewById(R.id.code_email);
        ((EditText) primerCampo).setText(primero);
        ((EditText) dialogo.findViewById(R.id.etPasswordNuevo)).setText(nueva);
        ((EditText) dialogo.findViewById(R.id.etPasswordConfirmado)).setText(confirmada);
        dialogo.findViewById(R.id.btn_DialogNuevaContrasenaNext).performClick();
        await(() -> true);
        return ((TextView) dialogo.findViewById(etiqueta)).getText().toString();
    }

    private static String mensajeDeExito(Dialog formulario) {
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_DialogExitoMensaje) != null);
        assertFalse(formulario.isShowing());
        Dialog exito = ShadowDialog.getLatestDialog();
        assertNull(exito.findViewById(R.id.etPasswordNuevo));
        return ((TextView) exito.findViewById(R.id.txt_DialogExitoMensaje)).getText().toString();
    }
}
