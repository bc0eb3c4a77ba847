/*
 * Process-wide event bus: integer event ids map to observer lists, and postNotificationName calls
 * each observer's NotificationCenterDelegate callback at once on the posting thread, in the order
 * observers were added. A static counter gives each id a distinct value when the class loads.
 * Observers are added per id without duplicates and can be removed one at a time, by class across
 * all ids, or by class plus View id.
 */
package com.garviza.wmquestions.questions.monitor;

import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

public class NotificationCenter {
  private static volatile NotificationCenter Instance = null;

  private SparseArray<ArrayList<Object>> observers = new SparseArray<>();

  /**
   * Starts at 1, so every event id is positive and distinct; reordering the declarations changes
   * the numbers.
   */
  private static int totalEvents = 1;
  public static final int newSectionFound = totalEvents++;
  public static final int questionAnswered = totalEvents++;
  public static final int questionUnanswered = totalEvents++;
  public static final int scrollToPosition = totalEvents++;
  public static final int reloadSectionList = totalEvents++;
  public static final int wrongAnswer = totalEvents++;
  public static final int invalidQuestion = totalEvents++;
  public static final int updateGeneralProgress = totalEvents++;
  public static final int removeErrorFromArray = totalEvents++;
  public static final int collapseSection = totalEvents++;
  public static final int formCompleted = totalEvents++;

  public static final int formFinished = totalEvents++;

  public static final int requiredQuestions = totalEvents++;
  public static final int requiredQuestionsCompleted = totalEvents++;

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

  public interface NotificationCenterDelegate {
    void onNotificationReceived(int id, Object... args);
  }

  /**
   * Each observer is cast to NotificationCenterDelegate, so one that does not implement it throws
   * ClassCastException here.
   */
  public void postNotificationName(int id, Object... args) {
    ArrayList<Object> objects = observers.get(id);
    if (objects != null && !objects.isEmpty()) {
      for (int i = 0; i < objects.size(); i++) {
        ((NotificationCenterDelegate) objects.get(i)).onNotificationReceived(id, args);
      }
    }
  }

  /**
   * Adding the same observer again for an id is ignored, so each observer is called once per post.
   */
  public void addObserver(Object observer, int id) {
    ArrayList<Object> objects = observers.get(id);
    if (objects == null) {
      observers.put(id, objects = new ArrayList<>());
    }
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
   * Removing through the iterator avoids skipping elements as the list shrinks.
   */
  private <T> void removeInstancesOf(ArrayList<Object> objects, Class<T> type) {
    for (Iterator<Object> objectIterator = objects.iterator(); objectIterator.hasNext(); ) {
      Object obj = objectIterator.next();
      if (type.isInstance(obj)) {
        objectIterator.remove();
      }
    }
  }

  public <T> void removeObservers(Class<T> instance) {
    for (int g = 0; g < observers.size(); g++) {
      ArrayList<Object> objects = observers.valueAt(g);
      if (objects == null) continue;
      removeInstancesOf(objects, instance);
    }
  }

  /**
   * The id is matched against each observer's View id, not the event id, and every event's list is
   * scanned.
   */
  public <T> void removeObserver(Class<T> instance, int id) {
    for (int i = 0; i < this.observers.size(); i++) {
      ArrayList<Object> objects = this.observers.valueAt(i);
      if (objects == null) continue;
      for (int g = 0; g < objects.size(); g++) {
        Object obj = objects.get(g);
        if (instance.isInstance(obj) && obj instanceof View && ((View) obj).getId() == id) {
          objects.remove(obj);
          g--;
        }
      }
    }
  }
}
