/*
 * Kotlin one-argument function that queries fonts for the stored text; its argument must be a font
 * query callback.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public class StringArgFunction implements Function1 {

  public final String text;

  public StringArgFunction(String text) {
    this.text = text;
  }

  @Override
  public Object invoke(Object o) {
    return FontQueryHelper.queryFont(text, (FontQuery.Request.FontQueryCallback)o);
  }

}
