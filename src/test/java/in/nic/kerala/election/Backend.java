package in.nic.kerala.election;

import org.junit.rules.ExternalResource;

import app.core.SyncManager;
import app.core.VolleyFactory;
import backend.BackendServer;

/**
 * Runs the backend stand-in in-process on a free loopback port for one test and points the app
 * at it.
 */
public class Backend extends ExternalResource {
    public BackendServer server;

    @Override
    protected void before() throws Throwable {
        server = BackendServer.start(0);
        System.setProperty("backend.url", server.url());
        VolleyFactory.queue = null;
        SyncManager.requestQueue = null;
        SyncManager.syncInProgress = false;
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("backend.url");
    }
}
