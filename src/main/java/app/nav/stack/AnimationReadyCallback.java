package app.nav.stack;

/**
 * Implemented by whatever must be handed a PopupDialogFragment through onAnimationReady.
 */
public interface AnimationReadyCallback {
    void onAnimationReady(PopupDialogFragment dialog);
}
