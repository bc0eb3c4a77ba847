package com.garviza.amf.client.route.ui.ruteroUi.core.utils;

import android.util.SparseArray;

import java.util.ArrayList;

/**
 * Process-wide event bus keyed by int event id. Observers are held strongly until they are
 * removed.
 */
public class NotificationCenter {

    /**
     * Ids are handed out in declaration order starting at 1, so updateRouteData=1,
     * newClientCreated=2 and isEmptyRouteList=3. Reordering these lines changes the ids.
     */
    private static int totalEvents = 1;
    public static final int updateRouteData = totalEvents++;
    public static final int newClientCreated = totalEvents++;
    public static final int isEmptyRouteList = totalEvents++;

    private SparseArray<ArrayList<Object>> observers = new SparseArray<>();
    /**
     * volatile is required for the double-checked locking in getInstance.
     */
    private static volatile NotificationCenter Instance = null;

    public static NotificationCenter getInstance() {
        NotificationCenter localInstance = Instance;
        if (localInstance == null) {
            synchronized (NotificationCenter.class) {
                localInstance = Instance;
                if (localInstance == null) {
                    Instance = localInstance = new NotificationCenter();
                }
            }
        }
        return localInstance;
    }

    /**
     * Every observer registered for the id must implement NotificationCenterDelegate, or the cast
     * throws. size() is read on each pass, so an observer added during dispatch is also called.
     */
    public void postNotificationName(final int id, final Object... args) {
        ArrayList<Object> objects = observers.get(id);
        if (objects != null && !objects.isEmpty()){
            for (int i = 0; i < objects.size(); i++) {
                Object obj = objects.get(i);
                NotificationCenterDelegate delegate = (NotificationCenterDelegate)obj;
                delegate.onNotificationReceived(id, args);
            }
        }

    }

    public void addObserver(Object observer, int id) {
        ArrayList<Object> objects = observers.get(id);
        if (objects == null) {
            observers.put(id, (objects = new ArrayList<>()));
        }
        // Duplicates are ignored by equals, so one registration needs one removal.
        if (objects.contains(observer)) {
            return;
        }
        objects.add(observer);
    }

    public void removeObserver(Object observer, int id) {
        ArrayList<Object> objects = observers.get(id);
        if (objects != null) {
            objects.remove(observer);
        }
    }

    /**
     * Removes every instance of c under every event id. Lists that become empty stay in the map.
     */
    public <T> void removeObserver(Class<T> c) {
        for (int i = 0; i < observers.size(); i++) {
            ArrayList<Object> objects = observers.valueAt(i);
            // Backwards so removals don't skip the following element
            for (int j = objects.size() - 1; j >= 0; j--) {
                Object obj = objects.get(j);
                if(c.isInstance(obj)){
                    objects.remove(obj);
                }
            }
        }
    }

    public interface NotificationCenterDelegate {
        void onNotificationReceived(int id, Object... args);
    }

}
