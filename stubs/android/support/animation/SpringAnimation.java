/*
 * Stand-in for the support library's dynamic-animation (android.support.animation), which no
 * registry serves. Animates a view property with a spring towards a final position.
 */
package android.support.animation;

import android.view.View;

public class SpringAnimation extends DynamicAnimation {

    /** Changes smaller than this do not show (a scale of 1/500). */
    private static final float VALUE_THRESHOLD = 0.002f;

    private final SpringForce spring;

    public SpringAnimation(View view, ViewProperty property, float finalPosition) {
        super(view, property);
        spring = new SpringForce(finalPosition);
    }

    public SpringForce getSpring() {
        return spring;
    }

    /** Integrates the spring in steps of at most 4 ms. */
    @Override
    boolean step(float seconds) {
        float damping = 2 * spring.dampingRatio * (float) Math.sqrt(spring.stiffness);
        float left = Math.min(seconds, 0.1f);
        while (left > 0) {
            float dt = Math.min(left, 0.004f);
            velocity += (-spring.stiffness * (value - spring.finalPosition) - damping * velocity) * dt;
            value += velocity * dt;
            left -= dt;
        }
        if (Math.abs(value - spring.finalPosition) < VALUE_THRESHOLD && Math.abs(velocity) < VALUE_THRESHOLD * 60) {
            value = spring.finalPosition;
            velocity = 0;
            return true;
        }
        return false;
    }
}
