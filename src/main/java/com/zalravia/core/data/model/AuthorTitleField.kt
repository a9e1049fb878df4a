/*
 * Holds a reference to Author.title, callable as a function reading that property.
 */
package com.zalravia.core.data.model

internal val AuthorTitleField = Author::title
