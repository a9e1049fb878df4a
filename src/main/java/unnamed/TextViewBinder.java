/*
 * Fills a TextView from a country code; create returns a TextViewBinderImpl used as a builder,
 * optionally given a style by withStyle, before build yields the binder.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class TextViewBinder {

    public interface Builder {
        @NonNull
        TextViewBinder build();

        @NonNull
        Builder withStyle(@NonNull TextStyle2 style);
    }

    public interface Marker2 {
    }

    public abstract void bind(@NonNull TextView target, @NonNull String countryCode);

    @NonNull
    public static Builder create(@NonNull Context context) {
        return new TextViewBinderImpl(context);
    }
}
