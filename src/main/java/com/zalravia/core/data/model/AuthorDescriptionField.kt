/*
 * Holds a reference to Author.description, callable as a function reading that property.
 */
package com.zalravia.core.data.model

internal val AuthorDescriptionField = Author::description
