// Stand-in for the app's backend, written for this project (not the real service).
// In-memory data of the stand-in backend: the seed (recipes, ingredients, lists, stores...) and
// everything users create (accounts, tokens, favorites, collections, plans, lists, chats).
package com.zalravia.stubs.backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.security.MessageDigest
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object Json {
    val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

    /** Turns maps, lists, primitives, dates and JsonElements into a Gson tree. */
    fun toTree(value: Any?): JsonElement = when (value) {
        null -> JsonNull.INSTANCE
        is JsonElement -> value
        is String -> JsonPrimitive(value)
        is Number -> JsonPrimitive(value)
        is Boolean -> JsonPrimitive(value)
        is Date -> JsonPrimitive(iso(value))
        is Map<*, *> -> JsonObject().also { o -> value.forEach { (k, v) -> o.add(k.toString(), toTree(v)) } }
        is Iterable<*> -> JsonArray().also { a -> value.forEach { a.add(toTree(it)) } }
        is Array<*> -> JsonArray().also { a -> value.forEach { a.add(toTree(it)) } }
        else -> gson.toJsonTree(value)
    }

    /** ISO 8601 in UTC; Gson's default Date adapter falls back to this format when parsing. */
    fun iso(date: Date): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)

    fun day(s: String): Date = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(s)
}

// ---- seed shapes (read from seed.json with Gson; every field has a default) ----

class SeedAuthor(
    val id: String = "", val name: String = "", val title: String = "", val description: String = "",
    val image: String = "", val freeUserRecipeAccess: Boolean = false,
)

class SeedIngredient(
    val id: String = "", val title: String = "", val plural: String = "", val uncountableTitle: String = "",
    val category: String = "", val key: String = "", val image: String = "", val synonyms: List<String> = emptyList(),
    val popular: Boolean = false,
    /** Its kind inside a recipe: "regular" (bought for it) or "basic" (from the pantry). */
    val typ: String = "regular",
)

class SeedRecipeIngredient(
    val ingredientId: String = "", val metricQuantity: Double = 0.0, val metricMeasure: String = "",
    val imperialQuantity: Double = 0.0, val imperialMeasure: String = "",
)

class SeedTimer(val minOrExact: Int = 0, val max: Int? = null)
class SeedStep(val title: String = "", val ingredientIds: List<String> = emptyList(), val timers: List<SeedTimer> = emptyList(), val image: String = "")

class SeedRecipe(
    val id: String = "", val uid: String = "", val title: String = "", val rtype: String = "", val authorId: String = "",
    val cookingTime: Int = 0, val preparationTime: Int = 0, val gdocs: String = "", val kcal: Int = 0, val price: Double = 0.0,
    var favoriteCount: Int = 0, val activeTags: List<String> = emptyList(), val allergens: List<String> = emptyList(),
    val publishDate: String = "2025-01-01", val isPaidRecipe: Boolean = false,
    val coverImage: String = "", val favImage: String = "", val lastStepImage: String = "",
    val authorComment: String = "", val additionalTipp: String = "",
    val ingredients: List<SeedRecipeIngredient> = emptyList(), val steps: List<SeedStep> = emptyList(),
    val nutrition: JsonObject? = null, val kitchenAppliance: JsonObject? = null,
) {
    var likeCount = 0
    var dislikeCount = 0
    val totalTime get() = cookingTime + preparationTime
}

class SeedList(
    val id: String = "", val listType: String = "curated", val title: String = "", val displayTitle: String = "",
    val previewImage: String = "", val recipeIds: List<String> = emptyList(),
)

class SeedAnswer(val id: String = "", val title: String = "", var count: Int = 0, val ordering: Int = 1)
class SeedSurvey(
    val id: String = "", val title: String = "", val description: String = "", val publishDate: String = "2025-01-01",
    val publishDuration: Int = 1, val answers: List<SeedAnswer> = emptyList(),
)

class SeedPreset(
    val id: String = "", val title: String = "", val displayTitle: String = "", val description: String = "",
    val coverImage: String = "", val tag: String = "", val free: Boolean = false,
)

class SeedOption(
    val title: String = "", val tag: String = "", val description: String = "", val shortDescription: String = "",
    val acknowledgment: String = "", val image: String = "", val excludes: List<String> = emptyList(),
)

/** A food-preference tag as recipes' activeTags and allergens hold it: the app's carry an "rt:" (or an ingredient's "it:") prefix. */
fun String.bareTag() = removePrefix("rt:").removePrefix("it:")

/** The recipes that match food-preference [tags]: each diet among them required, the others excluded as allergens. */
fun Iterable<SeedRecipe>.matchingPreferences(tags: List<String>): List<SeedRecipe> {
    val wanted = tags.map { it.trim().bareTag() }.filter { it.isNotBlank() && it != "none" }
    val diets = wanted.filter { it.startsWith("diet_") }
    val avoid = wanted - diets.toSet()
    return filter { r -> diets.all { it in r.activeTags } && avoid.none { it in r.allergens } }
}

