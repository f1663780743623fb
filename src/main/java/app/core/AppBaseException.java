/*
 * Extends IOException, so any handler of IOException also catches it; the only thing it carries is
 * the message.
 */
package app.core;

import java.io.IOException;

/**
 * Checked failure reading encoded text or data.
 */
public class AppBaseException extends IOException {
    public AppBaseException(String message) {
        super(message);
    }
}
