package core.animation;

import core.ScreenElement;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * <p>
 * Represents an animation using Timeline across a series of specified KeyFrames
 * </p>
 * 
 * <p>
 * In order for the animation to work properly, there should be a ScreenElement
 * object in the AddTargetObject(ScreenElement) method. There are several
 * overloads available for that
 * </p>
 * 
 * <p>
 * During each Update(float) call, the current animation time is updated and
 * every Timeline is told to update every target ScreenElement.
 * </p>
 * 
 */
public class KeyFrameAnimation {

	private boolean _running;
	private boolean _repeatAnim;
	private List<ScreenElement> _targets;
	private List<IAnimationCompleteCallback> _callback;
	private HashMap<TargetProperty, Timeline> _timelines;
	private float _currTime;
	private float _finishTime = 0f;
	private boolean _playForward = true;

	public KeyFrameAnimation() {
		_timelines = new HashMap<TargetProperty, Timeline>();
		_targets = new LinkedList<ScreenElement>();
		_callback = new LinkedList<IAnimationCompleteCallback>();
		_running = false;
		_repeatAnim = false;
	}

	public KeyFrameAnimation(boolean repeat) {
		this();
		_repeatAnim = repeat;
	}

	public KeyFrameAnimation(boolean repeat, ScreenElement target) {
		this(repeat);
		this.AddTargetObject(target);
	}

	public KeyFrameAnimation(boolean repeat, ScreenElement target,
			IAnimationCompleteCallback callback) {
		this(repeat, target);
		this.addCallback(callback);
	}

	/**
	 * Used to create a duplicated copy of a KeyFrameAnimation object
	 * 
	 * @param timelines
	 * The dictionary of timelines
	 * 
	 * @param callbacks
	 * The list of callback objects
	 * 
	 * @param targets
	 * The list of target objects
	 */
	private KeyFrameAnimation(
			HashMap<TargetProperty, Timeline> timelines,
			List<IAnimationCompleteCallback> callbacks, List<ScreenElement> targets) {
		// copy each timeline instead of reusing the same instances
		_timelines = new HashMap<TargetProperty, Timeline>(timelines.size());
		for (TargetProperty prop : timelines.keySet()) {
			_timelines.put(prop, timelines.get(prop).duplicate());
		}

		if (targets != null)
			_targets = targets;
		else
			_targets = new LinkedList<ScreenElement>();

		if (callbacks != null)
			_callback = callbacks;
		else
			_callback = new LinkedList<IAnimationCompleteCallback>();
	}

	public float getFinishTime() {
		return _finishTime;
	}

	/**
	 * Returns a newly created KeyFrameAnimation that provides identical
	 * behaviour to the current KeyFrameAnimation object
	 * 
	 * @param copyTargets
	 * Choose whether to copy over the same targets
	 * 
	 * @param copyCallbacks
	 * Choose whether to copy over the same callbacks
	 * 
	 * @return 
	 * A newly created KeyFrameAnimation that provides identical
	 * behaviour to the current KeyFrameAnimation object
	 * 
	 */
	public KeyFrameAnimation duplicate(boolean copyTargets,
			boolean copyCallbacks) {
		// This is a shallow clone; the private constructor then duplicates each timeline, and
		// those duplicates share their key frame lists with the originals.
		HashMap<TargetProperty, Timeline> timelines = (HashMap<TargetProperty, Timeline>) _timelines
				.clone();
		LinkedList<ScreenElement> targets = null;
		LinkedList<IAnimationCompleteCallback> callbacks = null;

		if (copyTargets)
			targets = new LinkedList<ScreenElement>(_targets);
		if (copyCallbacks)
			callbacks = new LinkedList<IAnimationCompleteCallback>(_callback);

		KeyFrameAnimation copy = new KeyFrameAnimation(timelines, callbacks, targets);
		copy._finishTime = _finishTime;
		copy._repeatAnim = _repeatAnim;
		copy._playForward = _playForward;
		return copy;
	}

	public void addCallback(IAnimationCompleteCallback callback) {
		if (!_callback.contains(callback)) {
			_callback.add(callback);
		}
	}

	public void removeCallback(IAnimationCompleteCallback callback) {
		_callback.remove(callback);
	}

	public void addCallback(List<IAnimationCompleteCallback> callbacks) {
		for (IAnimationCompleteCallback callback : callbacks) {
			addCallback(callback);
		}
	}

