/*
 * Remote version list; offset is the later-version count forcing mandatory updates.
 */
package com.zalravia.core.ui.appUpdate

data class AppVersions(val offset: Int = 3,
                       val versions: List<AppVersion> = emptyList())
