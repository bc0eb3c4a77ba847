/*
 * Enum with three constants: SCANNER, WEB and BOTH.
 */
package com.garviza.amf.license.core.modes;

public enum LicenseType {
    SCANNER, WEB, BOTH
}
