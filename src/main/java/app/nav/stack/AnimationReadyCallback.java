package app.nav.stack;

/**
 * Implemented by whatever must be handed a Dialog2 through onAnimationReady.
 */
public interface AnimationReadyCallback {
    void onAnimationReady(Dialog2 dialog);
}
