/*
 * Holds a reference to Author.instagram, callable as a function reading that property.
 */
package com.zalravia.core.data.model

internal val AuthorInstagramField = Author::instagram
