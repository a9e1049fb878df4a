// Stand-in for the app's backend, written for this project (not the real service).
// Meal planner (plans, recommendations, templates, presets, questionnaire, planner subscription flag),
// shopping lists with invitations, and the AI chats, all stored per user in memory.
package com.zalravia.stubs.backend

import java.util.Date

class PlannerRoutes(private val data: BackendData) {

    private val dateRegex = Regex("\\d{4}-\\d{2}-\\d{2}")

    private companion object {
        /** Words that say nothing about what to cook; left out when matching chat messages to recipes. */
        val STOP_WORDS = setOf(
            "what", "can", "cook", "cooking", "with", "the", "and", "for", "give", "how", "does", "make", "some", "have",
            "that", "this", "from", "into", "your", "please", "want", "like", "recipe", "recipes", "something", "any",
            "are", "you", "today", "tonight", "idea", "ideas", "should", "there", "which", "would", "could",
        )
    }

    fun register(r: Router) {
        // ---- meal plans: new (accounts/me/mealplans) and old (accounts/me/mealplanner) ----
        r.add("GET", "accounts/me/mealplans") { c -> data.withUser(c) { u -> getPlans(c, u) } }
        r.add("POST", "accounts/me/mealplans") { c -> data.withUser(c) { u -> postPlans(c, u) } }
        r.add("GET", "accounts/me/mealplanner") { c ->
            data.withUser(c) { u ->
                val range = range(c) ?: return@withUser Reply.error(400, "invalid_range")
                Reply.ok(daysIn(u, range).map { d ->
                    mapOf("date" to d.date, "presetId" to d.presetId, "creationType" to d.creationType, "title" to d.title,
                        "recipes" to d.recipes.mapNotNull { data.recipes[it] }.map { data.recipeJson(c, it, u) + data.simpleRecipeJson(c, it) })
                })
            }
        }
        r.add("POST", "accounts/me/mealplanner") { c -> data.withUser(c) { u -> postPlans(c, u) } }

        r.add("GET", "recipes/recommendations", ::recommendations)
        r.add("POST", "mealplantemplates") { c ->
            val days = c.json().obj().get("days").arr().map { d -> elementIds(d.obj().get("recipeIds").arr()) }
            if (days.isEmpty()) return@add Reply.error(400, "days_missing")
            if (days.flatten().any { it !in data.recipes }) return@add Reply.error(404, "recipe_not_found")
            val id = data.newId("tpl")
            data.templates[id] = days
            Reply.ok(mapOf("id" to id))
        }
        r.add("GET", "mealplantemplates/{id}") { c ->
            val days = data.templates[c.param("id")] ?: return@add Reply.error(404, "template_not_found")
            Reply.ok(mapOf("id" to c.param("id"), "days" to days.map { ids ->
                mapOf("date" to "", "recipes" to ids.mapNotNull { data.recipes[it] }.map { data.simpleRecipeJson(c, it) })
            }))
        }

        // ---- presets (themes); the full variants need the planner subscription flag ----
        r.add("GET", "mealplans/presets") { c -> subscribed(c) { u -> Reply.ok(data.seed.presets.map { presetJson(c, it, false) }) } }
        r.add("GET", "mealplans/presets/preview") { c -> Reply.ok(data.seed.presets.map { presetJson(c, it, !it.free) }) }
        r.add("GET", "mealplans/presets/build") { c -> subscribed(c) { u -> buildPreset(c, u, preview = false) } }
        r.add("GET", "mealplans/presets/build/preview") { c -> buildPreset(c, data.userFor(c), preview = true) }
        r.add("GET", "accounts/me/subscriptions/mealplanner") { c -> data.withUser(c) { u -> Reply.ok(mapOf("isSubscribed" to u.mealplannerSubscribed)) } }
        for (method in listOf("POST", "PATCH")) {
            r.add(method, "subscriptions/mealplanner") { c ->
                data.withUser(c) { u -> u.mealplannerSubscribed = true; Reply.ok(mapOf("isSubscribed" to true)) }
            }
        }

        // ---- onboarding questionnaire ----
        r.add("GET", "questionnaireConfig") { c ->
            Reply.ok(mapOf("views" to data.seed.questionnaire.map { v ->
                mapOf("id" to v.id, "title" to v.title, "questionnaireOptions" to v.options.map { o ->
                    mapOf("title" to o.title, "tag" to o.tag, "description" to o.description, "shortDescription" to o.shortDescription,
                        "acknowledgment" to o.acknowledgment, "image" to data.image(c, o.image), "excludes" to o.excludes)
                })
            }))
        }
        r.add("POST", "questionnaireConfig/recipes/count") { c ->
            val tags = c.json().let { e -> if (e != null && e.isJsonArray) elementIds(e.asJsonArray) else e.obj().ids("tags", "filters") }
                ?: return@add Reply.error(400, "tags_missing")
            Reply.ok(mapOf("count" to data.recipes.values.matchingPreferences(tags).size))
        }

        // ---- shopping lists (the items live in Firebase; this is the membership side) ----
        r.add("GET", "accounts/me/lists") { c ->
            data.withUser(c) { u ->
                Reply.ok(mapOf(
                    "owner" to data.lists.values.filter { it.ownerId == u.id }.map { it.id },
                    "user" to data.lists.values.filter { u.id in it.users }.map { it.id },
                ))
            }
        }
        r.add("POST", "lists") { c ->
            data.withUser(c) { u ->
                val b = c.json().obj()
                val title = b.str("title")?.trim()?.takeIf { it.isNotEmpty() } ?: return@withUser Reply.error(400, "title_missing")
                val list = ShoppingList(data.newId("list"), u.id, title, b.str("background") ?: "", b.str("icon") ?: "")
                data.lists[list.id] = list
                Reply.ok(listJson(list))
            }
        }
        r.add("DELETE", "lists/{id}") { c ->
            data.withUser(c) { u ->
                val list = data.lists[c.param("id")] ?: return@withUser Reply.error(404, "list_not_found")
                if (list.ownerId != u.id) return@withUser Reply.error(403, "not_owner")
                data.lists.remove(list.id)
                data.inviteTokens.values.removeIf { it == list.id }
                Reply.ok(mapOf("id" to list.id))
            }
        }
        r.add("POST", "lists/consume/{token}") { c ->
            data.withUser(c) { u ->
                val listId = data.inviteTokens[c.param("token")] ?: return@withUser Reply.error(404, "invitation_not_found")
                val list = data.lists[listId] ?: return@withUser Reply.error(404, "list_not_found")
                if (list.ownerId != u.id) list.users += u.id
                Reply.ok(listJson(list))
            }
        }
        r.add("POST", "lists/{id}/invite") { c ->
            data.withUser(c) { u ->
                val list = data.lists[c.param("id")] ?: return@withUser Reply.error(404, "list_not_found")
                if (list.ownerId != u.id && u.id !in list.users) return@withUser Reply.error(403, "not_a_member")
                val token = "inv_" + data.randomHex(8)
                data.inviteTokens[token] = list.id
                Reply.ok(mapOf("token" to token, "id" to list.id))
            }
        }
        r.add("DELETE", "lists/{id}/users/{uid}") { c ->
            data.withUser(c) { u ->
                val list = data.lists[c.param("id")] ?: return@withUser Reply.error(404, "list_not_found")
                val target = c.param("uid")
                if (list.ownerId != u.id && target != u.id) return@withUser Reply.error(403, "not_owner")
                if (!list.users.remove(target)) return@withUser Reply.error(404, "user_not_in_list")
                Reply.ok(listJson(list))
            }
        }

        // ---- AI chats ----
        r.add("GET", "chats") { c ->
            data.withUser(c) { u ->
                val context = c.query["context"]
                val recipeId = c.query["recipeId"]
                val chats = data.chats.values.filter { ch ->
                    ch.accountId == u.id && (context == null || ch.screenName == context) && (recipeId == null || ch.recipeId == recipeId)
                }.reversed()
                Reply.ok(mapOf(
                    "_links" to mapOf("self" to "/chats"), "limit" to 20, "total" to chats.size,
                    "results" to chats.take(20).map(::chatJson),
                    "suggestedQuestions" to data.seed.suggestedQuestions,
                ))
            }
        }
        r.add("POST", "chats") { c ->
            data.withUser(c) { u ->
                val b = c.json().obj()
                val message = b.str("message")?.trim()?.takeIf { it.isNotEmpty() } ?: return@withUser Reply.error(400, "message_missing")
                val ctx = b.get("context").obj()
                val recipeId = ctx.str("recipeId")
                if (recipeId != null && recipeId !in data.recipes) return@withUser Reply.error(404, "recipe_not_found")
                val chat = Chat(data.newId("chat"), u.id, ctx.str("screenName") ?: "", recipeId)
                data.chats[chat.id] = chat
                converse(chat, message)
                Reply.ok(chatJson(chat))
            }
        }
        r.add("POST", "chats/{id}") { c ->
            data.withUser(c) { u ->
                val chat = data.chats[c.param("id")]?.takeIf { it.accountId == u.id } ?: return@withUser Reply.error(404, "chat_not_found")
                val message = c.json().obj().str("message")?.trim()?.takeIf { it.isNotEmpty() } ?: return@withUser Reply.error(400, "message_missing")
                converse(chat, message)
                Reply.ok(chatJson(chat))
            }
        }
    }

