/*
 * Pairs an offering id with its context; both default to empty strings.
 */
package com.zalravia.core.data.model.billing

data class ForcedOffering(val id: String = "", val context: String = "")
