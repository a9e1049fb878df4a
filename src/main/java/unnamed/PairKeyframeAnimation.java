/*
 * Keyframe animation over fs8 values. A set callback gets the first chance to supply the value;
 * otherwise two components of start and end are combined by j76.i at the given progress.
 */
package unnamed;

import java.util.List;

public class PairKeyframeAnimation extends r65<fs8> {
   public final fs8 result = new fs8();

   public PairKeyframeAnimation(List<q65<fs8>> keyframes) {
      super(keyframes);
   }

   @Override
   public fs8 i(q65<fs8> keyframe, float progress) {
      // Both keyframe.b and keyframe.c must be non-null, else IllegalStateException.
      if (keyframe.b != null && keyframe.c != null) {
         fs8 start = (fs8)keyframe.b;
         fs8 end = (fs8)keyframe.c;
         lr5<fs8> callback = this.e;
         if (callback != null) {
            fs8 value = callback.b(keyframe.g, keyframe.h, start, end, progress, this.e(), this.f());
            if (value != null) {
               return value;
            }
         }

         float first = j76.i(start.b(), end.b(), progress);
         float second = j76.i(start.c(), end.c(), progress);
         // The same result instance is updated and returned on every call, so a previously
         // returned value changes too.
         this.result.d(first, second);
         return this.result;
      } else {
         throw new IllegalStateException("Missing values for keyframe.");
      }
   }
}
