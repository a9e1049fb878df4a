/*
 * Pairs an optional list of recipe ids with optional text; either may be null.
 */
package com.zalravia.core.data.model.ai

data class Part(val recipeIds: List<String>?, val text: String?)
