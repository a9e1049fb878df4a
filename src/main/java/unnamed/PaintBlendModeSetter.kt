package unnamed

import android.graphics.Paint

object PaintBlendModeSetter {

    /**
     * Sets the blend mode on a Paint object from a Compose blend mode value.
     */
    fun setBlendMode(paint: Paint, mode: Int) {
        val blendMode = BlendModeMapper.toPlatformBlendMode(mode)
        // Paint.blendMode exists only from Android API level 29.
        paint.blendMode = blendMode
    }
}
