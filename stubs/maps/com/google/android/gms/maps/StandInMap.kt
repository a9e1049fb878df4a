/*
 * Stand-in for the Google Play services map engine behind GoogleMap (see SupportMapFragment here):
 * the IGoogleMapDelegate, marker, projection and factory delegates of play-services-maps 19.0.0,
 * answered in memory (a Web Mercator projection of a 1080 x 1920 px screen; nothing is drawn).
 */
package com.google.android.gms.maps

import android.graphics.Point
import android.view.View
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zzah
import com.google.android.gms.internal.maps.zzi
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IProjectionDelegate
import com.google.android.gms.maps.internal.IUiSettingsDelegate
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.VisibleRegion
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.tan

/**
 * Answers the map engine's delegate calls by method name, in memory. Markers go into a list, each
 * with a proxy delegate that reads and writes its MarkerState. Listeners are stored under the name
 * of the call that set them. Camera updates are functions applied to the current camera. The
 * projection is Web Mercator, centred on the camera target, over a fixed 1080 x 1920 screen.
 */
class StandInMap : InvocationHandler {

    /** A marker the app added: its options as set, and whether it is still on the map. */
    class MarkerState(val id: String, var position: LatLng, var title: String?, var snippet: String?) {
        var tag: Any? = null
        var visible = true
        var removed = false
        var infoWindowShown = false
        lateinit var delegate: zzah
    }

    val markers = mutableListOf<MarkerState>()
    var camera = CameraPosition(LatLng(0.0, 0.0), 2f, 0f, 0f)
        private set
    private val listeners = mutableMapOf<String, Any?>()

    /** The markers on the map (added, visible, not removed). */
    fun shownMarkers(): List<MarkerState> = markers.filter { it.visible && !it.removed }

    /** What the map shows when [marker] is tapped: the info window adapter's window or contents. */
    fun showInfoWindow(marker: MarkerState): View? {
        marker.infoWindowShown = true
        val adapter = listeners["setInfoWindowAdapter"] as? com.google.android.gms.maps.internal.zzi ?: return null
        val window = ObjectWrapper.unwrap<View>(adapter.zzb(marker.delegate))
        return window ?: ObjectWrapper.unwrap<View>(adapter.zzc(marker.delegate))
    }

