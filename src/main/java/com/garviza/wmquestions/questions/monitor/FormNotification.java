/*
 * Second singleton event bus with a single event id, formFinished, which calls
 * FormNotificationDelegate observers in the order they were added. addObserver keeps one observer
 * per class, because it removes instances of the given class before adding.
 */
package com.garviza.wmquestions.questions.monitor;

import android.util.SparseArray;

import java.util.ArrayList;

public class FormNotification {

  private static volatile FormNotification Instance = null;
  private SparseArray<ArrayList<Object>> observers = new SparseArray<>();

  private static int totalEvents = 1;
  /**
   * The counter starts at 1, so formFinished is 1.
   */
  public static final int formFinished = totalEvents++;

  public static FormNotification getInstance() {
    FormNotification localInstance = Instance;
    if (localInstance == null) {
      synchronized (FormNotification.class) {
        localInstance = Instance;
        if (localInstance == null) {
          Instance = localInstance = new FormNotification();
        }
      }
    }
    return localInstance;
  }

  public interface FormNotificationDelegate {
    void onFormNotificationReceived(int id, Object... args);
  }

  /**
   * Each observer is cast to FormNotificationDelegate before the call; an id with no observers
   * does nothing.
   */
  public void postNotificationName(int id, Object... args) {
    ArrayList<Object> objects = observers.get(id);
    if (objects != null && !objects.isEmpty()) {
      for (int i = 0; i < objects.size(); i++) {
        ((FormNotificationDelegate) objects.get(i)).onFormNotificationReceived(id, args);
      }
    }
  }

  /**
   * Always registers under formFinished. Earlier observers of the given class are removed first,
   * so a new instance replaces the old one.
   */
  public <T> void addObserver(Class<T> classes, Object observer) {
    int id = formFinished;
    removeObserver(classes, id);
    ArrayList<Object> objects = observers.get(id);
    if (objects == null) {
      observers.put(id, objects = new ArrayList<>());
    }
    if (objects.contains(observer)) {
      return;
    }
    objects.add(observer);
  }

  /**
   * Looks up lists by key from 1 to the list count, which finds every stored list while ids run
   * without gaps from 1.
   */
  public <T> void removeObserver(Class<T> instance) {
    for (int i = 1; i <= observers.size(); i++) {
      ArrayList<Object> objects = observers.get(i);
      if (objects == null) continue;
      for (int g = 0; g < objects.size(); g++) {
        Object obj = objects.get(g);
        if (instance.isInstance(obj)) {
          objects.remove(obj);
          // Steps back so the element that moved into the removed slot is checked.
          g--;
        }
      }
    }
  }

  public <T> void removeObserver(Class<T> instance, int id) {
    ArrayList<Object> objects = observers.get(id);
    if (objects != null){
      for (int g = 0; g < objects.size(); g++) {
        Object obj = objects.get(g);
        if (instance.isInstance(obj)) {
          objects.remove(obj);
          g--;
        }
      }
    }
  }
}
