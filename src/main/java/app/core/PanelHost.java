/*
 * Serves only as a namespace for the nested PanelCallback interface; it has no state or methods of
 * its own.
 */
package app.core;

import android.view.View;

public class PanelHost {
    /**
     * Supplies and prepares the view of a window panel by feature id.
     */
    public interface PanelCallback {
        View onCreatePanelView(int featureId);

        boolean onPreparePanel(int featureId);
    }
}
