/*
 * Kotlin Function0 that defers ListUtils.compute on the held list until each invoke.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function0;

public class ListSupplier implements Function0 {
   public final List items;

   public ListSupplier(List items) {
      this.items = items;
   }

   @Override
   public Object invoke() {
      return ListUtils.compute(this.items);
   }
}
