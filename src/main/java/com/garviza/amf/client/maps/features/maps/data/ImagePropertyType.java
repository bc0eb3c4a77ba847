/*
 * Declares two constants, COLOR and DRAWABLE, with no fields or behavior.
 */
package com.garviza.amf.client.maps.features.maps.data;

public enum ImagePropertyType {
    COLOR,
    DRAWABLE
}
