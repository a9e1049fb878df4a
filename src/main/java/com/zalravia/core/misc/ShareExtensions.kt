package com.zalravia.core.misc

import android.content.Context
import android.content.Intent

/** Starts a share intent SharingHelper built (mail, SMS, a share target or the chooser). */
fun Context.startShareActivity(intent: Intent) = startActivitySafely(intent)
