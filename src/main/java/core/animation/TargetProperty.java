package core.animation;

/**
 * The TargetProperty enum specifies what values are able to be animated 
 *
 */
public enum TargetProperty {
	/**
	 * Each value maps to one setter on the target and its value type in Timeline.
	 */
	position, rotation, scale, opacity, width, height
}
