/*
 * Holds a reference to Author.name, callable as a function reading that property.
 */
package com.zalravia.core.data.model

internal val AuthorNameField = Author::name