	/**
	 * Add a key frame to a specific timeline specified by the TargetProperty in
	 * the frame
	 * 
	 * @param frame
	 * The frame to add to the animation
	 */
	public void AddKeyFrame(IKeyFrame frame) {
		// Frames and targets may only change while paused or stopped, so Update never sees a
		// collection being changed while it runs.
		if (_running) {
			throw new RuntimeException("Cannot add key frame when running");
		}
		Timeline line;
		if (_timelines.containsKey(frame.getTargetProperty())) {
			line = _timelines.get(frame.getTargetProperty());
		} else {
			line = new Timeline(frame.getTargetProperty());
			_timelines.put(frame.getTargetProperty(), line);
		}

		// get the last key frame time
		if (frame.getKeyTime() > _finishTime) {
			this._finishTime = frame.getKeyTime();
		}

		line.AddKeyFrame(frame);
	}

	/**
	 * Specify which object to apply the logic to
	 * 
	 * @param screenElement
	 * The screen element to animate
	 */
	public void AddTargetObject(ScreenElement screenElement) {
		if (_running) {
			throw new RuntimeException(
					"Cannot add target object when running");
		}
		if (!_targets.contains(screenElement)) {
			_targets.add(screenElement);
		}
	}

	/**
	 * Force the animation to start after resetting all data
	 */
	public void Start() {
		// Reset comes before Unpause, so the first update after Start runs from time 0.
		this.Reset();
		this.Unpause();
	}

	/**
	 * Pause the animation object
	 */
	public void Pause() {
		_running = false;
	}

	/**
	 * Resume the animation object from where it was left off
	 */
	public void Unpause() {
		_running = true;
	}

	/**
	 * Reset all timelines to the first instant of animation
	 */
	public void Reset() {
		for (Timeline t : _timelines.values()) {
			t.Reset();
		}
		// Going forward starts at time 0; going backward starts at the finish time, where each
		// timeline starts too.
		if (this._playForward) {
			_currTime = 0f;
		} else {
			_currTime = _finishTime;
		}
	}

	/**
	 * Stop the animation object immediately
	 */
	public void Stop() {
		// Callbacks are notified here only for repeating animations, because non-repeating ones
		// are notified in Update when they finish.
		if (_repeatAnim) {
			for (int i = 0; i < this._callback.size(); i++) {
				this._callback.get(i).OnComplete(this);
			}
		}
		_running = false;
	}

	/**
	 * Move to a specified time in the animation. If it exceeds the finish time,
	 * move to 95% of the finish time; negative times move to 0
	 * 
	 * @param time
	 * The time to move the animation to
	 */
	public void gotoTime(float time) {
		if (time > _finishTime) {
			// Times past the end go to 95% of the finish time, so the final segment is still
			// interpolated on the next update. For example, a finish time of 20 gives 19.
			this._currTime = _finishTime * 0.95f;
		} else if (time < 0) {
			this._currTime = 0f;
		} else {
			this._currTime = time;
		}
	}

	/**
	 * Update all internal timelines based on the elapsed time of the entire
	 * animation
	 * 
	 * @param elapsedTime
	 * The elapsed time
	 */
	public void Update(float elapsedTime) {
		if (_running) {
			int finishedAnimationCount = 0;
			if (_playForward) {
				_currTime += elapsedTime;
			} else {
				_currTime -= elapsedTime;
			}

			// update all targets
			for (ScreenElement target : _targets) {
				// update all timelines for all targets
				for (Timeline line : _timelines.values()) {
					boolean continueRun = line.UpdateTarget(target, _currTime);
					if (!continueRun) {
						finishedAnimationCount++;
					}
				}
			}

			// if all timelines have ended,
			if (finishedAnimationCount == _timelines.size() * _targets.size()) {
				if (this._repeatAnim) {
					// A repeating animation restarts from the beginning instead of notifying
					// callbacks.
					this.Start();
				} else {
					for (int i = 0; i < this._callback.size(); i++) {
						this._callback.get(i).OnComplete(this);
					}
					// Callbacks are notified before Stop, and Stop only notifies again when repeat
					// is on.
					this.Stop();
				}
			}
		}
	}

	/**
	 * Set whether the animation will play from the 0s mark to the final mark.
	 * Default option will play forward from the 0s mark to the final mark
	 * 
	 * @param forward
	 * true will play forward. false will play backward
	 */
	public void setPlayAnimationForward(boolean forward) {
		this._playForward = forward;

		// Direction is pushed to existing timelines only, so call this again after adding frames
		// for new properties.
		for (Timeline line : _timelines.values()) {
			line.setPlayForward(forward);
		}
	}

	public void setRepeatable(boolean repeat) {
		this._repeatAnim = repeat;
	}

	public boolean isRunning() {
		return this._running;
	}

}
