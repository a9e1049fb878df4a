/*
 * Kotlin no-argument function that returns the stored list passed through ListUtils.wrap each time
 * it is invoked.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function0;

public class ItemsSupplier implements Function0
{
    public final List items;

    public ItemsSupplier(final List items)
    {
        this.items = items;
    }

    @Override
    public Object invoke()
    {
        return ListUtils.wrap(items);
    }
}
