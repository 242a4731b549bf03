package core.animation;

import core.ScreenElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import processing.core.PVector;

/**
 * Holds key frames for one property, kept sorted by key time, and tracks which segment the current
 * time is in.
 */
public class Timeline {

	private List<IKeyFrame> _keys;
	private float _currTime;
	private float _finishTime;
	private int _prevIndex;
	private Object _calcValue;
	private TargetProperty _prop;
	private boolean runForwards = true;

	/**
	 * Provides a way for generic allocation of Timeline across all possible
	 * dynamic objects
	 * 
	 * Available targets: Position, Rotation, Scale, Opacity, Width, Height as
	 * defined in the TargetProperty enum
	 * 
	 * @param prop
	 * The specific property to set. See comments above
	 */
	public Timeline(TargetProperty prop) {
		if (prop == null)
			throw new NullPointerException();
		_prop = prop;
		_keys = new ArrayList<IKeyFrame>();
		_currTime = 0f;
	}

	/**
	 * Creates a Timeline that uses the given list of key frames
	 * 
	 * @param prop
	 * The specific property to set
	 * 
	 * @param keys
	 * The list of key frames to use
	 */
	protected Timeline(TargetProperty prop, List<IKeyFrame> keys) {
		if (prop == null)
			throw new NullPointerException();
		_prop = prop;
		// The list is used as given, so duplicates share frames with the Timeline they were copied
		// from.
		_keys = keys;
		_currTime = 0f;
	}

	/**
	 * Creates a copy of this object that shares its key frame list, with the same finish time
	 * and direction
	 * 
	 * @return 
	 * A copy of this Timeline object
	 */
	public Timeline duplicate() {
		Timeline copy = new Timeline(_prop, _keys);
		copy._finishTime = _finishTime;
		copy.runForwards = runForwards;
		return copy;
	}

	public TargetProperty GetTargetProperty() {
		return _prop;
	}

	public void setPlayForward(boolean forward) {
		this.runForwards = forward;
	}

	/**
	 * Reset the animation back to the starting frame
	 */
	public void Reset() {
		if (this.runForwards) {
			_currTime = 0f;
			_prevIndex = 0;
		} else {
			_currTime = _finishTime;
			// Running backward starts from the last frame at the finish time.
			_prevIndex = _keys.size() - 1;
		}
	}

	/**
	 * Add a key frame into the chronological ordered set of keyframes
	 * 
	 * @param frame
	 * The frame that is to be added
	 */
	public void AddKeyFrame(IKeyFrame frame) {
		if (frame.getTargetProperty() != _prop) {
			throw new RuntimeException(
					"Cannot add key frame whose target is different from the Timeline target.");
		}

		// Binary search needs the list to stay sorted; a negative result gives the insertion point
		// as -index-1. For example, -3 inserts at 2.
		int index = Collections.binarySearch(_keys, frame);

		// get the last key frame time
		if (frame.getKeyTime() > _finishTime) {
			// The finish time still moves even when a frame with the same key time is ignored as a
			// duplicate.
			this._finishTime = frame.getKeyTime();
		}

		// Prevent duplicates in the timeline
		if (index < 0) {
			_keys.add(-index - 1, frame);
		}
	}

	/**
	 * Update the target animation object's property associated with Timeline to
	 * process a particular timepoint in the Timeline
	 * 
	 * @param target
	 * The Screen Element to animate
	 * 
	 * @param currTime
	 * The time to shift to
	 * 
	 * @return True indicates the animation object can continue to run. False indicates
	 * the animation object has finished running
	 */
	public boolean UpdateTarget(ScreenElement target, float currTime) {
		// we have to prevent duplicate calculations
		Object result = null;

		// if the time is the same as the previous operation on the same
		// screen object, then return the previous result
		if (currTime == _currTime) {
			// Repeating the same time, as happens with several targets in one update, reuses the
			// cached value instead of interpolating again.
			result = _calcValue;
			this._updateTarget(target, result);
		} else {
			// playing forwards is the normal animation
			if (this.runForwards) {
				// check if any more time available
				if (_prevIndex + 1 >= _keys.size()) {
					// Fewer than two frames left ahead means the timeline is finished.
					return false;
				}

				// Moves forward by at most one segment per update, using the previous update's
				// time, so a large jump can take several updates to catch up.
				if (_currTime > _keys.get(_prevIndex + 1).getKeyTime()) {
					_prevIndex++;
				}

				if (_currTime >= _keys.get(_prevIndex).getKeyTime()) {
					// check if NextIndex is within the range before processing
					// the data
					if (_prevIndex < _keys.size() - 1) {
						IKeyFrame prev = _keys.get(_prevIndex);
						IKeyFrame next = _keys.get(_prevIndex + 1);

						result = prev.Interpolate(next, currTime);

						this._updateTarget(target, result);
					} else {
						// index out of bounds, which means there is no more
						// keyframes
						return false;
					}
				}
			} else {
				// this is called to run the animation backwards (eg.
				// disappearing)

				// check if any more animation time available
				if (_prevIndex - 1 < 0) {
					// Going backward, the timeline finishes once the index reaches 0, after the
					// segment between frames 1 and 0 has played.
					return false;
				}

				if (_currTime < _keys.get(_prevIndex - 1).getKeyTime()) {
					_prevIndex--;
				}

				// check if the curr time has exceeded the 1st frame time of the
				// backsequence
				if (_currTime <= _keys.get(_prevIndex).getKeyTime()) {
					// check if there is a frame before the current index before
					// processing the data
					if (_prevIndex > 0) {
						IKeyFrame prev = _keys.get(_prevIndex);
						IKeyFrame next = _keys.get(_prevIndex - 1);

						result = prev.Interpolate(next, currTime);

						this._updateTarget(target, result);
					} else {
						// index out of bounds, which means there is no more
						// keyframes
						return false;
					}
				}
			}

		}
		// Saving the time and result makes the next call at the same time use the cache.
		_currTime = currTime;
		_calcValue = result;

		return true;
	}

	private void _updateTarget(ScreenElement target, Object result) {
		switch (_prop) {
		case position:
			target.setPosition((PVector) result);
			break;
		case scale:
			target.setScale((PVector) result);
			break;
		case rotation:
			target.setRotation((Float) result);
			break;
		case opacity:
			target.setOpacity((Float) result);
			break;
		case width:
			// Width and height need Integer results, so these properties need IntKeyFrame; other
			// frame types fail the cast.
			target.setWidth((Integer) result);
			break;
		case height:
			target.setHeight((Integer) result);
			break;
		default:
			throw new RuntimeException("Cannot process target property "
					+ _prop.toString());
		}
	}

}
