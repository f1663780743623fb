/*
 * An interface with three abstract methods and no state or defaults; implementations alone give
 * them meaning.
 */
package app.core;

public interface ValueSource {
    Object getValue();

    void fillArray(Object[] objs, int i);

    boolean containsItem(Object obj);


}
