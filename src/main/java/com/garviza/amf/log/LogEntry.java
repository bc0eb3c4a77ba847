package com.garviza.amf.log;

/**
 * Una entrada del log: nivel, fecha, accion y mensaje
 */
public class LogEntry {
    public final int level;
    public final String stamp;
    public final String tag;
    public final String message;

    public LogEntry(int level, String stamp, String tag, String message) {
        this.level = level;
        this.stamp = stamp;
        this.tag = tag;
        this.message = message;
    }
}
