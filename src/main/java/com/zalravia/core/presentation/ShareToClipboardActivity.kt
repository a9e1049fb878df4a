/*
 * An activity with no layout that takes shared text from its launching intent, puts it on the
 * clipboard as plain text, shows a long toast and finishes within onCreate.
 */
package com.zalravia.core.presentation

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.zalravia.core.R

/**
 * Show a Toast and copy message to the clipboard.
 */
class ShareToClipboardActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // getCharSequenceExtra returns null when the intent carries no EXTRA_TEXT.
        val message = intent.getCharSequenceExtra(Intent.EXTRA_TEXT)

        (getSystemService(CLIPBOARD_SERVICE) as? ClipboardManager)?.setPrimaryClip(
            ClipData.newPlainText(
                null,
                message,
            ),
        )

        // The toast is shown before finish is called, and no view of this activity is involved.
        Toast.makeText(
            baseContext,
            R.string.share_clipboard,
            Toast.LENGTH_LONG,
        ).show()

        // Because finish runs inside onCreate and no content view is set, the activity presents no
        // screen of its own.
        finish()
    }
}
