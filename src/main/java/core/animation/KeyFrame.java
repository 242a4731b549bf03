package core.animation;

import core.animation.keyframes.easing.EasingFunction;
import core.animation.keyframes.easing.EasingFunctions;

/**
 * Provides a generic base class for all key frames. The interface is used by Timeline 
 * internally and you should not use it directly
 */
public abstract class KeyFrame<T> implements IKeyFrame {

    /**
     * Key time and value are public and can change after the frame is added, without the Timeline
     * re-sorting its frames.
     */
    public T KeyValue;
    public float KeyTime;
    private EasingFunctions easeMethod;
    private TargetProperty TargetProperty;

    /*
     * (non-Javadoc)
     * 
     * @see core.animation.IKeyFrame#getKeyTime()
     */
    @Override
    public Float getKeyTime() {
        return KeyTime;
    }

    /*
     * (non-Javadoc)
     * 
     * @see core.animation.IKeyFrame#getKeyValue()
     */
    @Override
    public Object getKeyValue() {
        return KeyValue;
    }

    public TargetProperty getTargetProperty() {
        return TargetProperty;
    }

    /*
     * (non-Javadoc)
     * 
     * @see core.animation.IKeyFrame#compareTo()
     */
    @Override
    public int compareTo(IKeyFrame other) {
        // Orders frames by key time only, so two frames with the same time compare as equal and
        // Timeline keeps only the first one added.
        return Float.compare(KeyTime, other.getKeyTime());
    }

    public KeyFrame(float keyTime, T keyValue, TargetProperty target) {
        this.KeyTime = keyTime;
        this.KeyValue = keyValue;
        TargetProperty = target;
        // Without an explicit easing choice the frame eases linearly.
        this.easeMethod = EasingFunctions.Linear;
    }

    public KeyFrame(float keyTime, T keyValue, TargetProperty target, EasingFunctions easingMethod) {
        this.KeyTime = keyTime;
        this.KeyValue = keyValue;
        TargetProperty = target;
        this.easeMethod = easingMethod;
    }

    /*
     * (non-Javadoc)
     * 
     * @see core.animation.IKeyFrame#Interpolate(core.animation.IKeyFrame,
     * float)
     */
    public Object Interpolate(IKeyFrame toFrame, float currentTime) {
        // times are taken relative to this keyframe's time
        return Interpolate(currentTime - this.KeyTime, (toFrame.getKeyTime() - KeyTime),
                KeyValue, (T) toFrame.getKeyValue());
    }

    /**
     * Returns the easing step for this segment, computed from the time since this frame and the
     * time to the next frame.
     */
    protected float getEasingParameter(float timeDiff, float targetTimeDiff) {
        float param = 0f;
        // Clamps elapsed time to the segment length so the parameter never passes 1 and the value
        // never overshoots the next frame's value; played backward, both times are negative.
        if (timeDiff / targetTimeDiff > 1)
            timeDiff = targetTimeDiff;

        switch (easeMethod) {
        case EaseIn:
            param = EasingFunction.EaseIn(timeDiff, targetTimeDiff);
            break;
        case EaseOut:
            param = EasingFunction.EaseOut(timeDiff, targetTimeDiff);
            break;
        case EaseInOut:
            param = EasingFunction.EaseInOut(timeDiff, targetTimeDiff);
            break;
        case BounceIn:
            param = EasingFunction.BounceIn(timeDiff, targetTimeDiff);
            break;
        case Linear:
        default:
            // Linear maps elapsed time onto 0 to 1; for example 5 of a 20-long segment gives 0.25.
            // A zero-length segment divides by zero here.
            param = timeDiff / targetTimeDiff;
            break;
        }
        return param;
    }

    /**
     * Return the interpolated data from start to end after appropriate parsing
     * and processing of the input.
     * 
     * A common step to perform is to adjust the range from the desired time
     * range to the 0-1 range.
     * 
     * An example would be 0-20 time range being interpolated between 1 and -1.
     * If the current time is 4f, then it is a 20% to the maximum end time. In
     * the 0-1 range, this becomes 0.2 step. We then interpolate 1 and -1 using
     * this 0.2 step change
     * 
     * @param timeDiff
     * The time from the first KeyFrame excluding preceding KeyFrame(s) time
     * i.e. the time from the Timeline's effective start time
     * 
     * @param targetTimeDiff
     * The target time from the previous KeyFrame to the next KeyFrame,
     * excluding all KeyFrame times before that
     * 
     * @param KeyValue
     * The current frame's key value
     * 
     * @param nextKeyValue
     * The end frame's key value
     * 
     * @return
     * The interpolated value as a Object
     */
    protected abstract T Interpolate(float timeDiff, float targetTimeDiff, T KeyValue,
            T nextKeyValue);

}
