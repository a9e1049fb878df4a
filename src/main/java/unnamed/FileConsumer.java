/*
 * Callback that takes one File and may fail with an IOException.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public interface FileConsumer
{
    void consume(File f) throws IOException;
}
