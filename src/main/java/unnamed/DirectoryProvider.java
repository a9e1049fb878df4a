package unnamed;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * Provides a directory on disk.
 */
public interface DirectoryProvider {

    /**
     * @return the directory
     */
    @NonNull
    File getDirectory();
}
