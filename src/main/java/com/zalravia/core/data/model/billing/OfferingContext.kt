/*
 * Lists offering contexts, matched elsewhere by their lowercase names against raw context strings.
 */
package com.zalravia.core.data.model.billing

enum class OfferingContext {
    ALL, NONE, ONBOARDING
}
