package unnamed

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.reflect.KClass

// Forwards to the view model lookup for the given owner.
fun <VM : ViewModel> viewModelWithDefaults(
    viewModelStoreOwner: ViewModelStoreOwner,
    clazz: KClass<VM>,
    key: String?,
    factory: ViewModelProvider.Factory?,
    extras: CreationExtras,
): VM = createViewModelFromOwner(
    owner = viewModelStoreOwner,
    clazz = clazz,
    key = key,
    factory = factory,
    extras = extras,
)

// Forwards to the composable view model lookup.
@Composable
fun <VM : ViewModel> createViewModelWithDefaults(
    clazz: KClass<VM>,
    owner: ViewModelStoreOwner,
    key: String?,
    factory: ViewModelProvider.Factory?,
    extras: CreationExtras,
): VM = createViewModel(
    clazz = clazz,
    owner = owner,
    key = key,
    factory = factory,
    extras = extras,
)
