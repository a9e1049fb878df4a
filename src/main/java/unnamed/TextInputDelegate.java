/*
 * Adds nothing to TextInputBase; it only passes the layout to its constructor.
 */
package unnamed;

import androidx.annotation.NonNull;

public class TextInputDelegate extends TextInputBase {
    public TextInputDelegate(@NonNull com.google.android.material.textfield.a layout) {
        super(layout);
    }
}
