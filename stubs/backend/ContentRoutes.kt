// Stand-in for the app's backend, written for this project (not the real service).
// Content endpoints: recipes (search with filters, by id, dailies, vouchers), ingredients and tags,
// discovery screen/lists/suggestions, surveys, translations, retailers, stores and the grocer mapping.
package com.zalravia.stubs.backend

import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.Base64
import java.util.Date
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class ContentRoutes(private val data: BackendData) {

    companion object {
        const val PAGE_SIZE = 20
        /** A 1x1 PNG served for every seeded image name. */
        val PNG: ByteArray = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==",
        )
        private val TAG_FILTER_KEYS = setOf("categories", "mainIngredients", "diets", "seasons", "regions", "occasions")
        private val QUERY_SKIP = setOf("lang", "store", "preferences", "page", "favorites", "v", "kptnkey")
    }

    fun register(r: Router) {
        r.add("GET", "images/{name}") { Reply(200, PNG, "image/png") }

        // ---- recipes ----
        r.add("GET", "recipes", ::searchRecipes)
        r.add("POST", "recipes/search", ::recipesByIds)
        r.add("GET", "recipes/tags") { Reply.ok(data.seed.tagGroups) }
        r.add("POST", "recipes/favoriteCount") { c ->
            val b = c.json().obj()
            val action = b.str("action")
            if (action != "up" && action != "down") return@add Reply.error(400, "invalid_action")
            val ids = b.ids("ids") ?: return@add Reply.error(400, "ids_missing")
            ids.mapNotNull { data.recipes[it] }.forEach {
                it.favoriteCount = (it.favoriteCount + if (action == "up") 1 else -1).coerceAtLeast(0)
            }
            Reply.ok(ids.mapNotNull { data.recipes[it] }.map { mapOf("id" to it.id, "favoriteCount" to it.favoriteCount) })
        }
        r.add("POST", "recipes/onboarding") { c ->
            // Match-game recipes for the chosen food-preference tags (all recipes if none).
            val tags = c.json().let { it.obj().ids("tags", "foodPreferences") ?: elementIds(it.arr()) }
            val picked = data.recipes.values.filter { r -> tags.isEmpty() || tags.any { it.bareTag() in r.activeTags } }
            Reply.ok(picked.map { r ->
                mapOf(
                    "id" to r.id, "rtype" to r.rtype, "title" to r.title, "cookingTime" to r.cookingTime,
                    "preparationTime" to r.preparationTime, "imageUrl" to data.img(c, r.coverImage), "gdocs" to r.gdocs,
                    "activeTags" to r.activeTags,
                )
            })
        }
        r.add("GET", "recipes/voucher") { c ->
            // WebserviceRecipeImpl sends the code as a header, the older WebserviceRecipes as a parameter.
            val code = (c.header("code") ?: c.query["code"])?.trim()?.uppercase()
            if (code.isNullOrEmpty()) return@add Reply.error(400, "code_missing")
            val ids = data.seed.vouchers[code] ?: return@add Reply.ok(mapOf("error" to "invalidate"))
            val user = data.userFor(c)
            Reply.ok(ids.mapNotNull { data.recipes[it] }.map { data.recipeJson(c, it, user) })
        }
        r.add("GET", "dailies", ::dailies)
        r.add("GET", "retailers/onlineOrderingState") { Reply.ok(data.seed.onlineOrderingRetailers) }

        // ---- ingredients and tags ----
        r.add("GET", "ingredients") { c ->
            val ids = c.query["ids"]?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }
            val list = if (ids == null) data.ingredients.values.toList() else ids.mapNotNull { data.ingredients[it] }
            Reply.ok(list.map { data.ingredientJson(c, it) })
        }
        r.add("GET", "ingredients/popular") { c ->
            Reply.ok(data.ingredients.values.filter { it.popular }.map { data.ingredientJson(c, it) })
        }
        r.add("GET", "ingredientTags", ::ingredientTags)
        r.add("GET", "suggestions/ingredients") { c ->
            val term = c.query["term"]?.trim() ?: ""
            if (term.length < 2) return@add Reply.error(400, "term_too_short")
            Reply.ok(mapOf("ingredients" to matchIngredients(term).map {
                mapOf("id" to it.id, "title" to it.title, "image" to data.image(c, it.image, "ingredient"),
                    "numberOfRecipes" to data.ingredientCount(it.id))
            }))
        }
        r.add("GET", "fridgeFindsSearchSetting") { c ->
            val region = c.query["region"] ?: c.query["store"] ?: ""
            val setting = data.seed.fridgeFinds.firstOrNull { it.region.equals(region, true) } ?: data.seed.fridgeFinds.firstOrNull()
                ?: return@add Reply.error(404, "not_found")
            Reply.ok(mapOf("region" to setting.region, "ingredientSuggestionLists" to setting.lists.map { l ->
                mapOf("title" to l.title, "ingredientSuggestions" to l.ingredientIds.mapNotNull { data.ingredients[it] }.map {
                    mapOf("id" to it.id, "title" to it.title, "image" to data.image(c, it.image, "ingredient"))
                })
            }))
        }

        // ---- discovery ----
        r.add("GET", "discovery/screen") { c ->
            val favorites = favoritesParam(c)
            Reply.ok(mapOf("lists" to data.seed.discoveryLists.map { listJson(c, it, favorites) }))
        }
        r.add("GET", "discovery/list/{type}") { c ->
            val type = c.param("type")
            val list = data.seed.discoveryLists.firstOrNull { it.listType == type || it.id == type }
                ?: SeedList(id = type, listType = type, title = type).takeIf { type in setOf("latest", "top", "free", "recommended") }
                ?: return@add Reply.error(404, "list_not_found")
            Reply.ok(listJson(c, list, favoritesParam(c)))
        }
        r.add("GET", "discovery/list/{type}/{id}") { c ->
            val list = data.seed.discoveryLists.firstOrNull { it.id == c.param("id") } ?: return@add Reply.error(404, "list_not_found")
            Reply.ok(listJson(c, list, favoritesParam(c)))
        }
        r.add("GET", "suggestions") { c ->
            val term = c.query["term"]?.trim() ?: ""
            if (term.isEmpty()) return@add Reply.error(400, "term_missing")
            val t = term.lowercase()
            val tags = data.seed.tagGroups.flatMap { it.obj().get("tags").arr().map { e -> e.obj() } }
                .filter { (it.str("title") ?: "").lowercase().contains(t) }
            Reply.ok(mapOf(
                "ingredients" to matchIngredients(term).map {
                    mapOf("id" to it.id, "title" to it.title, "image" to data.image(c, it.image, "ingredient"),
                        "numberOfRecipes" to data.ingredientCount(it.id))
                },
                "recipes" to data.recipes.values.filter { it.title.lowercase().contains(t) }.map {
                    mapOf("id" to it.id, "title" to it.title, "image" to data.image(c, it.favImage, "favorite"))
                },
                "tags" to tags.map { tag ->
                    val id = tag.str("id") ?: ""
                    mapOf("id" to id, "title" to tag.str("title"), "numberOfRecipes" to data.recipes.values.count { id in it.activeTags })
                },
                "themes" to data.seed.discoveryLists.filter { it.listType == "curated" && (it.title + " " + it.displayTitle).lowercase().contains(t) }.map {
                    mapOf("id" to it.id, "title" to it.title, "image" to data.image(c, it.previewImage), "numberOfRecipes" to it.recipeIds.size)
                },
            ))
        }

        // ---- surveys, translations ----
        r.add("POST", "surveys/{id}") { c ->
            data.withUser(c) { u ->
                val survey = data.seed.surveys.firstOrNull { it.id == c.param("id") } ?: return@withUser Reply.error(404, "survey_not_found")
                val answerId = c.json().obj().str("answer") ?: return@withUser Reply.error(400, "answer_missing")
                val answer = survey.answers.firstOrNull { it.id == answerId } ?: return@withUser Reply.error(404, "answer_not_found")
                if (survey.id in u.votedSurveys) return@withUser Reply.error(409, "already_voted")
                answer.count += 1
                u.votedSurveys[survey.id] = answer.id
                Reply.ok(surveyJson(survey, u))
            }
        }
        r.add("GET", "translations") { c ->
            val keys = c.query["key"]?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()
            val all = data.seed.translations
            Reply.ok(if (keys.isEmpty()) all else keys.filter { all.has(it) }.associateWith { all.get(it) })
        }

        // ---- stores host ----
        r.add("POST", "stores/searchForAllOwner") { c ->
            val loc = c.json().obj().get("location").obj()
            val lon = loc.str("long", "longitude")?.toDoubleOrNull()
            val lat = loc.str("lat", "latitude")?.toDoubleOrNull()
            if (lon == null || lat == null) return@add Reply.error(400, "location_missing")
            // The closest store of every owner, nearest first.
            val closest = data.seed.stores.groupBy { it.ownerId }.values
                .map { stores -> stores.minBy { distanceKm(lat, lon, it) } }
                .sortedBy { distanceKm(lat, lon, it) }
            Reply.ok(closest.map(::storeJson))
        }
        r.add("POST", "stores/search") { c ->
            val owner = c.json().obj().str("ownerId") ?: return@add Reply.error(400, "ownerId_missing")
            val stores = data.seed.stores.filter { it.ownerId == owner }
            if (stores.isEmpty()) Reply.error(404, "owner_not_found") else Reply.ok(stores.map(::storeJson))
        }

        // ---- grocer host: the product mapping answers with a Location header (status 200, so
        // OkHttp does not follow it and WebserviceRewe can read it) ----
        r.add("POST", "api/{lang}/mapping") { c ->
            val form = Router.parseQuery(c.body)
            val payload = form["data"]?.takeIf { it.isNotBlank() } ?: return@add Reply.error(400, "data_missing")
            val element = try { com.google.gson.JsonParser.parseString(payload) } catch (e: Exception) { null }
                ?: return@add Reply.error(400, "invalid_json")
            val names = mutableListOf<String>()
            collectNames(element, names)
            if (names.isEmpty()) return@add Reply.error(422, "no_products")
            val q = URLEncoder.encode(names.joinToString(","), StandardCharsets.UTF_8)
            val location = "https://shop.grocer.example/${c.param("lang")}/cart?items=$q"
            Reply(200, Json.gson.toJson(mapOf("mapped" to names.size)).toByteArray(), "application/json", mapOf("Location" to location))
        }
    }

    // ---- recipe search: GET recipes?{type}={value}&<filter>=a,b&page=N ----

    private fun searchRecipes(c: Call): Reply {
        val page = c.query["page"]?.toIntOrNull() ?: 1
        if (page < 1) return Reply.error(400, "invalid_page")
        var result = data.recipes.values.toList()
        var sortBy = "relevance"
        var ingredientOrder: Map<String, Int>? = null
        for ((key, value) in c.query) {
            if (key in QUERY_SKIP) continue
            val values = value.split(',').map { it.trim().bareTag().substringBeforeLast(":") }.filter { it.isNotEmpty() }
            when (key) {
                "ingredient", "ingredients" -> {
                    // Fridge finds: each ingredient chosen narrows the recipes to those holding all of them.
                    val counts = result.associate { r -> r.id to r.ingredients.count { it.ingredientId in values } }
                    result = result.filter { r -> values.all { v -> r.ingredients.any { it.ingredientId == v } } }
                    ingredientOrder = counts
                }
                "tag", "tags" -> result = result.filter { r -> values.all { it in r.activeTags } }
                "theme" -> {
                    val ids = values.flatMap { id -> data.seed.discoveryLists.firstOrNull { it.id == id }?.recipeIds ?: emptyList() }
                    result = result.filter { it.id in ids }
                }
                "author" -> result = result.filter { it.authorId in values }
                "term", "title", "query", "search", "q", "text" -> result = result.filter { r -> matchesText(r, value) }
                "sortBy" -> sortBy = values.firstOrNull() ?: sortBy
                "intolerances" -> result = result.filter { r -> values.none { it in r.allergens || it in r.activeTags } }
                "cookingTime" -> values.mapNotNull { it.toIntOrNull() }.maxOrNull()?.let { max -> result = result.filter { it.totalTime <= max } }
                "calories" -> values.mapNotNull { it.toIntOrNull() }.maxOrNull()?.let { max -> result = result.filter { it.kcal <= max } }
                in TAG_FILTER_KEYS -> result = result.filter { r -> values.any { it in r.activeTags } }
                else -> {} // parameters this server does not know are ignored
            }
        }
        result = applyPreferences(c, result)
        result = when (sortBy) {
            "latest" -> result.sortedByDescending { it.publishDate }
            "likes" -> result.sortedByDescending { it.favoriteCount }
            "price" -> result.sortedBy { it.price }
            else -> ingredientOrder?.let { order -> result.sortedByDescending { order[it.id] ?: 0 } } ?: result
        }
        val from = (page - 1) * PAGE_SIZE
        val slice = result.drop(from).take(PAGE_SIZE)
        val self = "/recipes?page=$page"
        return Reply.ok(mapOf(
            "total" to result.size, "limit" to PAGE_SIZE,
            "recipes" to slice.map { r ->
                mapOf(
                    "id" to r.id, "title" to r.title, "rtype" to r.rtype, "gdocs" to r.gdocs,
                    "favImage" to data.img(c, r.favImage), "coverImage" to data.img(c, r.coverImage),
                    "lastStepImage" to data.img(c, r.lastStepImage),
                    "preparationTime" to r.preparationTime, "cookingTime" to r.cookingTime,
                )
            },
            "_links" to mapOf("self" to self, "next" to if (from + PAGE_SIZE < result.size) "/recipes?page=${page + 1}" else null),
        ))
    }

    /** The discovery client sends the user's food preferences: diets are required, the rest excluded. */
    private fun applyPreferences(c: Call, list: List<SeedRecipe>): List<SeedRecipe> =
        c.query["preferences"]?.let { list.matchingPreferences(it.split(',')) } ?: list

    private fun matchesText(r: SeedRecipe, text: String): Boolean {
        val words = text.lowercase().split(Regex("[^\\p{L}\\p{N}]+")).filter { it.length >= 2 }
        if (words.isEmpty()) return true
        val hay = (listOf(r.title) + r.ingredients.mapNotNull { data.ingredients[it.ingredientId]?.title } + r.activeTags)
            .joinToString(" ").lowercase()
        return words.all { hay.contains(it) }
    }

    /** POST recipes/search: body is a JSON array of recipe ids/uids (strings or {id|uid|identifier}) or ingredient ids. */
    private fun recipesByIds(c: Call): Reply {
        val element = c.json() ?: return Reply.error(400, "body_missing")
        val keys = elementIds(if (element.isJsonArray) element.asJsonArray else element.obj().get("ids").arr(), listOf("identifier", "id", "uid", "ingredient"))
        if (keys.isEmpty()) return Reply.error(400, "ids_missing")
        val user = data.userFor(c)
        val found = if (keys.all { it in data.ingredients }) {
            data.recipes.values.filter { r -> r.ingredients.any { it.ingredientId in keys } }
        } else {
            keys.mapNotNull { k -> data.recipes[k] ?: data.recipes.values.firstOrNull { it.uid == k } }.distinct()
        }
        return Reply.ok(found.map { data.recipeJson(c, it, user) })
    }

    /** GET dailies: the seven newest published recipes (vegetarian only for recipeFilter=veggie). */
    private fun dailies(c: Call): Reply {
        val user = data.userFor(c)
        val filter = c.query["recipeFilter"] ?: user?.recipeFilter ?: "none"
        val today = Json.iso(Date()).substring(0, 10)
        var list = data.recipes.values.filter { it.publishDate <= today }
        if (filter == "veggie") list = list.filter { "diet_vegetarian" in it.activeTags || "diet_vegan" in it.activeTags }
        else if (filter == "vegan") list = list.filter { "diet_vegan" in it.activeTags }
        val current = list.sortedByDescending { it.publishDate }.take(7)
        return Reply.ok(mapOf(
            "recipes" to current.map { data.recipeJson(c, it, user) + ("isCurrent" to true) },
            "intros" to emptyList<Any>(),
            "campaigns" to emptyList<Any>(),
            "surveys" to data.seed.surveys.map { surveyJson(it, user) },
        ))
    }

    private fun surveyJson(s: SeedSurvey, user: User?): Map<String, Any?> {
        // An empty publishDate in the seed means "published when the server started".
        val published = if (s.publishDate.isEmpty()) data.startDay else Json.day(s.publishDate)
        val current = Date().time < published.time + s.publishDuration * 86_400_000L
        val chosen = user?.votedSurveys?.get(s.id)
        return mapOf(
            "id" to s.id, "title" to s.title, "description" to s.description,
            "answers" to s.answers.map { mapOf("id" to it.id, "title" to it.title, "count" to it.count, "ordering" to it.ordering, "choosen" to (it.id == chosen)) },
            "publishDate" to published, "publishDuration" to s.publishDuration, "isCurrent" to current, "voted" to (chosen != null),
        )
    }

    // ---- ingredients ----

    private fun matchIngredients(term: String): List<SeedIngredient> {
        val t = term.trim().lowercase()
        return data.ingredients.values.filter { i ->
            i.title.lowercase().contains(t) || i.plural.lowercase().contains(t) || i.synonyms.any { it.lowercase().contains(t) }
        }
    }

    /**
     * GET ingredientTags?term= (search) or ?page= (paged list); page size 20, links.next when more. A tag's id is its own
     * ("t_" and the ingredient's): the shopping list takes an item whose id is a tag's for a tag, without a category.
     */
    private fun ingredientTags(c: Call): Reply {
        val page = c.query["page"]?.toIntOrNull() ?: 1
        if (page < 1) return Reply.error(400, "invalid_page")
        val term = c.query["term"]
        val all = if (term.isNullOrBlank()) data.ingredients.values.toList() else matchIngredients(term)
        val from = (page - 1) * PAGE_SIZE
        return Reply.ok(mapOf(
            "links" to mapOf("self" to "/ingredientTags?page=$page", "next" to if (from + PAGE_SIZE < all.size) "/ingredientTags?page=${page + 1}" else null),
            "limit" to PAGE_SIZE, "total" to all.size,
            "ingredientTags" to all.drop(from).take(PAGE_SIZE).map {
                mapOf("id" to "t_${it.id}", "title" to it.title, "imageUrl" to data.img(c, it.image),
                    "numberOfRecipes" to data.ingredientCount(it.id), "synonyms" to it.synonyms)
            },
        ))
    }

    // ---- discovery lists ----

    private fun favoritesParam(c: Call): List<String> {
        val fromQuery = c.query["favorites"]?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }
        return fromQuery ?: data.userFor(c)?.favorites?.values?.filter { !it.deleted }?.map { it.recipeId } ?: emptyList()
    }

    private fun listRecipes(list: SeedList, favorites: List<String>): List<SeedRecipe> = when (list.listType) {
        "latest" -> data.recipes.values.sortedByDescending { it.publishDate }
        "top" -> data.recipes.values.sortedByDescending { it.favoriteCount }
        "free" -> data.recipes.values.filter { !it.isPaidRecipe }
        "recommended" -> {
            // Recipes sharing the most tags with the favorites, favorites themselves left out.
            val favTags = favorites.mapNotNull { data.recipes[it] }.flatMap { it.activeTags }.toSet()
            data.recipes.values.filter { it.id !in favorites }
                .map { r -> r to r.activeTags.count { it in favTags } }
                .sortedByDescending { it.second }.map { it.first }
        }
        else -> list.recipeIds.mapNotNull { data.recipes[it] }
    }

    private fun listJson(c: Call, list: SeedList, favorites: List<String>): Map<String, Any?> = mapOf(
        "id" to list.id, "listType" to list.listType, "title" to list.title, "displayTitle" to list.displayTitle,
        "previewImage" to list.previewImage.takeIf { it.isNotEmpty() }?.let { data.image(c, it, "preview") },
        "recipes" to applyPreferences(c, listRecipes(list, favorites)).map { data.simpleRecipeJson(c, it) },
    )

    // ---- stores and grocer ----

    private fun storeJson(s: SeedStore): Map<String, Any?> = mapOf(
        "uuid" to s.uuid, "ownerId" to s.ownerId, "title" to s.title, "street" to s.street, "zipCode" to s.zipCode,
        "city" to s.city, "state" to s.state, "country" to s.country, "latitude" to s.latitude, "longitude" to s.longitude,
        "phoneNumber" to s.phoneNumber, "status" to s.status, "openingTime" to s.openingTime,
    )

    private fun distanceKm(lat: Double, lon: Double, s: SeedStore): Double {
        val lat2 = s.latitude.toDoubleOrNull() ?: return Double.MAX_VALUE
        val lon2 = s.longitude.toDoubleOrNull() ?: return Double.MAX_VALUE
        val dLat = Math.toRadians(lat2 - lat)
        val dLon = Math.toRadians(lon2 - lon)
        val a = sin(dLat / 2) * sin(dLat / 2) + cos(Math.toRadians(lat)) * cos(Math.toRadians(lat2)) * sin(dLon / 2) * sin(dLon / 2)
        return 6371.0 * 2 * atan2(sqrt(a), sqrt(1 - a))
    }

    /** Product names from the JSON-LD item list the app sends ("name" values, at any depth). */
    private fun collectNames(e: com.google.gson.JsonElement, out: MutableList<String>) {
        when {
            e.isJsonObject -> e.asJsonObject.entrySet().forEach { (k, v) ->
                if (k == "name" && v.isJsonPrimitive) out += v.asString else collectNames(v, out)
            }
            e.isJsonArray -> e.asJsonArray.forEach { collectNames(it, out) }
        }
    }
}
