package com.garviza.amf.configuration.data.print.servicio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.garviza.amf.R;
import com.garviza.amf.configuration.data.print.device.DefaultPrinter;
import com.garviza.amf.configuration.data.print.device.SewooPrinter;
import com.garviza.amf.configuration.data.print.lenguajes.ComandosImpresion;
import com.garviza.amf.configuration.data.print.lenguajes.Fabrica;
import com.garviza.amf.configuration.data.print.lenguajes.partes.AlineacionEntidad;
import com.garviza.amf.configuration.data.print.lenguajes.partes.LenguajesImpresionEntidad;
import com.garviza.amf.configuration.data.print.lenguajes.partes.RotacionEntidad;
import com.garviza.amf.configuration.ui.options.PrintOption;
import com.garviza.amf.configuration.ui.utilities.ui.UtilitiesActivity;
import com.garviza.amf.utils.TrayPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.UUID;

/**
 * The test print of the utilities screen, through the print queue service, to a printer that
 * Robolectric's Bluetooth socket stands in for.
 */
@RunWith(RobolectricTestRunner.class)
public class ColaImpresionServiceTest {

    private static final String MAC = "00:11:22:33:44:55";

    @Test
    public void testPrintSendsTheDplLabelToTheStoredPrinter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        TrayPreferences.putString(app, "device_name", "Impresora");
        TrayPreferences.putString(app, "device_address", "001122334455");

        ComandosImpresion dpl = new Fabrica().CrearLenguaje(LenguajesImpresionEntidad.DPL);
        dpl.Texto(30, 20, "2", false, AlineacionEntidad.Izquierda, RotacionEntidad.ROTACION_0, null, 1, 2, "HOLA");
        dpl.Linea(10, 50, 210, 50);
        String label = dpl.Imprimir().getMensaje();
        assertEquals("\u0002L\r\nySU8\r\nD11\r\nJL\r\n121200000200030HOLA\r\n1X1100000500010l02000001\r\nQ0001\r\nE\r\n", label);

        UtilitiesActivity activity = Robolectric.buildActivity(UtilitiesActivity.class).setup().get();
        activity.showPrint(label);
        PrintOption option = (PrintOption) ((ViewGroup) activity.findViewById(R.id.printSection)
                .findViewById(R.id.utilitiesContainer)).getChildAt(0);
        assertEquals("Impresora\n001122334455", option.optionSubTitle.getText().toString());
        option.optionIcon.performClick();

        Intent start = shadowOf(app).getNextStartedService();
        assertTrue(start.getSerializableExtra(ColaImpresionService.PRINTER_OBJECT) instanceof SewooPrinter);
        ServiceController<ColaImpresionService> service = Robolectric.buildService(ColaImpresionService.class, start)
                .create().startCommand(0, 1);

        InputStream printed = shadowOf(adapter.getRemoteDevice(MAC).createRfcommSocketToServiceRecord(UUID.randomUUID()))
                .getOutputStreamSink();
        byte[] expected = ("\u001Bs\r\n" + label).getBytes();
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        for (int i = 0; i < 200 && (received.size() < expected.length || LinkedList.getInstance().size() > 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            while (printed.available() > 0) received.write(printed.read());
        }
        assertArrayEquals(expected, received.toByteArray());
        assertEquals(0, LinkedList.getInstance().size());
        service.destroy();
    }

    @Test
    public void withoutAPrinterTheDevicesOwnIsUsed() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(new Encolar(app).agregar(false, new byte[]{1}, "uno").getResultado());
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(ColaImpresionService.class.getName(), start.getComponent().getClassName());
        assertTrue(start.getSerializableExtra(ColaImpresionService.PRINTER_OBJECT) instanceof DefaultPrinter);
        LinkedList.getInstance().removeAll();
    }
}
