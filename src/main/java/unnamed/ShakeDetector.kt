/*
 * Turns accelerometer readings into shake events. start registers this object with the given
 * SensorManager, onSensorChanged computes the total force in g and may call the listener, and stop
 * unregisters. lastShake is the only state carried between events.
 */
package unnamed

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.sqrt

/**
 * Reports a shake of the device to its listener: the accelerometer's force above 2.7 g, at most
 * once every 500 ms. start() registers it with the sensor manager, stop() unregisters it.
 */
class ShakeDetector(private val listener: Listener) : SensorEventListener {

    interface Listener {
        fun onShake()
    }

    private var sensorManager: SensorManager? = null
    private var lastShake = 0L

    fun start(manager: SensorManager) {
        // A device without an accelerometer returns here without keeping the manager, so a later
        // stop does nothing.
        val accelerometer = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) ?: return
        sensorManager = manager
        manager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI)
    }

    fun stop() {
        sensorManager?.unregisterListener(this)
        sensorManager = null
    }

    override fun onSensorChanged(event: SensorEvent) {
        val gX = event.values[0] / SensorManager.GRAVITY_EARTH
        val gY = event.values[1] / SensorManager.GRAVITY_EARTH
        val gZ = event.values[2] / SensorManager.GRAVITY_EARTH
        // Example: at rest, (0, 0, 9.81) gives about 1 g; (20, 15, 10) gives about 2.75 g, which
        // is above the threshold.
        val gForce = sqrt(gX * gX + gY * gY + gZ * gZ)
        val now = System.currentTimeMillis()
        // Both comparisons are strict and lastShake starts at 0, so the first strong reading
        // fires; a second shake 400 ms or exactly 500 ms after it is dropped.
        if (gForce > SHAKE_THRESHOLD_GRAVITY && now - lastShake > SHAKE_SLOP_TIME_MS) {
            lastShake = now
            listener.onShake()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    private companion object {
        const val SHAKE_THRESHOLD_GRAVITY = 2.7f
        const val SHAKE_SLOP_TIME_MS = 500L
    }
}
