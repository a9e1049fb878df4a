package unnamed

import com.zalravia.core.data.model.Recipe
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.isManaged
import io.realm.kotlin.types.TypedRealmObject

/**
 * The live version of [obj] inside this write, or null when it is not stored (never stored or
 * deleted).
 */
fun <T : TypedRealmObject> MutableRealm.findLatestOrNull(obj: T): T? = findLatest(obj)

/**
 * The stored version of [obj] to link from another object in this write: its live version when it
 * is stored, otherwise a copy stored now (an object with the same primary key is overwritten).
 */
fun <T : TypedRealmObject> MutableRealm.toManaged(obj: T): T =
    (if (obj.isManaged()) findLatest(obj) else null) ?: copyToRealm(obj, UpdatePolicy.ALL)

/**
 * The stored recipe with the id of [recipe] inside this write (the recipe passed may be an
 * unmanaged copy), or null when none is stored.
 */
fun MutableRealm.findStoredRecipe(recipe: Recipe): Recipe? =
    query(Recipe::class, "id = $0", recipe.id).first().find()
