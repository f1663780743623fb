/*
 * An AppBaseException that passes its message string straight to the superclass.
 */
package app.core;

public final class TextException extends AppBaseException {
    public TextException(String txt) {
        super(txt);
    }

}