    // ---- meal plans ----

    private fun range(c: Call): Pair<String, String>? {
        val from = c.query["from"] ?: return null
        val until = c.query["until"] ?: return null
        if (!dateRegex.matches(from) || !dateRegex.matches(until) || from > until) return null
        return from to until
    }

    private fun daysIn(u: User, range: Pair<String, String>) = u.plan.subMap(range.first, true, range.second, true).values

    private fun getPlans(c: Call, u: User): Reply {
        val range = range(c) ?: return Reply.error(400, "invalid_range")
        val days = daysIn(u, range)
        val (curated, other) = days.partition { it.creationType == "curated" }
        return Reply.ok(mapOf(
            "curatedEntries" to curated.map { d ->
                val preset = data.seed.presets.firstOrNull { it.id == d.presetId }
                mapOf("dateString" to d.date, "recipes" to simple(c, d.recipes), "creationType" to d.creationType,
                    "title" to (d.title ?: preset?.displayTitle ?: ""), "author" to null,
                    "kitchenTips" to emptyList<String>(), "saveTimeTips" to emptyList<String>(), "wellBalancedTips" to emptyList<String>(),
                    "creationDate" to Json.iso(d.creationDate), "updateDate" to Json.iso(d.creationDate))
            },
            "otherEntries" to other.map { d ->
                mapOf("date" to d.date, "presetId" to d.presetId, "recipes" to simple(c, d.recipes), "creationType" to d.creationType, "title" to d.title)
            },
        ))
    }

