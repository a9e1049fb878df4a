package unnamed

/**
 * The social sign-in session the app holds beside its own access token. Logging out
 * (AccountRepository.logoutAll) makes it anonymous again.
 */
class SessionHolder private constructor() {

    @Volatile
    var isAnonymous: Boolean = true
        private set

    fun setAnonymous() {
        isAnonymous = true
    }

    companion object {
        private val instance = SessionHolder()

        @JvmStatic
        fun getInstance(): SessionHolder = instance
    }
}
