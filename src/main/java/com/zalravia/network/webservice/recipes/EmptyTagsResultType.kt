package com.zalravia.network.webservice.recipes

import unnamed.ResultBody
import com.google.gson.reflect.TypeToken

/**
 * Fixes TypeToken's type argument to ResultBody and adds nothing else.
 */
class EmptyTagsResultType : TypeToken<ResultBody>() {
}