class SeedView(val id: String = "", val title: String = "", val options: List<SeedOption> = emptyList())

class SeedFridgeList(val title: String = "", val ingredientIds: List<String> = emptyList())
class SeedFridge(val region: String = "", val lists: List<SeedFridgeList> = emptyList())

class SeedStore(
    val uuid: String = "", val ownerId: String = "", val title: String = "", val street: String = "", val zipCode: String = "",
    val city: String = "", val state: String = "", val country: String = "", val latitude: String = "0", val longitude: String = "0",
    val phoneNumber: String = "", val status: String = "", val openingTime: Map<String, String> = emptyMap(),
)

class Seed(
    val legalPolicyVersion: Int = 1,
    val defaultFavspace: Int = 7,
    val invitation: JsonObject = JsonObject(),
    val translations: JsonObject = JsonObject(),
    val suggestedQuestions: List<String> = emptyList(),
    val onlineOrderingRetailers: List<String> = emptyList(),
    val vouchers: Map<String, List<String>> = emptyMap(),
    val tagGroups: JsonArray = JsonArray(),
    val authors: List<SeedAuthor> = emptyList(),
    val ingredients: List<SeedIngredient> = emptyList(),
    val recipes: List<SeedRecipe> = emptyList(),
    val discoveryLists: List<SeedList> = emptyList(),
    val surveys: List<SeedSurvey> = emptyList(),
    val presets: List<SeedPreset> = emptyList(),
    val questionnaire: List<SeedView> = emptyList(),
    val fridgeFinds: List<SeedFridge> = emptyList(),
    val stores: List<SeedStore> = emptyList(),
)

// ---- user state ----

class Favorite(val recipeId: String, val creationDate: Date = Date()) {
    var updateDate: Date = creationDate
    var isLiked: Boolean? = null
    var cooked = false
    var deleted = false
    var wantCook = false
}

class Collection(val id: String, var title: String, val creationDate: Date = Date()) {
    val included = LinkedHashSet<String>()
    var updateDate: Date = creationDate
}

class PlanDay(val date: String, val recipes: List<String>, val presetId: String?, val creationType: String?, val title: String?, val diet: String?) {
    val creationDate = Date()
}

class Event(val id: String, val recipeId: String, val migrated: Boolean, val creationDate: Date = Date())

class ChatMessageData(val role: String, val text: String?, val recipeIds: List<String>?, val screenName: String, val recipeId: String?, val createdAt: Date = Date())
class Chat(val id: String, val accountId: String, val screenName: String, val recipeId: String?) {
    val messages = mutableListOf<ChatMessageData>()
    var meaningfulRequests = 0
}

class ShoppingList(val id: String, val ownerId: String, var title: String, var background: String, var icon: String) {
    val users = LinkedHashSet<String>()
}

class User(
    val id: String,
    var email: String,
    var passwordHash: String?,
    var firstName: String,
    var lastName: String,
    /** "email", "google:<token>" or "facebook:<token>". */
    val identity: String,
) {
    val creationDate = Date()
    val hashId = id.hashCode().toUInt().toString(16)
    val inviteCode = "INV" + id.takeLast(6).uppercase()
    var favspace = 7
    var status = "unconfirmed"
    var avatarUrl = ""
    var avatarBytes: ByteArray? = null
    var portionCount = 2
    var recipeFilter = "none"
    var goals: List<String> = emptyList()
    var foodPreferences: List<String> = emptyList()
    var planningWeekDay: Int? = null
    var planningTimeOfDay: String? = null
    var acceptedLegalVersion = 0
    var mealplannerSubscribed = false
    var newsletter = false
    val favorites = LinkedHashMap<String, Favorite>()
    val collections = LinkedHashMap<String, Collection>()
    val events = mutableListOf<Event>()
    val notes = LinkedHashMap<String, String>()
    val ratings = LinkedHashMap<String, Boolean>()
    val plan = java.util.TreeMap<String, PlanDay>()
    val votedSurveys = HashMap<String, String>()
}

/**
 * All state lives in this object's memory. Accounts, tokens, favorites, lists and chats exist only
 * while the process runs, and the seed read here is the whole catalogue.
 */
class BackendData(seedText: String) {
    val seed: Seed = Json.gson.fromJson(seedText, Seed::class.java)
    val recipes = LinkedHashMap<String, SeedRecipe>().apply { seed.recipes.forEach { put(it.id, it) } }
    val ingredients = LinkedHashMap<String, SeedIngredient>().apply { seed.ingredients.forEach { put(it.id, it) } }
    val authors = seed.authors.associateBy { it.id }

    val startDay: Date = Json.day(Json.iso(Date()).substring(0, 10))

