/*
 * Holds a reference to Author.desc, callable as a function reading that property.
 */
package com.zalravia.core.data.model

internal val AuthorDescField = Author::desc
