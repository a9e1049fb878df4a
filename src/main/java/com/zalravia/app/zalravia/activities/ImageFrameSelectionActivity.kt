/*
 * Lets the user pan and pinch-zoom a picture behind a fixed frame, then crops what the frame shows
 * and returns it as a small JPEG file. onCreate loads the image from the EXTRA_URI Uri, rotating
 * it first when its EXIF orientation asks for it, and centerImage fits it to the frame once laid
 * out. Single-finger drags in onImageTouch and pinches in ScaleListener change the image view's
 * translation and scale. Both then re-read the image edges through updateBounds and push the image
 * back with the align helpers so it keeps covering the frame. On save, captureFrameBitmap
 * snapshots the screen and crops it to the frame, and saveBitmapToFile writes the file whose name
 * goes back under EXTRA_IMAGE.
 */
package com.zalravia.app.zalravia.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.zalravia.core.R
import com.zalravia.core.misc.launchGlobalIoScope
import com.zalravia.core.ui.BaseAppCompatActivity
import java.io.BufferedInputStream
import java.io.FileOutputStream
import unnamed.ExifReader
import unnamed.ImageFrameSelectionBinding

class ImageFrameSelectionActivity : BaseAppCompatActivity() {

    lateinit var binding: ImageFrameSelectionBinding

    /**
     * Created on first use; fed both by the activity's own touch events and by the container's
     * listener.
     */
    private val scaleGestureDetector: ScaleGestureDetector by lazy {
        ScaleGestureDetector(this, ScaleListener())
    }

    /**
     * Last touch position, -1 when no single-finger drag is in progress
     */
    private var lastTouchX = 0f
    private var lastTouchY = 0f

    /**
     * Movement since the last single-finger move event, in pixels, added straight onto the image
     * translation.
     */
    private var deltaX = 0f
    private var deltaY = 0f

    /**
     * Image edges computed by updateBounds; the needs and align helpers read them, so they must be
     * refreshed after every translation or scale change.
     */
    private var imageTop = 0f
    private var imageBottom = 0f
    private var imageRight = 0f
    private var imageLeft = 0f

    /**
     * Image translation across the X axis before the current scale step,
     * restored by applyTransform().
     */
    private var savedTranslationX = 0f

    /**
     * Image translation across the Y axis before the current scale step,
     * restored by applyTransform().
     */
    private var savedTranslationY = 0f

    /**
     * Image scale before the current scale step.
     */
    private var scale = 0f

    /**
     * Set once saving starts; from then on onImageTouch ignores touches so the picture cannot move
     * while it is captured.
     */
    private var isSaving = false

    /**
     * Reused buffer for the image view's 3x3 transform matrix, so move events do not allocate.
     */
    private val matrixValues = FloatArray(9)


    /**
     * Running pinch scale; ScaleListener multiplies each step into it and applyTransform resets it
     * when a step is undone.
     */
    private var currentScale = 1f

    private val touchListener = View.OnTouchListener { view: View, event: MotionEvent ->
        return@OnTouchListener onImageTouch(view, event)
    }

    /**
     * Touches that reach the activity itself also drive pinch zoom.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return scaleGestureDetector.onTouchEvent(event)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ImageFrameSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val imageUri = intent.getParcelableExtra<Uri>(EXTRA_URI)

        // Either error ends the screen: a picture too large to decode, or a Uri the app may not
        // read.
        try {
            val rotationDegrees = readExifRotation(imageUri)
            // Only a rotated picture is decoded here; an upright one is handed to the view as a
            // Uri.
            if (rotationDegrees != 0) {
                val rotatedBitmap = loadRotatedBitmap(imageUri, rotationDegrees)
                binding.imageView.setImageBitmap(rotatedBitmap)
            } else {
                binding.imageView.setImageURI(imageUri)
            }
        } catch (e: OutOfMemoryError) {
            Snackbar.make(binding.container, R.string.network_error_message, Snackbar.LENGTH_LONG)
                .show()

            finish()
        } catch (e: SecurityException) {
            Snackbar.make(binding.container, R.string.network_error_message, Snackbar.LENGTH_LONG)
                .show()

            finish()
        }

        binding.container.setOnTouchListener(touchListener)
        // Posted so centering runs after layout, when the image and frame views have their
        // measured widths.
        binding.container.post { centerImage() }
        binding.saveButton.setOnClickListener { view -> onSaveClicked(view) }
        binding.cancelButton.setOnClickListener { view -> onCancelClicked(view) }
    }

    /**
     * When the image is narrower than the frame, scales it up to the frame width and shifts it
     * right by half the width difference; e.g. frame 1000 px and image 800 px give scale 1.25 and
     * a 100 px shift. Otherwise the scale is set to 1.
     */
    private fun centerImage() {
        var scale = 1f
        if (binding.imageView.width < binding.frameView.width) {
            scale = binding.frameView.width.toFloat() / binding.imageView.width
            binding.imageView.translationX += (binding.frameView.width - binding.imageView.width / 1) / 2
        }
        binding.imageView.scaleX = scale
        binding.imageView.scaleY = scale
    }

