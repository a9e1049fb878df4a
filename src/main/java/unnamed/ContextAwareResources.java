package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * A {@link Resources} that wraps the provided {@link Resources}.
 */
@SuppressWarnings("NullableProblems")
public class ContextAwareResources extends zg8 {

  /**
   * Static, so the flag is shared by every instance in the process.
   */
  public static boolean vectorEnabled;

  public final WeakReference<Context> contextRef;

  public static boolean isVectorEnabled() {
    return vectorEnabled;
  }

  /**
   * Sets the flag returned by {@link #isVectorEnabled()}.
   */
  public static void setVectorEnabled(boolean enabled) {
    vectorEnabled = enabled;
  }

  /**
   * Reads the vector flag, but the fallback is never enabled.
   */
  public static boolean isVectorFallbackEnabled() {
    isVectorEnabled();
    return false;
  }

  public ContextAwareResources(@NonNull Context context, @NonNull Resources resources) {
    super(resources);
    // Held weakly so that this wrapper does not keep the context alive.
    contextRef = new WeakReference<>(context);
  }

  @Override public Drawable getDrawable(int id) throws NotFoundException {
    final Context context = contextRef.get();
    // Once the context has been collected, drawables load only through the base a(id) path.
    if (context != null) {
      // Load through the resource manager while the context is still alive
      return tg8.g().s(context, this, id);
    } else {
      // Context was collected; use the base implementation
      return a(id);
    }
  }
}
