package unnamed

import android.util.Patterns

/** The input checks of the account screens: an e-mail address as Android's pattern has it, and the minimum password length of six. */
object StringSanitizer {
    fun isValidEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()

    fun isTooShort(password: String): Boolean = password.length < 6

    /** A title set into running text: German keeps its capitals (nouns), other languages take lower case. */
    fun localize(title: String, localeManager: LocaleManager): String =
        if (localeManager.isGermanSpeaking()) title else title.lowercase(localeManager.getLocale())

    /** A value set between the quotes of a JSON string (the shop's recipe export): backslashes and quotes escaped. */
    fun sanitize(text: String): String = text.replace("\\", "\\\\").replace("\"", "\\\"")

    /** An amount text as shown in a list line: spaces (also non-breaking ones) collapsed to one, trimmed. Used by ShoppingListDetailViewModel. */
    fun clean(text: String): String = text.replace('\u00A0', ' ').replace(Regex(" +"), " ").trim()
}
