/*
 * A closed set of commands: three carry one string each (a code, a URL or a text), the rest are
 * data objects, so a `when` over them can be exhaustive.
 */
package com.zalravia.app.zalravia.deeplinks

sealed class DeepLinkCommand {

    data class ShowCookbookActivity(val code: String) : DeepLinkCommand()
    data object ShowDeviceAppSettings : DeepLinkCommand()
    data object Navigate : DeepLinkCommand()
    data object ShowLoginRequiredAndGoToLogin : DeepLinkCommand()

    data object Finish : DeepLinkCommand()

    data object ShowError : DeepLinkCommand()

    data class ShowWebBrowser(val url: String) : DeepLinkCommand()
    data class ShowToast(val text: String) : DeepLinkCommand()
}