    private fun simple(c: Call, ids: List<String>) = ids.mapNotNull { data.recipes[it] }.map { data.simpleRecipeJson(c, it) }

    /** Body: [{date, recipes:[ids], presetId?, creationType?, diet?}]; a day with no recipes is cleared. */
    private fun postPlans(c: Call, u: User): Reply {
        val days = c.json().let { e -> if (e != null && e.isJsonArray) e.asJsonArray else e.obj().get("days").arr() }
        if (days.size() == 0) return Reply.error(400, "days_missing")
        val parsed = days.map { e ->
            val o = e.obj()
            val date = o.str("date") ?: ""
            if (!dateRegex.matches(date)) return Reply.error(400, "invalid_date")
            val ids = elementIds(o.get("recipes").arr())
            if (ids.any { it !in data.recipes }) return Reply.error(404, "recipe_not_found")
            PlanDay(date, ids, o.str("presetId"), o.str("creationType"), o.str("title"), o.str("diet"))
        }
        parsed.forEach { d -> if (d.recipes.isEmpty()) u.plan.remove(d.date) else u.plan[d.date] = d }
        return Reply.ok(parsed.map { d -> mapOf("date" to d.date, "recipes" to d.recipes, "presetId" to d.presetId, "creationType" to d.creationType) })
    }

    /** count recipes for the planner: diet-filtered, optionally from favorites, least planned first. */
    private fun recommendations(c: Call): Reply {
        val count = c.query["count"]?.toIntOrNull()?.takeIf { it in 1..50 } ?: return Reply.error(400, "invalid_count")
        val user = data.userFor(c)
        val fromFavorites = c.query["fromFavorites"] == "true"
        if (fromFavorites && user == null) return Reply.error(401, "invalid_token")
        var pool = data.recipes.values.toList()
        if (fromFavorites) {
            val favs = user!!.favorites.values.filter { !it.deleted }.map { it.recipeId }.toSet()
            pool = pool.filter { it.id in favs }
        }
        c.query["diet"]?.bareTag()?.takeIf { it.isNotBlank() && it != "none" && it != "omnivore" }?.let { diet ->
            val tag = when (diet) { "veggie", "vegetarian" -> "diet_vegetarian"; "vegan" -> "diet_vegan"; else -> diet }
            pool = pool.filter { tag in it.activeTags }
        }
        val planned = user?.plan?.values?.flatMap { it.recipes }?.groupingBy { it }?.eachCount() ?: emptyMap()
        val picked = pool.sortedWith(compareBy<SeedRecipe> { planned[it.id] ?: 0 }.thenByDescending { it.favoriteCount }).take(count)
        return Reply.ok(mapOf(
            "curated" to false, "title" to "", "author" to null,
            "kitchenTips" to emptyList<String>(), "saveTimeTips" to emptyList<String>(), "wellBalancedTips" to emptyList<String>(),
            "recipes" to picked.map { data.recipeJson(c, it, user) },
        ))
    }

    // ---- presets ----

    private inline fun subscribed(c: Call, block: (User) -> Reply): Reply = data.withUser(c) { u ->
        if (!u.mealplannerSubscribed) Reply.error(403, "not_subscribed") else block(u)
    }

    private fun presetRecipes(p: SeedPreset) = data.recipes.values.filter { p.tag.isEmpty() || p.tag in it.activeTags }

