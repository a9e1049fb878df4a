/*
 * Stand-in for AndroidVideoCache's HttpProxyCacheServer (com.danikula:videocache), which no
 * registry serves: the members the app calls only. It caches nothing; getProxyUrl hands back the
 * video's own URL, so the player streams it directly.
 */
package com.danikula.videocache

import android.content.Context

class HttpProxyCacheServer(context: Context) {

    fun getProxyUrl(url: String): String = url
}
