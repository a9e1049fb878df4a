package unnamed

import com.zalravia.core.data.model.Step
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList

/** The fridge finds' ingredient match compares texts as the searches do (QueryNormalizer). */
typealias TextNormalizer = QueryNormalizer

/** This text as the searches compare it (QueryNormalizer). */
val String?.normalised: String get() = QueryNormalizer.normalize(this)

/** A recipe's steps list of these steps. Used by the planner's fridge finds mapper. */
fun stepListOf(vararg steps: Step): RealmList<Step> = realmListOf(*steps)
