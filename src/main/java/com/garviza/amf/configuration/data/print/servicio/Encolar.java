/*
 * Queues a print job and makes sure the print service is running. agregar wraps the bytes,
 * description and notify flag into an entry and appends it to the shared singleton queue. It then
 * hands the printer to ManejoImpresion and asks it to create and start the service. Any failure is
 * returned as a Respuesta instead of thrown.
 */
package com.garviza.amf.configuration.data.print.servicio;

import android.content.Context;

import com.garviza.amf.configuration.data.print.ManejoImpresion;
import com.garviza.amf.configuration.data.print.device.PrinterDevice;
import com.garviza.amf.configuration.data.print.negocio.Respuesta;

public class Encolar {

    private PrinterDevice mPrinterDevice;
    private Context context;

    /**
     * With this constructor mPrinterDevice stays null unless setmPrinterDevice is called, and
     * agregar passes that null on.
     */
    public Encolar(Context context) {
        this.context = context;
    }

    public Encolar(PrinterDevice mPrinterDevice, Context context) {
        this.mPrinterDevice = mPrinterDevice;
        this.context = context;
    }

    public Respuesta agregar(Boolean notificar, byte[] datos,String descripcion) {
        Respuesta result = new Respuesta();
        result.setResultado(false);
        result.setMensaje("Error en encolarImpresion");
        try {
            EstructuraColaImpresion entrada = new EstructuraColaImpresion();
            entrada.notificar = notificar;
            entrada.descripcion = descripcion;
            entrada.datos = datos;
            // A service that is already polling picks the entry up on its next cycle.
            LinkedList.getInstance().add(entrada);
            ManejoImpresion.getInstance(context).setmPrinterDevice(mPrinterDevice);
            ManejoImpresion.getInstance(context).crearIniciarServicioImpresion();

            result.setResultado(true);
            result.setMensaje("Impresion agregada a la cola");
        } catch (Exception e) {
            e.printStackTrace();
            result.setResultado(false);
            result.setMensaje("EXC " + e.getMessage());
        }
        return result;
    }

    public PrinterDevice getmPrinterDevice() {
        return mPrinterDevice;
    }

    public void setmPrinterDevice(PrinterDevice mPrinterDevice) {
        this.mPrinterDevice = mPrinterDevice;
    }
}
