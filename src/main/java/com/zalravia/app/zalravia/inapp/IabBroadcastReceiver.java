package com.zalravia.app.zalravia.inapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.BroadcastListener;

/**
 * Broadcast receiver for in-app billing updates.
 */
public class IabBroadcastReceiver extends BroadcastReceiver {
  private final BroadcastListener listener; // the interface to notify of updates

  public IabBroadcastReceiver(BroadcastListener listener) {
    this.listener = listener;
  }

  /**
   * Ignores the intent's contents; any broadcast just triggers the listener, and a null listener
   * makes this a no-op.
   */
  @Override public void onReceive(Context context, Intent intent) {
    if (listener != null) {
      listener.onBroadcastReceived();
    }
  }
}
