/*
 * Runs under the connector's lock: it clears the connector's connecting flag, then, only if the
 * provider reports no connection, logs and connects with the stored request. Locking on the
 * connector makes this step exclusive with other code that locks the same object.
 */
package app.core;

public final class ServiceConnectTask implements Runnable {
    public final ServiceConnector connector;
    public final ServiceRequest request;

    public ServiceConnectTask(ServiceConnector serviceConnector, ServiceRequest serviceRequest) {
        connector = serviceConnector;
        request = serviceRequest;
    }


    @Override
    public final void run() {
        synchronized (connector) {
            ServiceConnector.setConnecting(connector, false);
            // The check keeps a provider that is already connected from being connected again.
            if (!connector.provider.isConnected()) {
                connector.provider.getInstance()
                        .getLogger()
                        .info("Connected to service");
                connector.provider.connect(request);
            }
        }
    }


}
