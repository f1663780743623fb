/*
 * Keeps the ids of log events that the subclass's matches test selects, and tells a Listener
 * whether that set counts as matched or unmatched under the latest value from a ValueTracker.
 * filter rebuilds the set and stays registered with the tracker only while the set is non-empty,
 * so value updates stop once nothing matched. Each filter, setValue or change of listener triggers
 * a new report.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the ids of the matching events and reports them to a listener,
 * depending on whether the current value is accepted.
 */
public abstract class ContentFilter implements ValueListener {

  public static interface Listener {
    public void onMatched(List ids);
    public void onUnmatched(List ids);
  }

  public final List matches = new ArrayList<>();
  public ValueTracker observer;
  public Listener listener;
  public Object value;

  public ContentFilter(ValueTracker observer) {
    this.observer = observer;
  }

  public void filter(Iterable events) {
    matches.clear();
    // Any element that is not a LogEvent throws ClassCastException here.
    for (LogEvent logEvent : (Iterable<LogEvent>) events) {
      if (matches(logEvent)) {
        matches.add(logEvent.id);
      }
    }
    if (matches.isEmpty()) observer.removeListener(this); else observer.addListener(this);
    notifyListener(listener, value);
  }

  /**
   * A null value counts as accepted, as notifyListener reports it.
   */
  public boolean isMatched(String logEventId) {
    return (value == null || accepts(value)) && matches.contains(logEventId);
  }

  public abstract boolean matches(LogEvent event);

  public abstract boolean accepts(Object value);

  @Override public void setValue(Object value) {
    this.value = value;
    notifyListener(listener, value);
  }

  public void setListener(Listener listener) {
    if (this.listener != listener) {
      this.listener = listener;
      notifyListener(listener, value);
    }
  }

  /**
   * Drops the ids and unregisters without notifying the listener.
   */
  public void clear() {
    if (!matches.isEmpty()) {
      matches.clear();
      observer.removeListener(this);
    }
  }

  /**
   * Nothing is reported while matches is empty or no listener is set. Listeners receive the
   * matches list itself, which a later filter or clear empties.
   */
  public final void notifyListener(Listener listener, Object value) {
    if (!matches.isEmpty() && listener != null) {
      if (value == null || accepts(value)) {
        listener.onMatched(matches);
      }
      else {
        listener.onUnmatched(matches);
      }
    }
  }
}
