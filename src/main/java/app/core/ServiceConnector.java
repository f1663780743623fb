/*
 * Pairs a Provider with a connecting flag that setConnecting sets on the given connector. A
 * Provider reports connection state, supplies an Instance with a Logger, and accepts connect
 * calls.
 */
package app.core;

import java.util.logging.Logger;

/**
 * Connects requests to a service through its provider, one attempt at a time.
 */
public class ServiceConnector {
    public Provider provider;
    public boolean connecting;

    /**
     * Writes the flag on the connector it is given, so a null connector throws
     * NullPointerException.
     */
    public static void setConnecting(ServiceConnector connector, boolean connecting) {
        connector.connecting = connecting;
    }

    public interface Provider {
        boolean isConnected();

        Instance getInstance();

        void connect(ServiceRequest request);
    }

    public interface Instance {
        Logger getLogger();
    }
}
