package unnamed

import android.view.View
import android.view.autofill.AutofillId
import android.view.autofill.AutofillManager
import androidx.core.view.ViewCompat

/**
 * An autofill delegate associated with a single view.
 *
 * Holds the [AutofillManager] of the [view]'s context and the [AutofillId] of the [view].
 *
 * @param view The [View] within which the autofill hierarchy is nested.
 * @param autofillTree The backing autofill tree.
 */
internal class AutofillDelegate(
    val view: View,
    val autofillTree: AutofillTree
) : AutofillHost {
    /**
     * Construction fails with IllegalStateException when the context offers no autofill service.
     */
    val autofillManager: AutofillManager =
        view.context.getSystemService(AutofillManager::class.java)?: throw IllegalStateException("Autofill service could not be located.")

    var autofillId: AutofillId

    init {
        view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES)
        // Runs after the view is marked important. checkNotNull throws if ViewCompat returns no
        // id.
        autofillId = checkNotNull(ViewCompat.getAutofillId(view)?.toAutofillId())
    }
}
