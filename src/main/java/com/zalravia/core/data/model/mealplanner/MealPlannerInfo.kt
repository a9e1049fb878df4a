package com.zalravia.core.data.model.mealplanner

import com.zalravia.core.data.model.Author
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * Title, author and tips of a curated meal plan, stored under the start date of its week.
 */
open class MealPlannerInfo(
    @PrimaryKey
    var startDate: String = "",
    var title: String = "",
    var author: Author? = null,
    var kitchenTips: RealmList<String> = realmListOf(),
    var saveTimeTips: RealmList<String> = realmListOf(),
    var wellBalancedTips: RealmList<String> = realmListOf(),
) : RealmObject
