package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * Receives a result bundle under a key.
 */
public interface ResultListener
{
    /**
     * Both key and bundle are non-null. The key identifies which result was delivered.
     */
    public void onResult(@NonNull String key, @NonNull Bundle bundle);
}
