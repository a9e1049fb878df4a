/*
 * Holds a reference to Author.id, callable as a function reading that property.
 */
package com.zalravia.core.data.model

internal val AuthorIdField = Author::id
