/*
 * Declares an empty public interface with no methods.
 */
package com.garviza.amf.license.core.data.rest;

public interface LicenseClient {
}
