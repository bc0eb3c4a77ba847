package com.garviza.amf.license.core;

import android.os.Environment;
import android.util.Log;

import com.garviza.amf.log.LogActividades;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LoggerLicense {

    private static String logDate;

    private static LogActividades queueLog;

    public static LogActividades getLog() {

        String now = new SimpleDateFormat("yyyyMMdd").format(new Date());

        // A new log file is started for each day
        if (queueLog == null || logDate == null || !logDate.equals(now)) {

            logDate = now;

            new File(Environment.getExternalStorageDirectory() + "/WmApp/").mkdirs();

            File archivo = new File(Environment.getExternalStorageDirectory() + "/WmApp/", "license-" + logDate + ".log");

            queueLog = new LogActividades();
            queueLog.initPath(archivo, ',');
        }

        return queueLog;

    }

    public static void debug(String mensaje, Class<?> clase) {

        LogActividades log = getLog();

        if (log != null)
            log.w("LICENSE", clase.getCanonicalName() + " " + mensaje);

        Log.d(clase.getCanonicalName(), mensaje);

    }

}
