package core.animation;

/**
 * Defines a generic interface for key frames. The interface is used by Timeline 
 * internally and should rarely be used by user
 * 
 */
public interface IKeyFrame extends Comparable<IKeyFrame> {

	/**
	 * Get the value linked to this keyframe
	 * 
	 * @return 
	 * The value linked to this keyframe
	 */
	public Object getKeyValue();
	
	/**
	 * Get the time when this frame should be reached
	 * 
	 * @return 
	 * The time when this frame should be reached
	 */
	public Float getKeyTime();
	
	/**
	 * When two Timeline object refers to the same TargetProperty object, we
	 * know that they work on the same value in the ScreenElement object.
	 * 
	 * The only way Timeline can determine if each frame it is managing is
	 * working on the same value is to check if their TargetProperty object is
	 * the same
	 * 
	 * @return
	 * The TargetProperty object that this keyframe is tied to
	 */
	public TargetProperty getTargetProperty();

	/**
	 * Call the internal Interpolate(float, float, T, T) method
	 * 
	 * @param keyframe
	 * The keyframe where the target is going to be interpolated towards
	 * 
	 * @param currentTime
	 * The time frame at this moment
	 * 
	 * @return 
	 * The interpolated value which has the same type as the Keyvalue property from the keyframe
	 */
	public Object Interpolate(IKeyFrame keyframe, float currentTime);

}
