/*
 * Holds a single integer legal policy version, with data-class equality.
 */
package com.zalravia.core.data.model

data class Version(
    val legalPolicyVersion: Int
)
