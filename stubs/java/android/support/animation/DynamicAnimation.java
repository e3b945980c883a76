/*
 * Stand-in for the support library's android.support.animation.DynamicAnimation (support-dynamic-animation
 * is served at no version): only what this project calls. An animation driven frame by frame on the
 * calling thread's animation frames; the subclass says how the value moves.
 */
package android.support.animation;

import android.animation.TimeAnimator;
import android.view.View;

public abstract class DynamicAnimation<T extends DynamicAnimation<T>> {

    /**
     * A view property the animation drives.
     */
    public abstract static class ViewProperty {
        public abstract void setValue(View view, float value);

        public abstract float getValue(View view);
    }

    public static final ViewProperty SCALE_X = new ViewProperty() {
        @Override
        public void setValue(View view, float value) {
            view.setScaleX(value);
        }

        @Override
        public float getValue(View view) {
            return view.getScaleX();
        }
    };

    public static final ViewProperty SCALE_Y = new ViewProperty() {
        @Override
        public void setValue(View view, float value) {
            view.setScaleY(value);
        }

        @Override
        public float getValue(View view) {
            return view.getScaleY();
        }
    };

    final View view;
    final ViewProperty property;
    float value;
    float velocity;
    private TimeAnimator ticker;

    DynamicAnimation(View view, ViewProperty property) {
        this.view = view;
        this.property = property;
    }

    /**
     * Starts from the property's current value and velocity 0; a running animation carries on.
     */
    public void start() {
        if (ticker != null) {
            return;
        }
        value = property.getValue(view);
        velocity = 0f;
        ticker = new TimeAnimator();
        ticker.setTimeListener(new TimeAnimator.TimeListener() {
            @Override
            public void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime) {
                boolean done = step(deltaTime);
                property.setValue(view, value);
                if (done) {
                    cancel();
                }
            }
        });
        ticker.start();
    }

    public void cancel() {
        if (ticker != null) {
            TimeAnimator running = ticker;
            ticker = null;
            running.cancel();
        }
    }

    public boolean isRunning() {
        return ticker != null;
    }

    /**
     * Advances value and velocity by deltaTime milliseconds; true once the animation has come to rest.
     */
    abstract boolean step(long deltaTime);
}
