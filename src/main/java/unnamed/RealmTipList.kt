package unnamed

import io.realm.kotlin.ext.toRealmList
import io.realm.kotlin.types.RealmList

/** A curated plan's tips (MealPlannerRecipesResponse) as the RealmList MealPlannerInfo stores. */
fun List<String>.toRealmTipList(): RealmList<String> = toRealmList()
