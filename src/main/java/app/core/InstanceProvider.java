/*
 * Creates ProvidedInstance objects for classes that supports reports as handled.
 */
package app.core;

public interface InstanceProvider {
    ProvidedInstance create(Class cls);

    boolean supports(Class type);
}
