/*
 * Stand-in for Tray's AppPreferences (net.grandcentrix.tray), which no registry serves: the one
 * preferences module shared by the whole app.
 */
package net.grandcentrix.tray;

import android.content.Context;

public class AppPreferences extends TrayPreferences {

    public AppPreferences(Context context) {
        super(context, context.getPackageName(), 1);
    }
}
