package com.garviza.amf.client.route.features.data.debug;

import android.util.Log;

/**
 * Writes at Log.DEBUG under the tag it was created with, but only while the static DEBUG flag is
 * true.
 */
public class AmfRecyclerDebug {
    /**
     * Log level for logging messages
     */
    private final int priority;

    private final String TAG;

    /**
     * Set this variable to true to enable logging.
     * Logging is disabled by default.
     */
    public static boolean DEBUG;


    public static AmfRecyclerDebug withTag(String TAG) {
        return new AmfRecyclerDebug(TAG);
    }

    private AmfRecyclerDebug(String tag) {
        TAG = tag;
        priority = Log.DEBUG;
    }

    /**
     * Returns this so several calls can be chained.
     */
    public AmfRecyclerDebug log(String message) {
        if (DEBUG) {
            Log.println(priority, TAG, message);
        }
        return this;
    }

    public void withCause(Exception cause) {
        if (DEBUG) {
            Log.println(priority, TAG, Log.getStackTraceString(cause));
        }
    }
}
