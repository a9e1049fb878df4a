package unnamed

import androidx.appcompat.app.AlertDialog

/**
 * AppCompat's AlertDialog.Builder under the names the dialog fragments import it by
 * (`ThemedAlertDialogBuilder(requireContext(), R.style.AlertDialogText)`).
 */
typealias ThemedAlertDialogBuilder = AlertDialog.Builder

typealias AlertDialogBuilder = AlertDialog.Builder