    val users = LinkedHashMap<String, User>()
    val tokens = HashMap<String, String>()          // access token -> user id
    val templates = HashMap<String, List<List<String>>>()
    val lists = LinkedHashMap<String, ShoppingList>()
    val inviteTokens = HashMap<String, String>()    // invite token -> list id
    val chats = LinkedHashMap<String, Chat>()
    val newsletterEmails = LinkedHashSet<String>()

    private val random = SecureRandom()
    private var counter = 0

    fun newId(prefix: String): String {
        counter += 1
        return prefix + counter.toString().padStart(4, '0') + randomHex(4)
    }

    fun randomHex(bytes: Int): String {
        val b = ByteArray(bytes)
        random.nextBytes(b)
        return b.joinToString("") { "%02x".format(it) }
    }

    fun hashPassword(userId: String, password: String): String =
        MessageDigest.getInstance("SHA-256").digest("$userId:$password".toByteArray())
            .joinToString("") { "%02x".format(it) }

    fun issueToken(user: User): String {
        val token = "tok_" + randomHex(16)
        tokens[token] = user.id
        return token
    }

    fun revokeTokens(userId: String) {
        tokens.entries.removeIf { it.value == userId }
    }

    fun userFor(call: Call): User? {
        val token = call.header("token")?.takeIf { it.isNotBlank() } ?: return null
        return tokens[token]?.let { users[it] }
    }

    fun findByEmail(email: String): User? = users.values.firstOrNull { it.email.equals(email.trim(), ignoreCase = true) }

    fun ingredientCount(ingredientId: String) = recipes.values.count { r -> r.ingredients.any { it.ingredientId == ingredientId } }

    // ---- renderers: field names follow the app's response classes ----

    fun img(call: Call, name: String): String =
        if (name.isEmpty() || name.startsWith("http")) name else "${call.imageBase}/images/$name"

    fun image(call: Call, name: String, type: String = ""): Map<String, Any?> =
        mapOf("name" to name, "url" to img(call, name), "type" to type)

    fun ingredientJson(call: Call, i: SeedIngredient): Map<String, Any?> = mapOf(
        "id" to i.id, "typ" to "ingredient", "title" to i.title,
        "numberTitle" to mapOf("singular" to i.title, "plural" to i.plural.ifEmpty { i.title }),
        "uncountableTitle" to i.uncountableTitle, "category" to i.category, "key" to i.key,
        "products" to emptyList<Any>(), "image" to image(call, i.image, "ingredient"),
        "synonym" to i.synonyms.joinToString(","), "numberOfRecipes" to ingredientCount(i.id),
    )

    fun authorJson(call: Call, id: String): Map<String, Any?>? = authors[id]?.let { a ->
        mapOf(
            "id" to a.id, "name" to a.name, "title" to a.title, "desc" to a.description, "description" to a.description,
            "authorImage" to image(call, a.image, "author"), "freeUserRecipeAccess" to a.freeUserRecipeAccess,
        )
    }

    /** Full recipe object (RecipeResponse / the Recipe model). */
    fun recipeJson(call: Call, r: SeedRecipe, user: User? = null): Map<String, Any?> {
        val author = authorJson(call, r.authorId)
        val published = Json.day(r.publishDate)
        return linkedMapOf(
            "id" to r.id, "uid" to r.uid, "title" to r.title, "rtype" to r.rtype, "gdocs" to r.gdocs,
            "cookingTime" to r.cookingTime, "preparationTime" to r.preparationTime,
            "permanent" to true, "fullObject" to true,
            "imageList" to listOf(image(call, r.coverImage, "cover"), image(call, r.favImage, "favorite")),
            "steps" to r.steps.map { s ->
                mapOf(
                    "title" to s.title,
                    "image" to image(call, s.image, "step"),
                    "ingredients" to s.ingredientIds.mapNotNull { iid ->
                        val ri = r.ingredients.firstOrNull { it.ingredientId == iid } ?: return@mapNotNull null
                        mapOf(
                            "title" to (ingredients[iid]?.title ?: ""), "ingredientId" to iid,
                            "unit" to mapOf(
                                "metricQuantity" to ri.metricQuantity, "metricMeasure" to ri.metricMeasure,
                                "imperialQuantity" to ri.imperialQuantity, "imperialMeasure" to ri.imperialMeasure,
                            ),
                        )
                    },
                    "timers" to s.timers.map { t -> mapOf("minOrExact" to t.minOrExact, "max" to t.max) },
                    "videos" to emptyList<Any>(),
                )
            },
            "ingredients" to r.ingredients.mapNotNull { ri ->
                val ing = ingredients[ri.ingredientId] ?: return@mapNotNull null
                mapOf(
                    "measure" to ri.metricMeasure, "metricQuantity" to ri.metricQuantity, "metricMeasure" to ri.metricMeasure,
                    "imperialQuantity" to ri.imperialQuantity, "imperialMeasure" to ri.imperialMeasure,
                    "ingredient" to ingredientJson(call, ing) + ("typ" to ing.typ),
                )
            },
            "activeTags" to r.activeTags, "activeTagsString" to r.activeTags.joinToString("|"),
            "author" to author, "authors" to listOfNotNull(author),
            "authorComment" to r.authorComment, "additionalTipp" to r.additionalTipp,
            "recipeNutrition" to r.nutrition, "kitchenAppliance" to r.kitchenAppliance,
            "kcal" to r.kcal, "price" to r.price, "favoriteCount" to r.favoriteCount,
            "recipeRating" to mapOf("likeCount" to r.likeCount, "dislikeCount" to r.dislikeCount),
            "isPaidRecipe" to r.isPaidRecipe,
            "isFavorite" to (user?.favorites?.get(r.id)?.let { !it.deleted } ?: false),
            "creationDate" to published, "updateDate" to published,
            "lastStepImage" to img(call, r.lastStepImage),
            "country" to "", "trackingLink" to "",
        )
    }

