/*
 * Holds a reference to Author.twitter, callable as a function reading that property.
 */
package com.zalravia.core.data.model

internal val AuthorTwitterField = Author::twitter
