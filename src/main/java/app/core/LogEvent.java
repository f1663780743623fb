/*
 * Plain holder of one public string id, with no behaviour.
 */
package app.core;

public class LogEvent {
    public String id;
}
