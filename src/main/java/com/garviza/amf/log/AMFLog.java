package com.garviza.amf.log;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;

/**
 * Contract that mirrors the android.util.Log level methods. After initPath succeeds,
 * implementations may also write each entry to a CSV file.
 */
public interface AMFLog {

    // Constants to use like Log.<Level> static Methods
    public static final int VERBOSE = Log.VERBOSE;
    public static final int DEBUG = Log.DEBUG;
    public static final int INFO = Log.INFO;
    public static final int WARN = Log.WARN;
    public static final int ERROR = Log.ERROR;
    public static final int ASSERT = Log.ASSERT;
    /**
     * Log has no constant for wtf, so 99 is used. It lies above every Log level, so it cannot be
     * mistaken for one of them.
     */
    public static final int WTF = 99;

    /**
     * Inicia el archivo de log donde será almacenado
     * @param fileToSave Archivo donde se almacenaran los datos (Debe existir la ruta)
     * @param fileSeparator separador de las columnas en el archivo csv
     */
    public boolean initPath(File fileToSave, char fileSeparator)throws ContractException;

    /**
     * Devuelve un arreglo con la lsita de las acciones que han sido verificadas almenos 1 vez
     * @return Arreglo de String contendio la lista de acciones
     */
    public ArrayList<String> getFilterOptions();

    /**
     * VERBOSE
     */
    public int v(String tag, String msg);

    public int v(String tag, String msg, Throwable tr);

    /**
     * DEBUG
     */
    public int d(String tag, String msg);

    public int d(String tag, String msg, Throwable tr);

    /**
     * INFO
     */
    public int i(String tag, String msg);

    public int i(String tag, String msg, Throwable tr);

    /**
     * WARN
     */
    public int w(String tag, String msg);

    public int w(String tag, String msg, Throwable tr);

    /**
     * ERROR
     */
    public int e(String tag, String msg);

    public int e(String tag, String msg, Throwable tr);

    /**
     * WTF
     */
    public int wtf(String tag, String msg);

    /**
     * This is the only overload without a message.
     */
    public int wtf(String tag, Throwable tr);

    public int wtf(String tag, String msg, Throwable tr);
}
