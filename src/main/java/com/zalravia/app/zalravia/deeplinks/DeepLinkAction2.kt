package com.zalravia.app.zalravia.deeplinks

/**
 * One-shot commands that the view model emits and DeepLinkActivity carries out in observeActions.
 */
sealed class DeepLinkAction2 {

    data class ShowCookbookActivity(val code: String) : DeepLinkAction2()
    data object ShowDeviceAppSettings : DeepLinkAction2()
    data object Navigate : DeepLinkAction2()
    /**
     * This only records which dialog to pass on. A later Navigate shows it.
     */
    data object ShowLoginRequiredAndGoToLogin : DeepLinkAction2()

    data object Finish : DeepLinkAction2()

    data object ShowError : DeepLinkAction2()

    data class ShowWebBrowser(val url: String) : DeepLinkAction2()
    data class ShowToast(val text: String) : DeepLinkAction2()
}
