// Stands in for Anko's coroutine listeners (org.jetbrains.anko:anko-sdk25-coroutines), which Maven
// Central does not serve. Written for this project from the app's calls: a click handler and a
// text-changed handler that each run as a coroutine, on the main thread unless told otherwise.
package org.jetbrains.anko.sdk25.coroutines

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
fun View.onClick(
    context: CoroutineContext = Dispatchers.Main,
    handler: suspend CoroutineScope.(v: View?) -> Unit,
) {
    setOnClickListener { v -> GlobalScope.launch(context) { handler(v) } }
}

fun TextView.textChangedListener(
    context: CoroutineContext = Dispatchers.Main,
    init: CoroutineTextWatcher.() -> Unit,
) {
    addTextChangedListener(CoroutineTextWatcher(context).apply(init))
}

class CoroutineTextWatcher(private val context: CoroutineContext) : TextWatcher {
    private var textChanged: (suspend CoroutineScope.(CharSequence?, Int, Int, Int) -> Unit)? = null

    fun onTextChanged(listener: suspend CoroutineScope.(CharSequence?, Int, Int, Int) -> Unit) {
        textChanged = listener
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val listener = textChanged ?: return
        GlobalScope.launch(context) { listener(s, start, before, count) }
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
