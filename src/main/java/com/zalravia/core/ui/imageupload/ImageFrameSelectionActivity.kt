/*
 * Lets the user pan and pinch-zoom a picture, given as a content Uri in EXTRA_URI, behind a fixed
 * frame view, then saves the frame's on-screen pixels and returns the stored file name in
 * EXTRA_IMAGE. On create, the image is loaded upright according to its EXIF orientation, and after
 * the first layout it is scaled up if it is narrower than the frame. Drags and pinches change only
 * the image view's translation and scale. After each change, updateBounds reads the view's
 * transform into the edge fields, and the gap checks and align methods push the edges back to
 * their limits. Saving grabs the window, crops it to the frame, and hands a downscaled copy to a
 * coroutine that writes it and finishes with RESULT_OK.
 */
package com.zalravia.core.ui.imageupload

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View

import com.google.android.material.snackbar.Snackbar
import com.zalravia.core.extension.launchGlobalScopeIODispatcher
import com.zalravia.core.ui.BaseAppCompatActivity
import com.zalravia.core.ui.R

import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream

import kotlin.math.max
import kotlin.math.min

import unnamed.ImageFrameSelectionBinding
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.exifinterface.media.ExifInterface
import unnamed.setTransparentSystemBars

class ImageFrameSelectionActivity : BaseAppCompatActivity() {
    /**
     * Public and lateinit so InsetsListener can reach the views; reading it before onCreate
     * throws.
     */
    lateinit var binding: ImageFrameSelectionBinding

    /**
     * Built on first use, so the detector and its ScaleListener only exist once touch events
     * arrive.
     */
    private val scaleDetector: ScaleGestureDetector by lazy {
        createScaleDetector()
    }

    /**
     * Running zoom factor that ScaleListener multiplies by each pinch step and writes into the
     * view's scale.
     */
    private var scale = 1f
    /**
     * Snapshot of the view's scale and translation, taken at the start of every pinch step so
     * restoreSavedTransform can undo that step.
     */
    private var savedScale = 0f
    private var savedTranslationX = 0f
    private var savedTranslationY = 0f
    /**
     * Movement of the latest drag event relative to the previous one, in pixels.
     */
    private var deltaX = 0f
    private var deltaY = 0f
    /**
     * Previous single-finger position; -1 marks that no drag is under way, so the next move only
     * records a position.
     */
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    /**
     * Edges of the scaled image as computed by updateBounds; they are only as fresh as the last
     * updateBounds call, so each gap check must follow one.
     */
    private var imageLeft = 0f
    private var imageTop = 0f
    private var imageRight = 0f
    private var imageBottom = 0f
    /**
     * Reused buffer for the nine values of the image view's transform matrix.
     */
    private val matrixValues = FloatArray(9)
    /**
     * Set once saving starts; onTouch then ignores all gestures so the capture matches what the
     * user saw.
     */
    private var saving = false

    private var touchListener = View.OnTouchListener { view, event -> onTouch(view, event) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ImageFrameSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTransparentSystemBars()
        setOnApplyWindowInsetsListener()

        // A null Uri passes through: readExifRotation returns 0 and setImageURI receives null.
        val uri: Uri? = intent.getParcelableExtra(EXTRA_URI)

        // Each caught error shows a message and calls finish, but onCreate still runs to the end
        // because finish only schedules closing.
        try {
            val rotation = readExifRotation(uri)
            // A non-zero rotation needs a decoded, rotated copy; otherwise the view loads the Uri
            // directly.
            if (rotation != 0) {
                val bitmap = decodeRotatedBitmap(uri, rotation)
                binding.imageView.setImageBitmap(bitmap)
            } else {
                binding.imageView.setImageURI(uri)
            }
        } catch (e: OutOfMemoryError) {
            Snackbar.make(binding.container, R.string.network_error_message, Snackbar.LENGTH_LONG)
                .show()
            finish()
        } catch (e: SecurityException) {
            Snackbar.make(binding.container, R.string.network_error_message, Snackbar.LENGTH_LONG)
                .show()
            finish()
        } catch (e: IOException) {
            Snackbar.make(binding.container, R.string.network_error_message, Snackbar.LENGTH_LONG)
                .show()
            finish()
        }

        binding.container.setOnTouchListener(touchListener)

        // Fit image later after layout round
        binding.container.post {
            fitImageToFrame()
        }

        binding.saveButton.setOnClickListener(::onSaveClicked)
        binding.cancelButton.setOnClickListener(::onCancelClicked)
    }

