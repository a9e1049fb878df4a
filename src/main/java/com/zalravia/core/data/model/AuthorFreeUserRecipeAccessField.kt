/*
 * Holds a reference to Author.freeUserRecipeAccess, callable as a function reading that property.
 */
package com.zalravia.core.data.model

internal val AuthorFreeUserRecipeAccessField = Author::freeUserRecipeAccess
