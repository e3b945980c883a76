/*
 * Stand-in for the support library's android.support.animation.SpringAnimation (support-dynamic-animation
 * is served at no version): only what this project calls. Moves a view property to the spring's final
 * position, integrating the spring on each animation frame.
 */
package android.support.animation;

import android.view.View;

public final class SpringAnimation extends DynamicAnimation<SpringAnimation> {
    /**
     * Integration step in seconds; a frame is split into steps this long so stiff springs stay stable.
     */
    private static final float STEP = 0.002f;
    /**
     * Below this distance and this speed (per second) the value counts as settled; fine enough for a scale.
     */
    private static final float THRESHOLD = 0.002f;

    private final SpringForce spring;

    public SpringAnimation(View view, ViewProperty property, float finalPosition) {
        super(view, property);
        this.spring = new SpringForce(finalPosition);
    }

    public SpringForce getSpring() {
        return spring;
    }

    @Override
    boolean step(long deltaTime) {
        float remaining = Math.min(deltaTime, 100L) / 1000f;
        while (remaining > 0f) {
            float dt = Math.min(STEP, remaining);
            // Semi-implicit Euler: velocity first, then the value with the new velocity.
            velocity += spring.acceleration(value, velocity) * dt;
            value += velocity * dt;
            remaining -= dt;
        }
        float finalPosition = spring.getFinalPosition();
        if (Math.abs(value - finalPosition) < THRESHOLD && Math.abs(velocity) < THRESHOLD * 60f) {
            value = finalPosition;
            velocity = 0f;
            return true;
        }
        return false;
    }
}
