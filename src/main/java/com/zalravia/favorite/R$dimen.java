/*
 * Holds three dimension ids for the favorite module's match-game margins and padding, all in the
 * 0x7f07 range.
 */
package com.zalravia.favorite;

public final class R$dimen {
  public static int matchGameHorizontalMargin = 0x7f070287;
  public static int matchGamePaddingEnd = 0x7f070288;
  public static int matchGamePaddingStart = 0x7f070289;

  private R$dimen() {}
}
