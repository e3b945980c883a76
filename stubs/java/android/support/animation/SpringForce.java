/*
 * Stand-in for the support library's android.support.animation.SpringForce (support-dynamic-animation is
 * served at no version): only what this project calls. A damped spring of unit mass pulling towards a
 * final position.
 */
package android.support.animation;

public final class SpringForce {
    public static final float STIFFNESS_MEDIUM = 1500f;
    public static final float DAMPING_RATIO_MEDIUM_BOUNCY = 0.5f;

    private float finalPosition;
    private float stiffness = STIFFNESS_MEDIUM;
    private float dampingRatio = DAMPING_RATIO_MEDIUM_BOUNCY;

    public SpringForce(float finalPosition) {
        this.finalPosition = finalPosition;
    }

    public SpringForce setStiffness(float stiffness) {
        if (stiffness <= 0f) {
            throw new IllegalArgumentException("Spring stiffness constant must be positive.");
        }
        this.stiffness = stiffness;
        return this;
    }

    public float getStiffness() {
        return stiffness;
    }

    public SpringForce setDampingRatio(float dampingRatio) {
        if (dampingRatio < 0f) {
            throw new IllegalArgumentException("Damping ratio must be non-negative");
        }
        this.dampingRatio = dampingRatio;
        return this;
    }

    public float getDampingRatio() {
        return dampingRatio;
    }

    public float getFinalPosition() {
        return finalPosition;
    }

    /**
     * The acceleration at the given value and velocity: the pull towards the final position less the
     * damping, with damping coefficient 2 * ratio * sqrt(stiffness).
     */
    float acceleration(float value, float velocity) {
        return -stiffness * (value - finalPosition) - 2f * dampingRatio * (float) Math.sqrt(stiffness) * velocity;
    }
}
