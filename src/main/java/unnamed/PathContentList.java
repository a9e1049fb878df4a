/*
 * Collects PathItem actions and replays them onto a given Path through PathApplier. Nothing is
 * ever removed, so repeated calls replay the whole list again.
 */
package unnamed;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class PathContentList {

  public final List<PathItem> actions = new ArrayList<>();

  public void addAction(PathItem action) {
    actions.add(action);
  }

  // Applies the actions in reverse order of addition.
  public void applyActions(Path path) {
    for (int i = actions.size() - 1; i >= 0; i--) {
      PathApplier.apply(path, actions.get(i));
    }
  }
}
