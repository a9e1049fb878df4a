/*
 * Holds a reference to Author.facebook, callable as a function reading that property.
 */
package com.zalravia.core.data.model

internal val AuthorFacebookField = Author::facebook
