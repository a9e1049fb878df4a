/*
 * Holds a reference to Author.link, callable as a function reading that property.
 */
package com.zalravia.core.data.model

internal val AuthorLinkField = Author::link
