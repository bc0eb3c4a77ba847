/*
 * Table names that ViewsItem compares against the table part of a reference to pick its SQL form.
 */
package com.garviza.amf.client.detail.multiview.core;

public class TableName {
    public final static String CLIENTE_DB = "CLIENTE_DB";
    public final static String SEDE_CLIENTE_DB = "SEDE_CLIENTE_DB";
    public final static String CONTACTO_DB = "CONTACTO_DB";
}
