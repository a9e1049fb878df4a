/*
 * Kotlin Function0 that passes the stored primitive type to PrimitiveType.b on each invoke and
 * returns its result, doing no work at construction.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;

public class PrimitiveTypeSupplier implements Function0 {
   public final PrimitiveType primitiveType;

   public PrimitiveTypeSupplier(PrimitiveType primitiveType) {
      this.primitiveType = primitiveType;
   }

   @Override
   public Object invoke() {
      return PrimitiveType.b(this.primitiveType);
   }
}
