/*
 * One remote version entry, read by evaluateUpdate to judge update urgency.
 */
package com.zalravia.core.ui.appUpdate

data class AppVersion (val code: Int = 0,
                       val priority: Int = 0,
                       val isImmediateForVersion: Int? = null)
