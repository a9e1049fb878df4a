/*
 * Holds the id of the discovery module's only raw resource, an animation file that is read by this
 * id.
 */
package com.zalravia.discovery;

public final class R$raw {
  public static int animation_treasure = 0x7f130001;

  private R$raw() {}
}
