/*
 * Base of detail pages (a page opened over a home tab). TopAreaFragment hides its tab group and
 * shows the QR code while any back-stack entry is a DetailsEntry.
 */
package app.sdk.core.ui.details;

import app.nav.stack.NavStackManager;
import app.nav.stack.ToolbarFragment;

public abstract class DetailsFragment extends ToolbarFragment {
    /** Back-stack entry of a detail page. */
    public abstract static class DetailsEntry extends NavStackManager.StackEntry {
    }
}
