/*
 * Holds another reference to Author.id, the same property AuthorIdField reads.
 */
package com.zalravia.core.data.model

internal val AuthorPrimaryKeyField = Author::id
