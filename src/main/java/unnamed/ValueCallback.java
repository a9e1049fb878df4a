package unnamed;

/**
 * Supplies the value of an animated property, either a fixed one or one computed per frame.
 *
 * @param <T> value type
 */
public class ValueCallback<T> {
  /**
   * One calculator per callback is reused for every computeValue call.
   */
  public final FrameInfo<T> frameCalculator = new FrameInfo<>();
  /**
   * Stays null with the no-arg constructor, so an unoverridden getValue returns null.
   */
  public T value = null;
  public KeyframeAnimation<?, ?> callback;

  public ValueCallback() {
  }

  public ValueCallback(T value) {
    this.value = value;
  }

  public final void setCallback(KeyframeAnimation<?, ?> callback) {
    this.callback = callback;
  }

  /**
   * Fills the frame info with the given frame data and returns {@link #getValue(FrameInfo)}
   * for it.
   */
  public final T computeValue(float startFrame, float endFrame, T startValue, T endValue,
                              float linearKeyframeProgress, float interpolatedKeyframeProgress,
                              float overallProgress) {
    // The seven frame arguments are handed to the calculator unchanged, and its result goes to
    // getValue.
    return getValue(frameCalculator.calculate(startFrame, endFrame, startValue, endValue,
        linearKeyframeProgress, interpolatedKeyframeProgress, overallProgress));
  }

  /**
   * Override this to change the value based on the current frame data. By default the fixed
   * value is returned.
   */
  public T getValue(FrameInfo<T> frameInfo) {
    // Subclasses override this for per-frame values. Otherwise the fixed value is returned
    // whatever the frame.
    return value;
  }
}
