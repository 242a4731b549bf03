/*
 * Blends a Float key value toward the next frame's value, which Timeline applies to Float
 * properties such as rotation and opacity.
 */
package core.animation.keyframes;

import core.animation.KeyFrame;
import core.animation.TargetProperty;
import core.animation.keyframes.easing.EasingFunctions;

public class FloatKeyFrame extends KeyFrame<Float> {

	public FloatKeyFrame(float keyTime, Float keyValue, TargetProperty target) {
		super(keyTime, keyValue, target);
	}

	public FloatKeyFrame(float keyTime, Float keyValue, TargetProperty target,
			EasingFunctions easing) {
		super(keyTime, keyValue, target, easing);
	}

	@Override
	protected Float Interpolate(float timeDiff, float targetTimeDiff,
			Float KeyValue, Float nextKeyValue) {
		// Example: values 1 to -1, linear easing, 4 of 20 time units elapsed gives 1 + (-2) * 0.2
		// = 0.6.
		return KeyValue + (nextKeyValue - KeyValue)
				* getEasingParameter(timeDiff, targetTimeDiff);
	}

}
