/*
 * The two modes that License.execute switches on: scanner or web.
 */
package com.garviza.amf.license.core.modes;

public enum LicenseMode {
    SCANNER, WEB
}
