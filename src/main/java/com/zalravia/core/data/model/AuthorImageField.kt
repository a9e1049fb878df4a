/*
 * Holds a reference to Author.authorImage, callable as a function reading that property.
 */
package com.zalravia.core.data.model

internal val AuthorImageField = Author::authorImage
