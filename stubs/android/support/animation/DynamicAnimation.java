/*
 * Stand-in for the support library's dynamic-animation (android.support.animation), which no
 * registry serves; the served androidx build would need relocating. Animates a view property frame
 * by frame until the physics comes to rest.
 */
package android.support.animation;

import android.view.Choreographer;
import android.view.View;

public abstract class DynamicAnimation implements Choreographer.FrameCallback {

    public static final ViewProperty SCALE_X = new ViewProperty() {
        @Override
        void setValue(View view, float value) {
            view.setScaleX(value);
        }

        @Override
        float getValue(View view) {
            return view.getScaleX();
        }
    };

    public static final ViewProperty SCALE_Y = new ViewProperty() {
        @Override
        void setValue(View view, float value) {
            view.setScaleY(value);
        }

        @Override
        float getValue(View view) {
            return view.getScaleY();
        }
    };

    private final View view;
    private final ViewProperty property;
    float value;
    float velocity;
    private boolean startValueSet;
    private boolean running;
    private long lastFrameNanos;

    DynamicAnimation(View view, ViewProperty property) {
        this.view = view;
        this.property = property;
    }

    public void setStartValue(float startValue) {
        value = startValue;
        startValueSet = true;
    }

    /** Starts on the calling thread's Choreographer, from the start value or the current one. */
    public void start() {
        if (running) {
            return;
        }
        if (!startValueSet) {
            value = property.getValue(view);
        }
        velocity = 0;
        running = true;
        lastFrameNanos = 0;
        property.setValue(view, value);
        Choreographer.getInstance().postFrameCallback(this);
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (lastFrameNanos != 0) {
            boolean done = step((frameTimeNanos - lastFrameNanos) / 1e9f);
            property.setValue(view, value);
            if (done) {
                running = false;
                startValueSet = false;
                return;
            }
        }
        lastFrameNanos = frameTimeNanos;
        Choreographer.getInstance().postFrameCallback(this);
    }

    /** Advances value and velocity by seconds; true when at rest. */
    abstract boolean step(float seconds);

    /** A float property of a view. */
    public abstract static class ViewProperty {
        abstract void setValue(View view, float value);

        abstract float getValue(View view);
    }
}
