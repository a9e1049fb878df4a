/*
 * Names the Java facade class, so Java callers read RECENTLY_VIEWED through DiscoveryResponseKt.
 */
@file:JvmName("DiscoveryResponseKt")

package com.zalravia.core.data.model.discovery

const val RECENTLY_VIEWED = "recently_viewed"
