package com.zalravia.network.webservice.recipes.data

import unnamed.ru3

/**
 * The backslash keeps \$date a literal key rather than a string template.
 */
data class DateResponse(@field:ru3("\$date") var date: Long = 0)
