/*
 * Key frame for PVector values, which Timeline applies to position and scale; every component
 * moves toward the next frame's vector by the same easing parameter.
 */
package core.animation.keyframes;

import core.animation.KeyFrame;
import core.animation.TargetProperty;
import core.animation.keyframes.easing.EasingFunctions;

import processing.core.PVector;

public class PVectorKeyFrame extends KeyFrame<PVector> {

	/**
	 * Builds a two-dimensional vector from x and y, leaving z at zero.
	 */
	public PVectorKeyFrame(float keyTime, float x, float y, TargetProperty target) {
		super(keyTime, new PVector(x, y), target);
	}
	
	public PVectorKeyFrame(float keyTime, PVector keyValue, TargetProperty target) {
		super(keyTime, keyValue, target);
	}
	
	public PVectorKeyFrame(float keyTime, PVector keyValue, TargetProperty target, 
			EasingFunctions easing) {
		super(keyTime, keyValue, target, easing);
	}
	

	public PVectorKeyFrame(float keyTime, float x, float y, TargetProperty target, 
			EasingFunctions easing) {
		super(keyTime, new PVector(x,y), target, easing);
	}
	

	@Override
	protected PVector Interpolate(float timeDiff, float targetTimeDiff,
			PVector KeyValue, PVector nextKeyValue) {
		// The static PVector calls return new vectors, leaving both key values unchanged; (0,0) to
		// (10,20) at parameter 0.5 gives (5,10).
		return PVector.add(KeyValue,
				PVector.mult(PVector.sub(nextKeyValue, KeyValue), 
						getEasingParameter(timeDiff, targetTimeDiff)));
	}

}
