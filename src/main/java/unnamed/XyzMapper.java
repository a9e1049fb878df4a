/*
 * Shared stateless function that casts its argument to q75 and returns kr4.g of it.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public class XyzMapper implements Function1 {
    public static final XyzMapper INSTANCE = new XyzMapper();

    @Override
    public Object invoke(Object p1) {
        return kr4.g((q75) p1);
    }
}