    private fun presetJson(c: Call, p: SeedPreset, locked: Boolean) = mapOf(
        "id" to p.id, "title" to p.title, "displayTitle" to p.displayTitle, "description" to p.description,
        "coverImageUrl" to data.img(c, p.coverImage), "tag" to p.tag, "isLocked" to locked, "recipeCount" to presetRecipes(p).size,
    )

    /** ?count&id&fromFavorites: the preset's recipes (the preview build only from free presets and free recipes). */
    private fun buildPreset(c: Call, user: User?, preview: Boolean): Reply {
        val count = c.query["count"]?.toIntOrNull()?.takeIf { it in 1..50 } ?: return Reply.error(400, "invalid_count")
        val id = c.query["id"]
        val preset = if (id.isNullOrEmpty()) null else data.seed.presets.firstOrNull { it.id == id } ?: return Reply.error(404, "preset_not_found")
        if (preview && preset != null && !preset.free) return Reply.error(403, "not_subscribed")
        var pool = preset?.let(::presetRecipes) ?: data.recipes.values.toList()
        if (preview) pool = pool.filter { !it.isPaidRecipe }
        if (c.query["fromFavorites"] == "true") {
            val favs = user?.favorites?.values?.filter { !it.deleted }?.map { it.recipeId }?.toSet() ?: emptySet()
            pool = pool.filter { it.id in favs }
        }
        return Reply.ok(pool.sortedByDescending { it.favoriteCount }.take(count).map { data.recipeJson(c, it, user) + data.simpleRecipeJson(c, it) })
    }

    // ---- lists ----

    private fun listJson(l: ShoppingList) = mapOf(
        "id" to l.id, "title" to l.title, "background" to l.background, "icon" to l.icon, "owner" to l.ownerId, "users" to l.users.toList(),
    )

    // ---- chats ----

    private fun chatJson(ch: Chat) = mapOf(
        "id" to ch.id, "accountId" to ch.accountId, "recipeId" to (ch.recipeId ?: ""), "meaningfulRequests" to ch.meaningfulRequests,
        "messages" to ch.messages.map { m ->
            val parts = mutableListOf<Map<String, Any?>>()
            if (m.text != null) parts += mapOf("text" to m.text, "recipeIds" to null)
            if (m.recipeIds != null) parts += mapOf("text" to null, "recipeIds" to m.recipeIds)
            mapOf("role" to m.role, "parts" to parts, "context" to mapOf("recipeId" to m.recipeId, "screenName" to m.screenName), "createdAt" to m.createdAt)
        },
    )

    /**
     * Stores the user's message and answers as "model": recipes whose title, tags or ingredients
     * match words of the message; in a recipe's context, facts about that recipe. Only answered
     * questions count as meaningful requests.
     */
    private fun converse(chat: Chat, message: String) {
        chat.messages += ChatMessageData("user", message, null, chat.screenName, chat.recipeId)
        val words = message.lowercase().split(Regex("[^\\p{L}\\p{N}]+")).filter { it.length >= 3 && it !in STOP_WORDS }
        val contextRecipe = chat.recipeId?.let { data.recipes[it] }
        val now = Date()
        if (contextRecipe != null && words.any { it in setOf("long", "time", "minutes", "ingredients", "need", "calories", "kcal") }) {
            val ingredients = contextRecipe.ingredients.mapNotNull { data.ingredients[it.ingredientId]?.title }
            val text = "${contextRecipe.title} takes ${contextRecipe.preparationTime} min to prepare and ${contextRecipe.cookingTime} min to cook, " +
                "has ${contextRecipe.kcal} kcal per portion and needs: ${ingredients.joinToString(", ")}."
            chat.messages += ChatMessageData("model", text, null, chat.screenName, chat.recipeId, now)
            chat.meaningfulRequests += 1
            return
        }
        val scored = data.recipes.values.map { r ->
            val hay = (listOf(r.title) + r.activeTags + r.ingredients.mapNotNull { data.ingredients[it.ingredientId]?.let { i -> i.title + " " + i.synonyms.joinToString(" ") } })
                .joinToString(" ").lowercase()
            r to words.count { hay.contains(it) }
        }.filter { it.second > 0 }.sortedByDescending { it.second }.map { it.first }.take(3)
        if (scored.isEmpty()) {
            chat.messages += ChatMessageData("model", "I can help with recipes, ingredients and cooking times. What would you like to cook?", null, chat.screenName, chat.recipeId, now)
        } else {
            chat.messages += ChatMessageData("model", "Here are recipes that fit: " + scored.joinToString(", ") { it.title } + ".", scored.map { it.id }, chat.screenName, chat.recipeId, now)
            chat.meaningfulRequests += 1
        }
    }
}
