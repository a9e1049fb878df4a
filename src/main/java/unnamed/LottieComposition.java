/*
 * Holds a parsed animation: its layers, precomposition layer lists, image assets, fonts,
 * characters, markers, bounds and frame timing. Every data field stays null or zero until init
 * fills it. Getters called earlier return null, and lookups such as getMarker or hasImages throw.
 * Time helpers turn the frame range and rate into durations and progress-based frames.
 * getImagesScaled keeps image assets matched to the current display scale, and warnings are logged
 * and collected without duplicates.
 */
package unnamed;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.airbnb.lottie.model.layer.Layer;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Composition model holding the layers, assets and timing of an animation.
 */
public class LottieComposition {
  public final PerformanceTracker performanceTracker = new PerformanceTracker();
  // This is stored as a set to avoid duplicates.
  public final HashSet<String> warnings = new HashSet<>();

  public Map<String, List<Layer>> precomps;
  public Map<String, ImageAsset> images;
  public Map<String, Font> fonts;
  public List<Marker> markers;
  public SparseMap<FontCharacter> characters;
  public LongSparseMap<Layer> layerMap;
  public List<Layer> layers;
  public Rect bounds;
  public float frameRate;
  public int compositionWidth;
  public int compositionHeight;
  public float startFrame;
  public float endFrame;
  /**
   * Scale factor the image assets are currently scaled for.
   */
  public float dpScaleFactor;
  public int depth = 0;

  public boolean dashPatternEnabled;

  public void addWarning(String warning) {
    Logger.warning(warning);
    warnings.add(warning);
  }

  public Rect getBounds() {
    return bounds;
  }

  public float getDurationFrames() {
    return endFrame - startFrame;
  }

  public float getDurationMs() {
    // Frames divided by frame rate give seconds, and multiplying by 1000 gives milliseconds. The
    // long cast drops the fraction before the result widens back to float. For example, frames 0
    // to 59 at 24 fps give 59 / 24 * 1000 = 2458.33, returned as 2458.0.
    return (long) ((getDurationFrames() / getFrameRate()) * 1000);
  }

  public float getStartFrame() {
    return startFrame;
  }

  public float getEndFrame() {
    return endFrame;
  }

  public float getFrameRate() {
    return frameRate;
  }

  public float getInterpolatedFrame(float progress) {
    return MathUtils.lerp(startFrame, endFrame, progress);
  }

  public int getDepth() {
    return depth;
  }

  public List<Layer> getLayers() {
    return layers;
  }

  /**
   * Returns the image assets, rescaled first if the display scale has changed.
   */
  public Map<String, ImageAsset> getImagesScaled() {
    float scale = PathApplier.getScale();
    // When the display scale differs from the one the assets were built for, each asset is
    // replaced by its scale result for old over new. For example, assets built for 2.0 on a 3.0
    // display get scale(0.666...).
    if (scale != dpScaleFactor) {
      for (Map.Entry<String, ImageAsset> entry : images.entrySet()) {
        ImageAsset image = images.get(entry.getKey());
        images.put(entry.getKey(), image.scale(dpScaleFactor / scale));
      }
    }
    // Recording the new scale means a later call at the same scale returns the map without
    // rescaling it again.
    dpScaleFactor = scale;
    return images;
  }

  public Map<String, Font> getFonts() {
    return fonts;
  }

  public SparseMap<FontCharacter> getCharacters() {
    return characters;
  }

  public Marker getMarker(String markerName) {
    // Linear scan that returns the first marker whose name matches, or null when none does.
    int size = markers.size();
    for (int i = 0; i < size; i++) {
      Marker marker = markers.get(i);
      if (marker.matchesName(markerName)) {
        return marker;
      }
    }
    return null;
  }

  public boolean hasImages() {
    return !images.isEmpty();
  }

  public void setDashPatternEnabled(boolean dashPatternEnabled) {
    this.dashPatternEnabled = dashPatternEnabled;
  }

  public boolean isDashPatternEnabled() {
    return dashPatternEnabled;
  }

  public void setPerformanceTrackingEnabled(boolean enabled) {
    performanceTracker.setEnabled(enabled);
  }

  public PerformanceTracker getPerformanceTracker() {
    return performanceTracker;
  }

  public List<Layer> getPrecompLayers(String id) {
    return precomps.get(id);
  }

  public void init(Rect bounds, float startFrame, float endFrame, float frameRate,
                        List<Layer> layers, LongSparseMap<Layer> layerMap, Map<String, List<Layer>> precomps,
                        Map<String, ImageAsset> images, float dpScale,
                        SparseMap<FontCharacter> characters, Map<String, Font> fonts, List<Marker> markers,
                        int compositionWidth, int compositionHeight) {
    this.bounds = bounds;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
    this.frameRate = frameRate;
    this.layers = layers;
    this.layerMap = layerMap;
    this.precomps = precomps;
    this.images = images;
    this.dpScaleFactor = dpScale;
    this.characters = characters;
    this.fonts = fonts;
    this.markers = markers;
    this.compositionWidth = compositionWidth;
    this.compositionHeight = compositionHeight;
  }

  public void addDepth(int depth) {
    // Adds to the stored depth rather than replacing it, so repeated calls accumulate.
    this.depth += depth;
  }

  public Layer getLayerForId(long id) {
    return layerMap.get(id);
  }

  @NonNull
  @Override public String toString() {
    StringBuilder sb = new StringBuilder("LottieComposition:\n");
    for (Layer layer : layers) {
      sb.append(layer.toString("\t"));
    }
    return sb.toString();
  }
}
