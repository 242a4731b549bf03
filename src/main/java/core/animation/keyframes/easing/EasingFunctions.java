package core.animation.keyframes.easing;

/**
 * Enum that lists off the different available easing types.
 *
 */
public enum EasingFunctions
{
	/**
	 * Names the curves that EasingFunction supplies, plus Linear, which has no method there.
	 */
	Linear,
	EaseIn,
	EaseOut,
	EaseInOut,
	BounceIn,
};
