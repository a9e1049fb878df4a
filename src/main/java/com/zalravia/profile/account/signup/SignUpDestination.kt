/*
 * Closed set of three singleton sign-up screens, serializable with kotlinx.serialization and
 * marked @Keep so code shrinking neither removes nor renames them.
 */
package com.zalravia.profile.account.signup

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
sealed class SignUpDestination {
    @Keep
    @Serializable
    data object Name : SignUpDestination()

    @Keep
    @Serializable
    data object Login : SignUpDestination()

    @Keep
    @Serializable
    data object Avatar : SignUpDestination()
}
