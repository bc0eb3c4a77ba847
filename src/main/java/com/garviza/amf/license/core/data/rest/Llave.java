/*
 * Declares an empty public class with no fields or methods.
 */
package com.garviza.amf.license.core.data.rest;

public class Llave {
}
