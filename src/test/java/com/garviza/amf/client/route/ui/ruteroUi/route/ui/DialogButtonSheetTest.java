package com.garviza.amf.client.route.ui.ruteroUi.route.ui;

import static com.garviza.MainLooper.await;
import static com.garviza.amf.client.route.ui.ruteroUi.route.ui.RouteActivityTest.ANA;
import static com.garviza.amf.client.route.ui.ruteroUi.route.ui.RouteActivityTest.rutaDeTres;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garviza.amf.R;
import com.garviza.amf.client.detail.multiview.feature.components.ButtonViewDetail;
import com.garviza.amf.client.detail.multiview.feature.components.MultiView;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogButtonSheetTest {

    private DialogButtonSheet hoja;

    @After
    public void cerrar() {
        if (hoja != null) hoja.dismiss();
        RutaPrueba.cerrar();
    }

    /** Toca la fila del cliente, que abre su hoja. */
    private Dialog abrirHoja(RutaPrueba a, int fila) {
        a.rvRoute.getChildAt(fila).performClick();
        await(() -> a.getSupportFragmentManager().findFragmentByTag("Detalle") != null);
        hoja = (DialogButtonSheet) a.getSupportFragmentManager().findFragmentByTag("Detalle");
        return hoja.getDialog();
    }

    private static String texto(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void laHojaMuestraElResumenPasaLosBotonesALaAppYAbreMapsYWaze() throws Exception {
        RutaPrueba a = rutaDeTres();
        Dialog d = abrirHoja(a, 0);
        assertEquals(ANA, texto(d, R.id.custom));
        await(() -> texto(d, R.id.distanceToClientDialog).equals("1.0 km"));
        assertEquals("2 mins", texto(d, R.id.timeToClientDialog));

        for (int boton : new int[]{R.id.btn_pedido, R.id.btn_motivo, R.id.btn_detalle, R.id.btn_encuestas, R.id.btn_mas, R.id.btn_cartera})
            d.findViewById(boton).performClick();
        assertEquals(Arrays.asList("pedido 1", "motivo 1", "detalle 1", "encuestas 1", "mas 1", "cartera 1"), a.pedidos);

        d.findViewById(R.id.goToGoogleMapsDialog).performClick();
        Intent maps = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("geo:0,0?q=4.609,-74.08(1)", maps.getDataString());
        assertEquals("com.google.android.apps.maps", maps.getPackage());
        d.findViewById(R.id.wazeDetailIVDialog).performClick();
        assertEquals("https://waze.com/ul?ll=4.609,-74.08", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    private static SQLiteDatabase baseDeLaApp() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE TIPO_IDENTIFICACION_DB (ID_TIPO_IDENTIFICACION INTEGER, DESCRIPCION TEXT)");
        db.execSQL("CREATE TABLE CLIENTE_DB (ID_CLIENTE INTEGER, IDENTIFICACION TEXT, NOMBRE_COMERCIAL TEXT, ID_TIPO_IDENTIFICACION INTEGER)");
        db.execSQL("CREATE TABLE SEDE_CLIENTE_DB (ID_SEDE_CLIENTE INTEGER, ID_CLIENTE INTEGER, CAMPOS_ADICIONALES TEXT)");
        db.execSQL("CREATE TABLE CONTACTO_DB (ID_CONTACTO INTEGER, ID_SEDE_CLIENTE INTEGER, NOMBRE_COMPLETO TEXT, EMAIL TEXT, TELEFONO TEXT, CAMPOS_ADICIONALES TEXT)");
        db.execSQL("INSERT INTO TIPO_IDENTIFICACION_DB VALUES (1, 'Cedula'), (2, 'NIT')");
        db.execSQL("INSERT INTO CLIENTE_DB VALUES (1, '900123', 'Tienda Ana SAS', 1), (2, '800456', 'Don Luis', 1)");
        db.execSQL("INSERT INTO SEDE_CLIENTE_DB VALUES (10, 1, '[{\"valor\":\"Zona norte\"}]')");
        db.execSQL("INSERT INTO CONTACTO_DB VALUES (100, 10, 'Ana Perez', 'ana@tienda.co', '3001234567', '[{\"valor\":\"x\"},{\"valor\":\"Cumple 5 mayo\"}]')");
        return db;
    }

    private static List<String> respuestas(List<MultiView> campos) {
        List<String> r = new ArrayList<>();
        for (MultiView c : campos) r.add(c.getDetail().getAnswer());
        return r;
    }

    private static void escribir(MultiView campo, String texto) {
        ((EditText) campo.getDetail().getQuestion().getChildAt(0)).setText(texto);
    }

    private static String consulta(SQLiteDatabase db, String sql) {
        try (Cursor c = db.rawQuery(sql, null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    @Test
    public void elDetalleLeeLasTablasEditaGuardaConUpdateYRestaura() throws Exception {
        SQLiteDatabase db = baseDeLaApp();
        RutaPrueba.sesion = new AbstractDaoSession(new StandardDatabase(db)) {
        };
        RutaPrueba a = rutaDeTres();
        Dialog d = abrirHoja(a, 0);
        ButtonViewDetail verDetalle = d.findViewById(R.id.viewDetailButton);
        verDetalle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<MultiView> campos = verDetalle.getMainContainer().getMultiViewList();
        assertEquals(Arrays.asList("NIT", "900123", "Tienda Ana SAS", "Zona norte", "Ana Perez", "ana@tienda.co", "3001234567", "Cumple 5 mayo"),
                respuestas(campos));
        assertEquals(View.VISIBLE, d.findViewById(R.id.toolbar).getVisibility());

        // Editar y cancelar deja los valores leidos
        d.findViewById(R.id.ivMenu).performClick();
        hoja.onMenuItemClick(new RoboMenuItem(R.id.action_update));
        assertTrue(a.pedidos.contains("crear contacto"));
        assertEquals(View.VISIBLE, d.findViewById(R.id.ivSave).getVisibility());
        escribir(campos.get(4), "Otra persona");
        d.findViewById(R.id.ivCancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ana Perez", campos.get(4).getDetail().getAnswer());

        // Editar y guardar escribe cada campo editable en su tabla
        hoja.onMenuItemClick(new RoboMenuItem(R.id.action_update));
        escribir(campos.get(4), "Ana O'Brien");
        escribir(campos.get(6), "3110000000");
        escribir(campos.get(7), "Cumple 6 mayo");
        d.findViewById(R.id.ivSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ana O'Brien", consulta(db, "SELECT NOMBRE_COMPLETO FROM CONTACTO_DB WHERE ID_CONTACTO=100"));
        assertEquals("3110000000", consulta(db, "SELECT TELEFONO FROM CONTACTO_DB WHERE ID_CONTACTO=100"));
        assertEquals("[{\"valor\":\"x\"},{\"valor\":\"Cumple 6 mayo\"}]", consulta(db, "SELECT CAMPOS_ADICIONALES FROM CONTACTO_DB WHERE ID_CONTACTO=100"));
        assertEquals("2", consulta(db, "SELECT ID_TIPO_IDENTIFICACION FROM CLIENTE_DB WHERE ID_CLIENTE=1"));
        assertEquals("1", consulta(db, "SELECT ID_TIPO_IDENTIFICACION FROM CLIENTE_DB WHERE ID_CLIENTE=2"));
        assertEquals(View.VISIBLE, d.findViewById(R.id.ivMenu).getVisibility());
    }
}
