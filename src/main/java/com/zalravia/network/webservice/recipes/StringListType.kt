package com.zalravia.network.webservice.recipes

import unnamed.TypeCapture

/**
 * Fixes TypeCapture's type argument to a non-null list of strings.
 */
class StringListType : TypeCapture<List<String>>() {
}
