/*
 * A JUnit rule that starts BackendServer on a free port before each test and publishes its url in
 * the backend.url property. It also resets the app's static queue, sync, WorkManager and Firebase
 * state. After the test it stops the server and removes the property.
 */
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
        // The cached queues were built for the previous test's application and server. Clearing
        // them makes the next use build fresh ones.
        VolleyFactory.queue = null;
        SyncManager.requestQueue = null;
        SyncManager.syncInProgress = false;
        // Each test has its own application: WorkManager and Firebase start afresh with it.
        for (String name : new String[]{"sDelegatedInstance", "sDefaultInstance"}) {
            java.lang.reflect.Field field = androidx.work.impl.WorkManagerImpl.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        com.google.firebase.FirebaseApp.clearInstancesForTest();
        com.google.firebase.FirebaseApp.initializeApp(org.robolectric.RuntimeEnvironment.getApplication());
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("backend.url");
    }
}
