package com.zalravia.core.repository

import com.zalravia.core.data.model.FoodPreference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.Resource

/**
 * Drops every item whose data is null, so collectors only receive resources that carry a food
 * preference.
 */
internal class DietAsFlowFilter(
  private val source: Flow<Resource<FoodPreference>>
) : Flow<Resource<FoodPreference>> {
  override suspend fun collect(collector: FlowCollector<Resource<FoodPreference>>) {
    source.collect {
      if (it.data != null) {
        collector.emit(it)
      }
    }
  }
}
