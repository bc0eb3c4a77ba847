/*
 * Subclass that changes nothing in PrinterDevice's chunked sending.
 */
package com.garviza.amf.configuration.data.print.device;

public class ZebraPrinter extends PrinterDevice {
}
