package unnamed;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.transition.R;

/**
 * A scene bound to a container; the container's tag records which scene is current.
 */
public class Scene {

    /**
     * The container in which this scene is active
     */
    public ViewGroup mSceneRoot;

    /*
     * Runnable run by exit() while this scene is the current one.
     */
    public Runnable mEnterAction;

    /**
     * Runs the action, if it is non-null, while this scene is the container's current scene.
     */
    public void exit() {
        // Only run the action if this is the current scene
        if (getCurrentScene(mSceneRoot) == this) {
            // Identity comparison: a different Scene instance on the same container does not run
            // the action.
            if (mEnterAction != null) {
                mEnterAction.run();
            }
        }
    }

    public static void setCurrentScene(@NonNull ViewGroup sceneRoot, Scene scene) {
        // Passing null clears the current scene.
        sceneRoot.setTag(R.id.transition_current_scene, scene);
    }

    public static Scene getCurrentScene(@NonNull ViewGroup sceneRoot) {
        // Returns null if no scene was set. A tag of another type under this id throws
        // ClassCastException.
        return (Scene) sceneRoot.getTag(R.id.transition_current_scene);
    }
}
