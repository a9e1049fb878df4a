package unnamed;

/**
 * A unit system: metric or not.
 */
public interface Metric {
    boolean isMetric();
}
