/*
 * Chooses the PrinterDevice subclass from the Android device model string, falling back to
 * DefaultPrinter.
 */
package com.garviza.amf.configuration.data.print.device;

import android.content.Context;
import android.os.Build;

public class PrinterBridgeFactory {
    private static final String SEWOO = "SEWOO";
    private static final String ZEBRA = "ZEBRA";

    public static PrinterDevice getReaderBridgeForActualDevice(Context context){

        if (Build.MODEL.contains(SEWOO))
            return new SewooPrinter();

        // Unlike the SEWOO check, this needs an exact model match; the SEWOO test is made first,
        // so it wins if both could apply.
        if (Build.MODEL.equals(ZEBRA))
            return new ZebraPrinter();

        return new DefaultPrinter();
    }
    
}
