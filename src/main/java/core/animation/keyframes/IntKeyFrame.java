/*
 * Integer variant of the key frame, used by Timeline for width and height, blending toward the
 * next frame's value by the eased fraction of segment time.
 */
package core.animation.keyframes;

import core.animation.KeyFrame;
import core.animation.TargetProperty;
import core.animation.keyframes.easing.EasingFunctions;

public class IntKeyFrame extends KeyFrame<Integer> {

	public IntKeyFrame(float keyTime, Integer keyValue, TargetProperty target) {
		super(keyTime, keyValue, target);
	}

	public IntKeyFrame(float keyTime, Integer keyValue, TargetProperty target,
			EasingFunctions easing) {
		super(keyTime, keyValue, target, easing);
	}

	@Override
	protected Integer Interpolate(float timeDiff, float targetTimeDiff,
			Integer KeyValue, Integer nextKeyValue) {
		// The cast truncates toward zero, so 0 to 10 at parameter 0.25 gives 2.5, stored as 2.
		return (int) (KeyValue + (nextKeyValue - KeyValue)
				* getEasingParameter(timeDiff, targetTimeDiff));
	}

}
