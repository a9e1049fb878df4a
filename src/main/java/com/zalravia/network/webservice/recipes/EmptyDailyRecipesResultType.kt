package com.zalravia.network.webservice.recipes

import unnamed.ResultBody
import unnamed.ResultTypeCapture

/**
 * Fixes ResultTypeCapture's type argument to ResultBody and adds nothing else.
 */
class EmptyDailyRecipesResultType : ResultTypeCapture<ResultBody>() {
}
