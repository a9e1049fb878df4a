/*
 * Holds a reference to Author.isSponsor, callable as a function reading that property.
 */
package com.zalravia.core.data.model

internal val AuthorSponsorField = Author::isSponsor
