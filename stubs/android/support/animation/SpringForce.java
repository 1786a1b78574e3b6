/*
 * Stand-in for the support library's dynamic-animation (android.support.animation), which no
 * registry serves. The settings of a damped spring (unit mass) pulling towards a final position.
 */
package android.support.animation;

public class SpringForce {

    public static final float STIFFNESS_LOW = 200f;

    final float finalPosition;
    float stiffness = 1500f;
    float dampingRatio = 0.5f;

    SpringForce(float finalPosition) {
        this.finalPosition = finalPosition;
    }

    public SpringForce setStiffness(float stiffness) {
        this.stiffness = stiffness;
        return this;
    }

    public SpringForce setDampingRatio(float dampingRatio) {
        this.dampingRatio = dampingRatio;
        return this;
    }
}
