/*
 * Three constants, FACEBOOK, GOOGLE and PASSWORD, carrying no data.
 */
package com.zalravia.tracking.model

enum class AuthMethod {
    FACEBOOK,
    GOOGLE,
    PASSWORD
}