    fun onCancelClicked(view: View) {
        finish()
    }

    /**
     * Captures the frame on the calling thread, then passes the file write, the result Intent and
     * finish() to launchGlobalIoScope; only an OutOfMemoryError from the capture is caught here.
     */
    fun onSaveClicked(view: View) {
        binding.progressView.visibility = View.VISIBLE
        isSaving = true

        try {

            val bitmap = captureFrameBitmap()

            launchGlobalIoScope {

                val intent = Intent()
                intent.putExtra(EXTRA_IMAGE, saveBitmapToFile(bitmap))

                setResult(Activity.RESULT_OK, intent)
                finish()
            }

        } catch (e: OutOfMemoryError) {
            Snackbar.make(binding.container, R.string.network_error_message, Snackbar.LENGTH_LONG)
                .show()

            finish()
        }
    }

    /**
     * Drags are handled only while no pinch is in progress, yet every event is still forwarded to
     * the scale detector, whose result is returned.
     */
    private fun onImageTouch(view: View, event: MotionEvent): Boolean {

        if (isSaving) {
            return false
        }

        if (!scaleGestureDetector.isInProgress) {
            when (event.actionMasked) {
                MotionEvent.ACTION_MOVE -> {
                    if (event.pointerCount == 1) {
                        deltaX = (event.x - lastTouchX)
                        deltaY = (event.y - lastTouchY)

                        // A -1 marker means this is the first move after a reset, so only the
                        // position is recorded and the image does not jump.
                        if (lastTouchY != -1f) {
                            binding.imageView.translationX += deltaX
                            binding.imageView.translationY += deltaY

                            // Any edge pulled inside its limit is snapped back: horizontally to
                            // the container's sides, vertically to the frame's top and bottom.
                            // E.g. a left edge landing at 30 makes alignLeft subtract 30 so it
                            // sits at 0.
                            updateBounds()
                            if (needsTopAlign()) {
                                alignTop()
                            }
                            if (needsBottomAlign()) {
                                alignBottom()
                            }
                            if (needsLeftAlign()) {
                                alignLeft()
                            }
                            if (needsRightAlign()) {
                                alignRight()
                            }
                        }

                        lastTouchX = event.x
                        lastTouchY = event.y
                    } else {
                        lastTouchX = -1f
                        lastTouchY = -1f
                    }
                }
                else -> {
                    lastTouchX = -1f
                    lastTouchY = -1f
                }
            }
        }

        return scaleGestureDetector.onTouchEvent(event)
    }


    /**
     * Takes left and top from the translation entries of the view's transform matrix and extends
     * them by the scaled view size.
     */
    private fun updateBounds() {

        binding.imageView.matrix.getValues(matrixValues)
        imageLeft = matrixValues[Matrix.MTRANS_X]
        imageRight = imageLeft + binding.imageView.width * binding.imageView.scaleX
        imageTop = matrixValues[Matrix.MTRANS_Y]
        imageBottom = imageTop + binding.imageView.height * binding.imageView.scaleX

    }


    private fun needsLeftAlign() = imageLeft > 0

    private fun needsTopAlign() = imageTop > binding.frameView.top

    private fun needsRightAlign() = binding.container.width.toFloat() - imageRight > 0

    private fun needsBottomAlign() = imageBottom < binding.frameView.bottom


    private fun alignLeft() {
        binding.imageView.translationX -= imageLeft
    }

    private fun alignTop() {
        binding.imageView.translationY -= imageTop - binding.frameView.y
    }

    private fun alignRight() {
        binding.imageView.translationX += binding.container.width.toFloat() - imageRight
    }

    private fun alignBottom() {
        binding.imageView.translationY += binding.frameView.bottom.toFloat() - imageBottom
    }


    /**
     * Rolls back the pinch step that ScaleListener just applied, restoring the saved translation
     * and scale and resyncing currentScale to that scale.
     */
    private fun applyTransform() {
        binding.imageView.translationY = savedTranslationY
        binding.imageView.translationX = savedTranslationX
        binding.imageView.scaleX = scale
        binding.imageView.scaleY = scale
        currentScale = scale
    }


