package com.garviza.amf.configuration.data.print;

import android.content.Context;
import android.content.Intent;

import com.garviza.amf.configuration.data.print.device.PrinterBridgeFactory;
import com.garviza.amf.configuration.data.print.device.PrinterDevice;
import com.garviza.amf.configuration.data.print.servicio.ColaImpresionService;

/**
 * Arranca el servicio de la cola de impresion con la impresora a usar.
 */
public class ManejoImpresion {

    private static ManejoImpresion instancia;
    private Context context;
    private PrinterDevice mPrinterDevice;

    /**
     * Guarda el contexto de la aplicacion de quien la pide.
     */
    public static synchronized ManejoImpresion getInstance(Context context) {
        if (instancia == null) {
            instancia = new ManejoImpresion();
        }
        instancia.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return instancia;
    }

    public void setmPrinterDevice(PrinterDevice mPrinterDevice) {
        this.mPrinterDevice = mPrinterDevice;
    }

    /**
     * Sin impresora indicada se usa la que corresponde al equipo (PrinterBridgeFactory).
     */
    public void crearIniciarServicioImpresion() {
        PrinterDevice impresora = mPrinterDevice != null ? mPrinterDevice
                : PrinterBridgeFactory.getReaderBridgeForActualDevice(context);
        Intent intent = new Intent(context, ColaImpresionService.class);
        intent.putExtra(ColaImpresionService.PRINTER_OBJECT, impresora);
        context.startService(intent);
    }
}
