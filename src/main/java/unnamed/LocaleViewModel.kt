package unnamed

import androidx.lifecycle.ViewModel
import com.zalravia.core.ui.R

/**
 * The FAQ screen's view model (FaqFragment): the
 * address of the FAQ page in the language the app is set to, read through the app's locale.
 */
class LocaleViewModel(private val localeHelper: LocaleManager) : ViewModel() {

    fun getFaqUrl(): String = localeHelper.getText(R.string.faq_url)
}
