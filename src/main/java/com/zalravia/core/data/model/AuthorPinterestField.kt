/*
 * Holds a reference to Author.pinterest, callable as a function reading that property.
 */
package com.zalravia.core.data.model

internal val AuthorPinterestField = Author::pinterest
