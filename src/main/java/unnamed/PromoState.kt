package unnamed

/** What the promo-code screen shows while PromocodeViewModel checks a code against the backend. */
sealed class PromoState {
    data object Loading : PromoState()
    data object HideLoading : PromoState()
    data object HideRegistration : PromoState()
    data object Success : PromoState()
    /** The backend does not know the code (or it was empty). */
    data object Error : PromoState()
    /** The backend could not be asked. */
    data object NetworkError : PromoState()
}
