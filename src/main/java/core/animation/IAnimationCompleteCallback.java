package core.animation;

/**
 * This interface is used for the completion callback of key frame animation. Any
 * object that receives notification that their animation is completed will need
 * to implement this interface
 * 
 */
public interface IAnimationCompleteCallback {
	/**
	 * Key frame animation calls this method when it is finished running
	 * 
	 * @param sender
	 * The animation that is finished running
	 * 
	 */
	void OnComplete(KeyFrameAnimation sender);
}
