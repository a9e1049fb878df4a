package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Holds the item a NumberPicker shows in its centre row; the picker writes it as the list scrolls
 * and callers read it on confirm.
 */
class PickerState {
    val selectedItem: MutableState<String> = mutableStateOf("")
}
