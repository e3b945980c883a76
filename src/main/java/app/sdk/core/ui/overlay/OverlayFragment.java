/*
 * Base of overlay pages (a page shown over the whole content). TopAreaFragment hides its tab group
 * and shows the QR code while any back-stack entry is an OverlayEntry.
 */
package app.sdk.core.ui.overlay;

import app.nav.stack.NavStackManager;
import app.nav.stack.ToolbarFragment;

public abstract class OverlayFragment extends ToolbarFragment {
    /** Back-stack entry of an overlay page. */
    public abstract static class OverlayEntry extends NavStackManager.StackEntry {
    }
}