    /**
     * Returns 0 when the Uri is null, the stream cannot be opened, or the orientation tag is
     * absent or matches none of the three rotations below.
     */
    private fun readExifRotation(imageUri: Uri?): Int {
        var degrees = 0

        if (imageUri != null) {
            contentResolver.openInputStream(imageUri)?.use { inputStream ->
                val exif = ExifReader(inputStream)
                when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> degrees = 90
                    ExifInterface.ORIENTATION_ROTATE_180 -> degrees = -180
                    ExifInterface.ORIENTATION_ROTATE_270 -> degrees = -90
                }
            }
        }

        return degrees
    }

    /**
     * Decodes the full image, then rotates it through Bitmap.createBitmap with a rotation Matrix
     * and filtering off.
     */
    private fun loadRotatedBitmap(imageUri: Uri?, rotationDegrees: Int): Bitmap {

        val stream = imageUri?.let { contentResolver.openInputStream(it) }
        val source = if (stream != null) {
            stream.use { BitmapFactory.decodeStream(BufferedInputStream(it)) }
        } else {
            Bitmap.createBitmap(0, 0, Bitmap.Config.ARGB_8888)
        }

        val matrix = Matrix().apply { postRotate(rotationDegrees.toFloat()) }

        return Bitmap.createBitmap(
            source,
            0,
            0,
            source.width,
            source.height,
            matrix,
            false
        )


    }


    inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {

            // The factor is clamped to 0.1..5.0 before multiplying, so one event shrinks at most
            // tenfold or grows fivefold; e.g. currentScale 2 with factor 1.2 becomes 2.4.
            currentScale *= Math.max(0.1f, Math.min(detector.scaleFactor, 5.0f))

            // The old scale and translation are saved first so applyTransform can undo this step.
            scale = binding.imageView.scaleX
            savedTranslationX = binding.imageView.translationX
            savedTranslationY = binding.imageView.translationY

            binding.imageView.scaleX = currentScale
            binding.imageView.scaleY = currentScale

            // Only shrinking can uncover the frame. On each axis one edge is aligned; if the
            // opposite edge is then also inside its limit, the image is too small to cover that
            // axis and the whole step is undone.
            if (currentScale < scale) {
                updateBounds()
                if (needsLeftAlign()) {
                    alignLeft()
                    updateBounds()
                    if (needsRightAlign()) {
                        applyTransform()
                    }
                } else if (needsRightAlign()) {
                    alignRight()
                    updateBounds()
                    if (needsLeftAlign()) {
                        applyTransform()
                    }
                }

                if (needsTopAlign()) {
                    alignTop()
                    updateBounds()
                    if (needsBottomAlign()) {
                        applyTransform()
                    }
                } else if (needsBottomAlign()) {
                    alignBottom()
                    updateBounds()
                    if (needsTopAlign()) {
                        applyTransform()
                    }
                }
            }

            return true
        }
    }


    /**
     * Copies the whole window through the drawing cache, then crops it to the frame's on-screen
     * position and size.
     */
    private fun captureFrameBitmap(): Bitmap {

        val view = window.decorView.rootView
        view.isDrawingCacheEnabled = true
        val bitmap = Bitmap.createBitmap(view.drawingCache)
        view.isDrawingCacheEnabled = false

        val location = IntArray(2)
        binding.frameView.getLocationOnScreen(location)

        return Bitmap.createBitmap(
            bitmap, location[0], location[1],
            binding.frameView.width,
            binding.frameView.height
        )
    }


    /**
     * Scales the crop to 400x400 and writes it as JPEG at quality 90 to a fixed name in the app's
     * private files, so each save overwrites the last. It recycles the input bitmap and returns
     * the name, not a path.
     */
    private fun saveBitmapToFile(bitmap: Bitmap): String {
        val filename = "bitmap.png"
        val stream: FileOutputStream = openFileOutput(filename, 0x0000)

        val scaledBitmap = Bitmap.createScaledBitmap(bitmap, 400, 400, true)

        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)
        //Cleaning all the stuff
        stream.close()
        bitmap.recycle()


        return filename
    }


    companion object {

        /**
         * Key of the image Uri passed in by the caller.
         */
        const val EXTRA_URI = "EXTRA_URI"

        /**
         * Key of the result filename, which openFileInput can open.
         */
        const val EXTRA_IMAGE = "EXTRA_IMAGE"
    }


}
