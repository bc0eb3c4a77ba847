/*
 * Subclass that changes nothing in PrinterDevice, so chunked Bluetooth sending is used as is.
 */
package com.garviza.amf.configuration.data.print.device;

public class DefaultPrinter extends PrinterDevice {
    
   
}
