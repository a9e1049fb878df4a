/*
 * Six section type constants, declared alphabetically and carrying no data.
 */
package com.zalravia.tracking.model

enum class AppSectionType {
    CAROUSEL,
    FLIPPER,
    LINK,
    LIST,
    N_A,
    TABLE
}