    /**
     * Decodes the full-size image from its own stream and returns a copy drawn through a rotation
     * matrix. For 90 or -90 the dimensions swap; for example, a 4000x3000 photo comes back as
     * 3000x4000. A full decode can raise OutOfMemoryError, which onCreate catches.
     */
    private fun decodeRotatedBitmap(uri: Uri?, rotation: Int): Bitmap {
        val matrix: Matrix = Matrix().apply { postRotate(rotation.toFloat()) }
        val inputStream: InputStream? = uri?.let { contentResolver.openInputStream(it) }
        val source = if (inputStream != null) {
            BufferedInputStream(inputStream).use { bis -> BitmapFactory.decodeStream(bis) }
        } else {
            Bitmap.createBitmap(0, 0, Bitmap.Config.ARGB_8888)
        }
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, false)
    }

    /**
     * Maps the EXIF orientation tag, read from a separate stream, to degrees for postRotate. A
     * missing tag reads as 1, and any value other than 6, 3 or 8, including the mirrored ones,
     * yields 0. A negative angle turns the same way as its positive equivalent, so -90 matches the
     * tag's 270.
     */
    private fun readExifRotation(uri: Uri?): Int {
        var rotation = 0
        uri?.let {
            contentResolver.openInputStream(it)?.use { inputStream ->
                val exif = ExifInterface(inputStream)
                val orientation = exif.getAttributeInt("Orientation", 1)
                // EXIF orientation values: 6 = rotate 90, 3 = rotate 180, 8 = rotate 270
                rotation = when (orientation) {
                    6 -> 90
                    3 -> -180
                    8 -> -90
                    else -> 0
                }
            }
        }
        return rotation
    }

    /**
     * Copies the whole window's drawing cache, then crops the rectangle the frame occupies on
     * screen, so the result shows whatever part of the image lies under the frame. createBitmap
     * requires that rectangle to lie inside the captured bitmap.
     */
    private fun captureScreenBitmap(): Bitmap {
        val view = window.decorView.rootView
        view.isDrawingCacheEnabled = true
        val bmp = Bitmap.createBitmap(view.drawingCache)
        view.isDrawingCacheEnabled = false
        val location = IntArray(2)
        binding.frame.getLocationOnScreen(location)
        return Bitmap.createBitmap(
            bmp,
            location[0],
            location[1],
            binding.frame.width,
            binding.frame.height
        )
    }

    /**
     * Installs InsetsListener on the container and requests insets once before its first draw, so
     * the listener runs after being attached.
     */
    private fun setOnApplyWindowInsetsListener() {
        binding.container?.let { container ->

            ViewCompat.setOnApplyWindowInsetsListener(
                container,
                InsetsListener(false, this)
            )

            OneShotPreDrawListener.add(
                container,
                RequestInsetsRunnable(container, container)
            )
        }
    }

    /**
     * Copies the bottom system-bar inset into the container's bottom padding and keeps its other
     * padding. From API 30 the typed insets also include display cutouts. Older versions use the
     * system-window insets and consume them only when consumeInsets is true. With the false passed
     * here, the insets are returned unchanged.
     */
    private class InsetsListener(
        private val consumeInsets: Boolean,
        private val activity: ImageFrameSelectionActivity
    ) : OnApplyWindowInsetsListener {
        override fun onApplyWindowInsets(
            view: View,
            insets: WindowInsetsCompat
        ): WindowInsetsCompat {
            var compatInsets = insets
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val types = WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
                val safeInsets: Insets = compatInsets.getInsets(types)
                safeInsets.left
                val bottomInset = safeInsets.bottom
                activity.binding.container.setPadding(
                    activity.binding.container.paddingLeft,
                    activity.binding.container.paddingTop,
                    activity.binding.container.paddingRight,
                    bottomInset
                )
            } else {
                compatInsets.systemWindowInsetLeft
                compatInsets.systemWindowInsetTop
                compatInsets.systemWindowInsetRight
                val bottomInset = compatInsets.systemWindowInsetBottom

                activity.binding.container.setPadding(
                    activity.binding.container.paddingLeft,
                    activity.binding.container.paddingTop,
                    activity.binding.container.paddingRight,
                    bottomInset
                )

                if (consumeInsets) {
                    compatInsets = compatInsets.consumeSystemWindowInsets()
                }
            }
            return compatInsets
        }
    }

    /**
     * Run once by OneShotPreDrawListener before the first draw; only target is used.
     */
    private class RequestInsetsRunnable(private val view: View, private val target: View) :
        Runnable {
        override fun run() {
            this.target.requestApplyInsets()
        }
    }

    /**
     * Setting saving blocks further gestures at once. The capture runs on the calling thread
     * because it reads the current drawing, while writing, setResult and finish go to
     * launchGlobalScopeIODispatcher. OutOfMemoryError is caught only while capturing or launching;
     * errors inside the launched block are not handled here.
     */
    private fun onSaveClicked(view: View?) {
        tracker.trackButtonPressed(R.string.general_select_button_text)
        binding.progress.visibility = View.VISIBLE
        saving = true

        try {
            val screenBitmap: Bitmap = captureScreenBitmap()

            launchGlobalScopeIODispatcher {
                val fileName = writeBitmapToFile(screenBitmap)

                val intent = Intent()
                intent.putExtra(EXTRA_IMAGE, fileName)
                setResult(RESULT_OK, intent)
                finish()
            }
        } catch (e: OutOfMemoryError) {
            Snackbar.make(binding.container, R.string.network_error_message, Snackbar.LENGTH_LONG)
                .show()
            finish()
        }
    }

    /**
     * Scales the capture to exactly 400x400, ignoring its aspect ratio, and JPEG-encodes it at
     * quality 90 into the app's private files directory. MODE_PRIVATE replaces the previous file
     * on each call. Only the name is returned, so a receiver must resolve it against the files
     * directory, for example with openFileInput.
     */
    private fun writeBitmapToFile(screenBitmap: Bitmap): String {
        // Just write the bitmap to a file in the application sandbox
        val fileName = "bitmap.png"
        val fileOutputStream = openFileOutput(fileName, Context.MODE_PRIVATE)
        Bitmap.createScaledBitmap(screenBitmap, 400, 400, true)
            .compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream)
        fileOutputStream.close()
        // The capture is recycled after encoding and must not be used afterwards.
        screenBitmap.recycle()
        return fileName
    }

    /**
     * Finishes without setResult, so the caller receives the default RESULT_CANCELED.
     */
    private fun onCancelClicked(view: View?) {
        tracker.trackButtonPressed(R.string.general_cancel_button_text)
        finish()
    }

    /**
     * Only an image narrower than the frame is changed: its scale becomes frame width over image
     * width, capped at 3, and it shifts right by half the width difference. For example, a 300 px
     * image and a 600 px frame give scale 2 and a 150 px shift, while a 100 px image gives 6,
     * capped to 3, and a 250 px shift. Height is not considered.
     */
    private fun fitImageToFrame() {
        val newScale = if (binding.imageView.width < binding.frame.width) {
            min(3f, binding.frame.width.toFloat() / binding.imageView.width.toFloat())
        } else {
            1f
        }

        if (binding.imageView.width < binding.frame.width) {
            // Integer division, so an odd difference drops the half pixel.
            val offset = (binding.frame.width - binding.imageView.width) / 2
            binding.imageView.translationX += offset.toFloat()
        }

        binding.imageView.scaleX = newScale
        binding.imageView.scaleY = newScale
    }

    private fun createScaleDetector(): ScaleGestureDetector {
        return ScaleGestureDetector(this, ScaleListener())
    }

    /**
     * Handles single-finger drags itself, passes every non-ignored event to the scale detector,
     * and returns the detector's result. Any event that is not a one-pointer move resets the last
     * position to -1, so lifting a finger or adding a second one never causes a jump.
     */
    private fun onTouch(view: View?, event: MotionEvent): Boolean {
        return if (saving) {
            false // ignore touches after save
        } else {
            if (!scaleDetector.isInProgress) {
                when {
                    event.actionMasked != MotionEvent.ACTION_MOVE ||
                            event.pointerCount != 1 -> {
                        lastTouchX = -1f
                        lastTouchY = -1f
                    }
                    else -> {
                        deltaX = event.x - lastTouchX
                        deltaY = event.y - lastTouchY

                        // The first move after a reset only records its position. Otherwise the
                        // image follows the finger: a last position of (100, 200) and a move to
                        // (110, 190) shift it by +10 and -10.
                        if (lastTouchY != -1f) {
                            binding.imageView.translationX += deltaX
                            binding.imageView.translationY += deltaY

                            // Bounds are refreshed after the translation so the checks see the
                            // moved edges; they are not re-read between the alignments below.
                            updateBounds()

                            if (hasGapTop()) alignTop()
                            if (hasGapBottom()) alignBottom()
                            if (hasGapLeft()) alignLeft()
                            if (hasGapRight()) alignRight()
                        }

                        lastTouchX = event.x
                        lastTouchY = event.y
                    }
                }
            }
            scaleDetector.onTouchEvent(event)
        }
    }

    /**
     * Touches that reach the activity unhandled go only to the scale detector, with no drag
     * handling.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return scaleDetector.onTouchEvent(event)
    }

    /**
     * MTRANS_X and MTRANS_Y of the view's matrix hold the translation plus the shift from scaling
     * around the pivot, giving the scaled image's top-left relative to the view's layout position.
     * Width and height times the scale give the far edges. Both use scaleX, which equals scaleY
     * because every scale change here sets both.
     */
    private fun updateBounds() {
        binding.imageView.matrix.getValues(matrixValues)
        imageLeft = matrixValues[Matrix.MTRANS_X]
        imageRight = imageLeft + binding.imageView.width * binding.imageView.scaleX
        imageTop = matrixValues[Matrix.MTRANS_Y]
        imageBottom = imageTop + binding.imageView.height * binding.imageView.scaleX
    }

    /**
     * Left and right gaps are measured against the container's edges, 0 and its width; top and
     * bottom gaps against the frame's top and bottom.
     */
    private fun hasGapRight(): Boolean = binding.container.width - imageRight > 0

    private fun hasGapLeft(): Boolean = imageLeft > 0

    private fun hasGapTop(): Boolean = imageTop > binding.frame.top

    private fun hasGapBottom(): Boolean = imageBottom < binding.frame.bottom

    /**
     * Each align method shifts the translation by exactly the measured gap so that edge meets its
     * limit; it reads the bounds fields without refreshing them.
     */
    private fun alignLeft() {
        binding.imageView.translationX -= imageLeft
    }

    private fun alignTop() {
        binding.imageView.translationY -= imageTop - binding.frame.y
    }

    private fun alignRight() {
        binding.imageView.translationX += binding.container.width - imageRight
    }

    private fun alignBottom() {
        binding.imageView.translationY += binding.frame.bottom - imageBottom
    }

    /**
     * Puts back the snapshot from the current pinch step and resets scale, so the next step
     * multiplies from the restored value.
     */
    private fun restoreSavedTransform() {
        binding.imageView.translationY = savedTranslationY
        binding.imageView.translationX = savedTranslationX
        binding.imageView.scaleX = savedScale
        binding.imageView.scaleY = savedScale

        scale = savedScale
    }

    /**
     * Multiplies scale by the step factor clamped to 0.1..5; for example, scale 2 with factor 0.9
     * gives 1.8. Only zooming out is checked: if aligning one side still leaves a gap on the
     * opposite side, the image is now smaller than its bounds, so the whole step is undone.
     */
    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(scaleGestureDetector: ScaleGestureDetector): Boolean {
            scale *= max(0.1f, min(scaleGestureDetector.scaleFactor, 5.0f))

            // The snapshot is taken before the new scale is applied, so a restore returns to the
            // previous step.
            savedScale = binding.imageView.scaleX
            savedTranslationX = binding.imageView.translationX
            savedTranslationY = binding.imageView.translationY
            binding.imageView.scaleX = scale
            binding.imageView.scaleY = scale

            if (scale < savedScale) {
                updateBounds()

                if (hasGapLeft()) {
                    alignLeft()
                    updateBounds()

                    if (hasGapRight()) {
                        restoreSavedTransform()
                    }
                } else if (hasGapRight()) {
                    alignRight()
                    updateBounds()

                    if (hasGapLeft()) {
                        restoreSavedTransform()
                    }
                }

                if (hasGapTop()) {
                    alignTop()
                    updateBounds()

                    if (hasGapBottom()) {
                        restoreSavedTransform()
                    }
                } else if (hasGapBottom()) {
                    alignBottom()
                    updateBounds()

                    if (hasGapTop()) {
                        restoreSavedTransform()
                    }
                }
            }

            return true
        }
    }

    /**
     * EXTRA_URI is the input key for the image Uri; EXTRA_IMAGE is the result key holding the
     * saved file name.
     */
    companion object {
        const val EXTRA_URI = "EXTRA_URI"
        const val EXTRA_IMAGE = "EXTRA_IMAGE"
    }
}
