package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import androidx.core.content.ContextCompat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/** What the chat's microphone has heard so far, and whether it is listening or hearing speech. */
data class SpeechState(
    val text: String = "",
    val isListening: Boolean = false,
    val isRecording: Boolean = false
)

/**
 * Dictation for the AI chat on the platform's SpeechRecognizer, for ChatViewModel and the chat
 * screen: start, stop, reset and the state they show.
 */
class SpeechToTextController(private val context: Context) {
    private val mutableState = MutableStateFlow(SpeechState())
    val state: StateFlow<SpeechState> = mutableState

    private var recognizer: SpeechRecognizer? = null

    private val listener = object : RecognitionListener {
        override fun onReadyForSpeech(params: Bundle?) = mutableState.update { it.copy(isListening = true) }
        override fun onBeginningOfSpeech() = mutableState.update { it.copy(isRecording = true) }
        override fun onRmsChanged(rmsdB: Float) {}
        override fun onBufferReceived(buffer: ByteArray?) {}
        override fun onEndOfSpeech() = mutableState.update { it.copy(isRecording = false) }
        override fun onError(error: Int) {
            mutableState.update { it.copy(isListening = false, isRecording = false) }
            releaseRecognizer()
        }
        override fun onResults(results: Bundle?) {
            mutableState.update {
                it.copy(text = firstResult(results) ?: it.text, isListening = false, isRecording = false)
            }
            releaseRecognizer()
        }
        override fun onPartialResults(partialResults: Bundle?) = mutableState.update {
            it.copy(text = firstResult(partialResults) ?: it.text)
        }
        override fun onEvent(eventType: Int, params: Bundle?) {}
    }

    fun startListening() {
        if (!SpeechRecognizer.isRecognitionAvailable(context)) return
        val speechRecognizer = recognizer ?: SpeechRecognizer.createSpeechRecognizer(context).also {
            it.setRecognitionListener(listener)
            recognizer = it
        }
        speechRecognizer.startListening(
            Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                .putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
        )
    }

    fun stopListening() {
        recognizer?.stopListening()
        mutableState.update { it.copy(isListening = false, isRecording = false) }
    }

    /** Clears what was heard, ready for the next message. */
    fun reset() {
        mutableState.value = SpeechState()
    }

    fun isRecording(): Boolean = mutableState.value.isRecording

    /** Whether the app may record audio (the microphone asks for it first otherwise). */
    fun hasAudioPermission(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED

    /** Frees the platform recognizer; the next startListening creates a new one. */
    fun releaseRecognizer() {
        recognizer?.destroy()
        recognizer = null
    }

    private fun firstResult(results: Bundle?): String? =
        results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()
}