    /** A tap on [marker]'s info window. */
    fun clickInfoWindow(marker: MarkerState) {
        (listeners["setOnInfoWindowClickListener"] as? com.google.android.gms.maps.internal.zzad)?.zzb(marker.delegate)
    }

    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
        val name = method.name
        when {
            name == "getCameraPosition" -> return camera
            name == "moveCamera" || name.startsWith("animateCamera") -> {
                @Suppress("UNCHECKED_CAST")
                val update = ObjectWrapper.unwrap<Any>(args!![0] as IObjectWrapper) as (CameraPosition) -> CameraPosition
                // The update takes effect at once, and the camera-idle listener runs before
                // moveCamera or animateCamera returns. The real map animates animateCamera over
                // time and reports idle only after movement ends.
                camera = update(camera)
                (listeners["setOnCameraIdleListener"] as? com.google.android.gms.maps.internal.zzp)?.zzb()
                return null
            }
            name == "getProjection" -> return proxyOf(IProjectionDelegate::class.java) { m, a -> projection(m.name, a) }
            name == "getUiSettings" -> return proxyOf(IUiSettingsDelegate::class.java) { m, _ -> default(m) }
            name == "addMarker" -> return addMarker(args!![0] as MarkerOptions)
            name == "setInfoWindowAdapter" || name.startsWith("setOn") -> listeners[name] = args?.get(0)
            name == "equals" -> return proxy === args?.get(0)
            name == "hashCode" -> return System.identityHashCode(proxy)
        }
        return default(method)
    }

    private fun addMarker(options: MarkerOptions): zzah {
        val marker = MarkerState("m${markers.size}", options.position, options.title, options.snippet)
        marker.visible = options.isVisible
        marker.delegate = proxyOf(zzah::class.java) { m, a ->
            when (m.name) {
                "zzj" -> marker.position
                "zzk" -> marker.id
                "zzl" -> marker.snippet
                "zzm" -> marker.title
                "zzi" -> marker.tag?.let { ObjectWrapper.wrap(it) } ?: NO_TAG
                "zzg" -> marker.id.hashCode()
                "zzn" -> { marker.infoWindowShown = false; null }
                "zzo" -> { marker.removed = true; null }
                "zzw" -> { marker.position = a!![0] as LatLng; null }
                "zzy" -> { marker.snippet = a!![0] as String?; null }
                "zzz" -> { marker.tag = ObjectWrapper.unwrap(a!![0] as IObjectWrapper); null }
                "zzA" -> { marker.title = a!![0] as String?; null }
                "zzB" -> { marker.visible = a!![0] as Boolean; null }
                "zzD" -> { marker.infoWindowShown = true; null }
                "zzE" -> a!![0] === marker.delegate
                "zzH" -> marker.infoWindowShown
                "zzI" -> marker.visible
                "zzd" -> 1f
                else -> default(m)
            }
        }
        markers += marker
        return marker.delegate
    }

    private fun projection(name: String, args: Array<out Any?>?): Any? = when (name) {
        "toScreenLocation", "toScreenLocationWithAltitude" -> ObjectWrapper.wrap(toScreen(args!![0] as LatLng))
        "fromScreenLocation" -> fromScreen(ObjectWrapper.unwrap(args!![0] as IObjectWrapper)!!)
        "getVisibleRegion" -> {
            val nearLeft = fromScreen(Point(0, HEIGHT))
            val nearRight = fromScreen(Point(WIDTH, HEIGHT))
            val farLeft = fromScreen(Point(0, 0))
            val farRight = fromScreen(Point(WIDTH, 0))
            VisibleRegion(nearLeft, nearRight, farLeft, farRight, LatLngBounds(nearLeft, farRight))
        }
        else -> null
    }

    private fun scale() = 256.0 * 2.0.pow(camera.zoom.toDouble())

    private fun worldX(lng: Double) = (lng + 180.0) / 360.0 * scale()
    private fun worldY(lat: Double) = (1 - ln(tan(lat * PI / 180) + 1 / kotlin.math.cos(lat * PI / 180)) / PI) / 2 * scale()

    private fun toScreen(latLng: LatLng) = Point(
        (worldX(latLng.longitude) - worldX(camera.target.longitude) + WIDTH / 2).toInt(),
        (worldY(latLng.latitude) - worldY(camera.target.latitude) + HEIGHT / 2).toInt()
    )

    private fun fromScreen(point: Point): LatLng {
        val x = point.x - WIDTH / 2 + worldX(camera.target.longitude)
        val y = point.y - HEIGHT / 2 + worldY(camera.target.latitude)
        val lng = x / scale() * 360.0 - 180.0
        val lat = atan(kotlin.math.sinh(PI * (1 - 2 * y / scale()))) * 180 / PI
        return LatLng(lat.coerceIn(-85.0, 85.0), lng)
    }

    companion object {
        private const val WIDTH = 1080
        private const val HEIGHT = 1920

        /** The wrapper of a marker without tag (ObjectWrapper.wrap takes no null). */
        private val NO_TAG: IObjectWrapper = ObjectWrapper::class.java.getDeclaredConstructor(Any::class.java)
            .apply { isAccessible = true }.newInstance(null)

        private fun default(method: Method): Any? = when (method.returnType) {
            java.lang.Boolean.TYPE -> false
            java.lang.Integer.TYPE -> 0
            java.lang.Float.TYPE -> 0f
            java.lang.Double.TYPE -> 0.0
            java.lang.Long.TYPE -> 0L
            else -> null
        }

        private fun <T> proxyOf(type: Class<T>, answer: (Method, Array<out Any?>?) -> Any?): T =
            type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, a -> answer(m, a) })

        private fun update(change: (CameraPosition) -> CameraPosition): IObjectWrapper = ObjectWrapper.wrap(change)

        /** The camera updates CameraUpdateFactory builds: each is the change it makes to the camera. */
        fun cameraUpdates(): ICameraUpdateFactoryDelegate = proxyOf(ICameraUpdateFactoryDelegate::class.java) { m, a ->
            when (m.name) {
                "newCameraPosition" -> update { a!![0] as CameraPosition }
                "newLatLng" -> update { CameraPosition(a!![0] as LatLng, it.zoom, 0f, 0f) }
                "newLatLngZoom" -> update { CameraPosition(a!![0] as LatLng, a[1] as Float, 0f, 0f) }
                "newLatLngBounds", "newLatLngBoundsWithSize" -> update {
                    // The zoom that fits the bounds into the screen.
                    val bounds = a!![0] as LatLngBounds
                    val span = maxOf(bounds.northeast.longitude - bounds.southwest.longitude, bounds.northeast.latitude - bounds.southwest.latitude, 1e-6)
                    // The larger of the longitude and latitude spans is fitted to the 1080 px
                    // width alone, and any padding argument is ignored. The real update fits the
                    // padded bounds into the map's width and height. For a 10-degree span:
                    // log2(360 / 10 * 1080 / 256 / 2) = log2(75.94) ≈ 6.25.
                    val zoom = min(21.0, ln(360.0 / span * WIDTH / 256.0 / 2) / ln(2.0)).toFloat()
                    CameraPosition(bounds.center, zoom, 0f, 0f)
                }
                "zoomIn" -> update { CameraPosition(it.target, it.zoom + 1, 0f, 0f) }
                "zoomOut" -> update { CameraPosition(it.target, it.zoom - 1, 0f, 0f) }
                "zoomTo" -> update { CameraPosition(it.target, a!![0] as Float, 0f, 0f) }
                "zoomBy", "zoomByWithFocus" -> update { CameraPosition(it.target, it.zoom + a!![0] as Float, 0f, 0f) }
                else -> update { it }
            }
        }

        /** The icons BitmapDescriptorFactory builds: each is what it was built from. */
        fun bitmapDescriptors(): zzi = proxyOf(zzi::class.java) { _, a -> ObjectWrapper.wrap(a?.firstOrNull() ?: "default") }
    }
}
