package unnamed;

import android.content.res.TypedArray;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.R;

/**
 * Helper class for providing emoji enhanced {@link EditText}.
 *
 */
public class EmojiEditTextHelper {

    @NonNull
    public final EditText mEditText;
    @NonNull
    public final EmojiTextProcessor mEmojiTextProcessor;

    /**
     * Default constructor.
     *
     * @param editText The {@link EditText} instance to be enhanced.
     */
    public EmojiEditTextHelper(@NonNull EditText editText) {
        mEditText = editText;
        // The processor is bound to this EditText for the helper's whole life.
        mEmojiTextProcessor = new EmojiTextProcessor(mEditText, false);
    }

    /**
     * Returns the key listener to use for the EditText.
     * <p>
     * Please note that if key listener is not {@link NumberKeyListener}, keyListener is wrapped with
     * a class which is aware of Emojis.
     *
     * @param keyListener input key listener from EditText or constructor
     */
    public KeyListener filterKeyListener(KeyListener keyListener) {
        // A NumberKeyListener is returned unchanged. Every other listener, including null, is
        // passed to the processor. The caller must use the returned listener, because the argument
        // is not altered in place.
        if (shouldWrapKeyListener(keyListener)) {
            keyListener = mEmojiTextProcessor.wrapKeyListener(keyListener);
        }
        return keyListener;
    }

    /**
     * Decide whether the key listener should be wrapped with another KeyListener or not. Default
     * implementation wraps all non {@link NumberKeyListener} KeyListeners.
     */
    public boolean shouldWrapKeyListener(KeyListener keyListener) {
        return !(keyListener instanceof NumberKeyListener);
    }

    /**
     * Reads from the attribute set whether emoji processing is enabled; it is enabled by default.
     */
    public void loadAttributes(AttributeSet attrs, int defStyleAttr) {
        boolean isEmojiEnabled = true;
        // defStyleRes 0 means only the attribute set and the theme style given by defStyleAttr are
        // consulted.
        final TypedArray array = mEditText.getContext().obtainStyledAttributes(
                attrs, R.styleable.AppCompatTextView, defStyleAttr, 0);
        try {
            // When the attribute is absent, isEmojiEnabled stays true, so emoji processing is on
            // by default.
            if (array.hasValue(R.styleable.AppCompatTextView_emojiCompatEnabled)) {
                isEmojiEnabled = array.getBoolean(R.styleable.AppCompatTextView_emojiCompatEnabled, true);
            }
        } finally {
            // Recycled in finally so the TypedArray is released even if reading the attribute
            // throws.
            array.recycle();
        }
        // Runs on every call, so a second loadAttributes overrides any earlier setEmojiEnabled.
        setEmojiEnabled(isEmojiEnabled);
    }

    /**
     * Lets the emoji processor create the InputConnection.
     */
    public InputConnection onCreateInputConnection(InputConnection inputConnection,
                                                   @NonNull EditorInfo editorInfo) {
        // The connection built by the processor replaces the one passed in, so callers must return
        // this result.
        return mEmojiTextProcessor.createInputConnection(inputConnection, editorInfo);
    }

    /**
     * Set whether the EmojiEditTextHelper's emoji processing is enabled or not.
     */
    public void setEmojiEnabled(boolean enabled) {
        mEmojiTextProcessor.setEnabled(enabled);
    }
}
