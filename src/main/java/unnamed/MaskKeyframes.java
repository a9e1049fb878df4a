/*
 * Turns a list of masks into two parallel lists of keyframe animations, one for each mask's path
 * and one for its opacity, kept at the same index as their mask.
 */
package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.model.content.Mask;

import java.util.ArrayList;
import java.util.List;

public class MaskKeyframes {

  public final List<KeyframeAnimation<ShapeContent, Path>> maskPaths;
  public final List<KeyframeAnimation<Integer, Integer>> maskOpacities;
  public final List<Mask> masks;

  public MaskKeyframes(List<Mask> masks) {
    this.masks = masks;
    // An empty mask list yields two empty lists. A null list throws here at masks.size().
    maskPaths = new ArrayList<>(masks.size());
    maskOpacities = new ArrayList<>(masks.size());
    for (int i = 0; i < masks.size(); i++) {
      maskPaths.add(masks.get(i).b().l());
      maskOpacities.add(masks.get(i).c().l());
    }
  }

  public List<KeyframeAnimation<ShapeContent, Path>> getMaskPaths() {
    return maskPaths;
  }

  public List<Mask> getMasks() {
    return masks;
  }

  public List<KeyframeAnimation<Integer, Integer>> getMaskOpacities() {
    return maskOpacities;
  }
}
