package com.zalravia.network.webservice.recipes.data

import unnamed.ru3

/**
 * The backslash keeps \$oid a literal key rather than a string template.
 */
data class IdResponse(@field:ru3("\$oid") var oid: String = "")
