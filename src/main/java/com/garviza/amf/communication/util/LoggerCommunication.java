/*
 * Holds one shared LogActividades that writes to a dated file under WmApp in external storage,
 * replacing it when the day changes. debug writes each message both to that file and to Logcat.
 */
package com.garviza.amf.communication.util;

import android.os.Environment;
import android.util.Log;

import com.garviza.amf.log.LogActividades;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LoggerCommunication {

    private static String LOG_NAME = "communication";
    private static LogActividades queueLog;
    private static String logDate;


    public static LogActividades getLog (){
        String Fechahoy = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // A new logger and file, named LOG_NAME-yyyyMMdd.log, are made on the first call and
        // whenever the formatted day differs from logDate.
        if(queueLog == null || logDate == null || !logDate.equals(Fechahoy)){
            logDate = Fechahoy;
            File dir = new File(Environment.getExternalStorageDirectory() + "/WmApp/");
            dir.mkdirs();
            File file = new File(Environment.getExternalStorageDirectory() + "/WmApp/",LOG_NAME + "-" + logDate + ".log");

            queueLog = new LogActividades();
            queueLog.initPath(file, ',');
        }
        return queueLog;
    }

    public static void debug(String text, Class<?> classCall){
        LogActividades log = getLog();
        if(log!=null){
            // File entries from debug always use the tag AUTH at warning level, with the caller's
            // class name prefixed.
            log.w("AUTH", classCall.getCanonicalName() + " " +text);
        }
        Log.d(classCall.getCanonicalName(), text);
    }

    /**
     * A new name takes effect only when getLog next builds a logger, that is, on the first call or
     * after the day changes.
     */
    public static void setLogName(String logName){
        LOG_NAME = logName;
    }

}
