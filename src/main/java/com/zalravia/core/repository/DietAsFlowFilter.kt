package com.zalravia.core.repository

import com.zalravia.core.data.model.FoodPreference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import io.realm.kotlin.notifications.SingleQueryChange

/**
 * Drops every change whose object is null, so collectors only receive changes that carry a food
 * preference.
 */
internal class DietAsFlowFilter(
  private val source: Flow<SingleQueryChange<FoodPreference>>
) : Flow<SingleQueryChange<FoodPreference>> {
  override suspend fun collect(collector: FlowCollector<SingleQueryChange<FoodPreference>>) {
    source.collect {
      if (it.obj != null) {
        collector.emit(it)
      }
    }
  }
}
