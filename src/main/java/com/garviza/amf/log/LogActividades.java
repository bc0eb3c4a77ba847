package com.garviza.amf.log;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVPrinter;

/**
 * Clase para el registro de las actividades/acciones por parte del usuario
 */
public final class LogActividades implements AMFLog {

    private static final int MAX_BUFFER_SIZE = 1000;

    private CSVFormat csvFileFormat;
    private FileWriter fileWriter;
    private CSVPrinter csvFilePrinter;

    private HashSet<String> mFilterOptions = new HashSet<>();

    private int mLevel;

    // Especifíca si el log será guardado o no
    private boolean saveToFile = false;

    /**
     * Inicia el archivo de log donde será almacenado
     *
     * @param fileToSave    Archivo donde se almacenaran los datos (Debe existir la ruta)
     * @param fileSeparator separador de las columnas en el archivo csv
     */
    public boolean initPath(File fileToSave, char fileSeparator) {

        // This is set before opening. If opening fails, both writers end up null, and
        // addToEntryBuffer then refuses to record.
        saveToFile = true;

        // Each record ends in '\n' and fields are split by the given character. The quoting rules
        // of DEFAULT still apply.
        csvFileFormat = CSVFormat.DEFAULT.withRecordSeparator('\n').withDelimiter(fileSeparator);

        try {

            if (!fileToSave.exists()) {
                fileToSave.getParentFile().mkdirs();
                fileToSave.createNewFile();
            } else {
                // Imposible crear el archivo de guardado
                if (fileToSave.isDirectory()) {
                    Log.e("LOG", "Input file  is a Folder");
                    return false;
                }
            }

            // El archivo abierto anteriormente se cierra antes de abrir el nuevo
            if (csvFilePrinter != null) {
                try {
                    csvFilePrinter.close();
                } catch (IOException ignored) {
                }
            }

            // Opened with append set to true, so lines from earlier runs are kept.
            fileWriter = new FileWriter(fileToSave, true);
            csvFilePrinter = new CSVPrinter(fileWriter, csvFileFormat);

            return true;

        } catch (IOException e) {
            e.printStackTrace();
            fileWriter = null;
            csvFilePrinter = null;
            return false;
        }

    }

    @Override
    protected void finalize() throws Throwable {
        if (fileWriter != null && csvFilePrinter != null) {
            fileWriter.flush();
            fileWriter.close();
            csvFilePrinter.close();
        }
        super.finalize();
    }

    /**
     * Devuelve un arreglo con la lista de las acciones que han sido aceptadas al menos 1 vez
     *
     * @return Arreglo de String contendiendo la lista de acciones
     */
    public ArrayList<String> getFilterOptions() {
        // Returns a copy, so callers cannot change the internal set. Order is not defined.
        return new ArrayList<>(mFilterOptions);
    }

    /**
     * Registra la acción en el archivo de log
     *
     * @param logLevel Valor de log
     * @param tag      Nombre de la acción
     * @param message  Mensaje a almacenar
     * @param trace    Valor asignado para errorTrace
     */
    private void addToEntryBuffer(int logLevel, String tag, String message, String trace) {

        // Recording is refused only when file logging was requested and opening the file failed.
        if (saveToFile) {
            if (fileWriter == null && csvFilePrinter == null) {
                Log.e("LOG", "Can't save log");
                return;
            }
        }

        // Day/month/year, 24-hour time, then a numeric zone offset such as -0500.
        String stamp = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss Z", new Locale("ES", "co")).format(Calendar.getInstance().getTime());

        try

        {
            // Column order is timestamp, numeric level, tag, message, trace. The trace is "" when
            // there is no Throwable.
            List csvRecord = new ArrayList<>();
            csvRecord.add(stamp);
            csvRecord.add(String.valueOf(logLevel));
            csvRecord.add(tag);
            csvRecord.add(message);
            csvRecord.add(trace);

            if (csvFilePrinter != null) {
                csvFilePrinter.printRecord(csvRecord);
            }
        } catch (Exception e) {
            // A record that fails to print is dropped and its tag is not added to the filter
            // options. The finally block still flushes.
            return;
        } finally

        {
            try {
                if (fileWriter != null && csvFilePrinter != null) {
                    // Flushing after every record keeps entries on disk even if finalize never
                    // runs.
                    fileWriter.flush();
                }
            } catch (IOException e) {
                System.out.println("Error flushing/closing fileWriter/csvPrinter");
            }
        }


        new LogEntry(logLevel, stamp, tag, message);

        // This runs only after a successful print, so the set holds tags recorded at least once.
        // Repeated tags collapse.
        mFilterOptions.add(tag);
    }

    /**
     * VERBOSE
     */
    @Override
    public int v(String tag, String msg) {
        // The file entry is written before forwarding to Logcat. The return value is the one from
        // Log.
        addToEntryBuffer(VERBOSE, tag, msg, "");
        return Log.v(tag, msg);
    }

    @Override
    public int v(String tag, String msg, Throwable tr) {
        addToEntryBuffer(VERBOSE, tag, msg, getStackTraceString(tr));
        return Log.v(tag, msg, tr);
    }

    /**
     * DEBUG
     */
    @Override
    public int d(String tag, String msg) {
        addToEntryBuffer(DEBUG, tag, msg, "");
        return Log.d(tag, msg);
    }

    @Override
    public int d(String tag, String msg, Throwable tr) {
        addToEntryBuffer(DEBUG, tag, msg, getStackTraceString(tr));
        return Log.d(tag, msg, tr);
    }

    /**
     * INFO
     */
    @Override
    public int i(String tag, String msg) {
        addToEntryBuffer(INFO, tag, msg, "");
        return Log.i(tag, msg);
    }

    @Override
    public int i(String tag, String msg, Throwable tr) {
        addToEntryBuffer(INFO, tag, msg, getStackTraceString(tr));
        return Log.i(tag, msg, tr);
    }

    /**
     * WARN
     */
    @Override
    public int w(String tag, String msg) {
        addToEntryBuffer(WARN, tag, msg, "");
        return Log.w(tag, msg);
    }

    @Override
    public int w(String tag, String msg, Throwable tr) {
        addToEntryBuffer(WARN, tag, msg, getStackTraceString(tr));
        return Log.w(tag, msg, tr);
    }

    /**
     * ERROR
     */
    @Override
    public int e(String tag, String msg) {
        addToEntryBuffer(ERROR, tag, msg, "");
        return Log.e(tag, msg);
    }

    @Override
    public int e(String tag, String msg, Throwable tr) {
        addToEntryBuffer(ERROR, tag, msg, getStackTraceString(tr));
        return Log.e(tag, msg, tr);
    }

    /**
     * WTF
     */

    @Override
    public int wtf(String tag, String msg) {
        // Stored with level 99, not Log.ASSERT.
        addToEntryBuffer(WTF, tag, msg, "");
        return Log.wtf(tag, msg);
    }

    @Override
    public int wtf(String tag, Throwable tr) {
        // This overload goes only to Logcat, never to the file.
        return Log.wtf(tag, tr);
    }

    @Override
    public int wtf(String tag, String msg, Throwable tr) {
        addToEntryBuffer(WTF, tag, msg, getStackTraceString(tr));
        return Log.wtf(tag, msg, tr);
    }

    public static String getStackTraceString(Throwable tr) {
        return Log.getStackTraceString(tr);
    }

}