    /** The short recipe used by discovery lists, meal-plan days and templates. */
    fun simpleRecipeJson(call: Call, r: SeedRecipe): Map<String, Any?> = mapOf(
        "id" to r.id, "rtype" to r.rtype, "title" to r.title, "gdocs" to r.gdocs,
        "cover" to img(call, r.coverImage), "favImage" to img(call, r.favImage), "lastStepImage" to img(call, r.lastStepImage),
        "cookingTime" to r.cookingTime, "preparationTime" to r.preparationTime,
    )

    fun userJson(call: Call, u: User, accessToken: String): Map<String, Any?> = linkedMapOf(
        "id" to u.id, "accessToken" to accessToken, "avatarUrl" to u.avatarUrl,
        "confirmedNewestLegalPolicy" to (u.acceptedLegalVersion >= seed.legalPolicyVersion),
        "creationDate" to u.creationDate, "email" to u.email,
        "favoriteLists" to u.collections.values.map { collectionJson(it, withUpdate = true) },
        "favorites" to u.favorites.values.map { favoriteJson(it) },
        "favspace" to u.favspace, "firstName" to u.firstName, "lastName" to u.lastName,
        "foodPreferences" to u.foodPreferences.map { foodPreferenceJson(call, it) },
        "goals" to u.goals, "hashId" to u.hashId,
        "hasModularizationAccess" to false, "hasSubscriptionAccess" to u.mealplannerSubscribed,
        "inviteCode" to u.inviteCode,
        "planningTime" to u.planningWeekDay?.let { mapOf("weekDay" to it, "timeOfDay" to (u.planningTimeOfDay ?: "")) },
        "portionCount" to u.portionCount, "recipeFilter" to u.recipeFilter, "status" to u.status,
        "subscriptions" to emptyList<Any>(), "partnerId" to "",
    )

    fun favoriteJson(f: Favorite): Map<String, Any?> = mapOf(
        "recipeId" to f.recipeId, "creationDate" to f.creationDate, "updateDate" to f.updateDate,
        "isLiked" to f.isLiked, "cooked" to f.cooked, "deleted" to f.deleted, "wantCook" to f.wantCook,
    )

    fun collectionJson(c: Collection, withUpdate: Boolean = false): Map<String, Any?> = linkedMapOf<String, Any?>(
        "id" to c.id, "title" to c.title, "creationDate" to c.creationDate, "included" to c.included.toList(),
    ).apply { if (withUpdate) put("updateDate", c.updateDate) }

    /**
     * Food preference tags are looked up in the tag groups and questionnaire for their title. The type is the app's:
     * "diets" for the options of the questionnaire's diet view, "ingredients" for those of its ingredient view, else
     * "diets" for a diet_ tag and "ingredients" for the rest.
     */
    fun foodPreferenceJson(call: Call, tag: String): Map<String, Any?> {
        var title = tag
        val view = seed.questionnaire.firstOrNull { v -> v.options.any { it.tag == tag } }
        val type = if (view?.id == "view_diets" || (view == null && tag.bareTag().startsWith("diet_"))) "diets" else "ingredients"
        for (group in seed.tagGroups) {
            val g = group.asJsonObject
            g.getAsJsonArray("tags")?.forEach { t ->
                if (t.asJsonObject.get("id")?.asString == tag.bareTag()) {
                    title = t.asJsonObject.get("title")?.asString ?: tag
                }
            }
        }
        val option = seed.questionnaire.flatMap { it.options }.firstOrNull { it.tag == tag }
        if (option != null && title == tag) title = option.title
        return mapOf("image" to image(call, option?.image ?: ""), "tag" to tag, "title" to title, "type" to type)
    }
}
