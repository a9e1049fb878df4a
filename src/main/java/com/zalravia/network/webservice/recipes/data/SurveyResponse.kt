/*
 * Holds one survey with its answers and publish details; answers may be null, publishDate starts
 * null, and publishDuration defaults to 1.
 */
package com.zalravia.network.webservice.recipes.data

import com.zalravia.core.data.model.SurveyAnswer
import java.util.Date

data class SurveyResponse(
  var id: String = "",
  var title: String = "",
  var description: String = "",
  var answers: List<SurveyAnswer>? = listOf(),
  var publishDate: Date? = null,
  var publishDuration: Int = 1,
  var isCurrent: Boolean = false,
  var voted: Boolean = false,
)
