// Stand-in for the app's backend, written for this project (not the real service).
// Auth and account endpoints: register/login/social login issue tokens; accounts/me and its
// sub-resources (favorites, collections, notes, events, ratings, settings) are stored per user.
package com.zalravia.stubs.backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.util.Date

// ---- small JSON body readers shared by the route files ----

fun JsonElement?.obj(): JsonObject = if (this != null && isJsonObject) asJsonObject else JsonObject()
fun JsonElement?.arr(): JsonArray = if (this != null && isJsonArray) asJsonArray else JsonArray()

/** First present key wins; the app's request classes and their callers disagree on some names. */
fun JsonObject.str(vararg keys: String): String? = keys.firstNotNullOfOrNull { k ->
    get(k)?.takeIf { it.isJsonPrimitive }?.asString
}

fun JsonObject.int(vararg keys: String): Int? = keys.firstNotNullOfOrNull { k ->
    get(k)?.takeIf { it.isJsonPrimitive }?.let { runCatching { it.asInt }.getOrNull() }
}

fun JsonObject.bool(vararg keys: String): Boolean? = keys.firstNotNullOfOrNull { k ->
    get(k)?.takeIf { it.isJsonPrimitive }?.let { p -> if (p.asJsonPrimitive.isBoolean) p.asBoolean else p.asString.toBooleanStrictOrNull() }
}

/** A list of strings, or of objects whose id sits under one of [idKeys]. */
fun JsonObject.ids(vararg keys: String, idKeys: List<String> = listOf("identifier", "id", "recipeId")): List<String>? =
    keys.firstNotNullOfOrNull { k -> get(k)?.takeIf { it.isJsonArray }?.asJsonArray }?.let { elementIds(it, idKeys) }

fun elementIds(a: JsonArray, idKeys: List<String> = listOf("identifier", "id", "recipeId")): List<String> = a.mapNotNull { e ->
    when {
        e.isJsonPrimitive -> e.asString
        e.isJsonObject -> idKeys.firstNotNullOfOrNull { k -> e.asJsonObject.get(k)?.takeIf { it.isJsonPrimitive }?.asString }
        else -> null
    }
}

/** Runs [block] for the user behind the "token" header, or answers 401. */
inline fun BackendData.withUser(call: Call, block: (User) -> Reply): Reply {
    val user = userFor(call) ?: return Reply.error(401, "invalid_token")
    return block(user)
}

class AccountRoutes(private val data: BackendData) {

    fun register(r: Router) {
        r.add("POST", "auth/register", ::registerEmail)
        r.add("POST", "auth/login", ::login)
        // Unlike a backend that verifies Google or Facebook sign-in, this one never checks the
        // provider token with the provider. Any non-blank token is accepted, and the same token
        // string always leads back to the same account through its identity.
        r.add("POST", "auth/google") { socialLogin(it, "google") }
        r.add("POST", "auth/facebook") { socialLogin(it, "facebook") }
        r.add("POST", "auth/reset", ::resetPassword)
        // No confirmation mail is sent here. The route only marks the user confirmation_sent and
        // reports mail_sent.
        r.add("POST", "auth/sendconfirm") { c -> data.withUser(c) { u -> u.status = "confirmation_sent"; Reply.ok(mapOf("result" to "mail_sent")) } }
        // The token handed back is a made-up string built from the user id and random hex, not a
        // signed Firebase custom token (a JWT), so Firebase Auth itself would not accept it.
        r.add("GET", "auth/bridge") { c -> data.withUser(c) { u -> Reply.ok(mapOf("token" to "firebase-custom-" + u.id + "-" + data.randomHex(8))) } }
        r.add("GET", "accounts/mailcheck/{email}") { c ->
            val email = c.param("email")
            if (!email.contains('@')) Reply.error(400, "invalid_email")
            else Reply.ok(mapOf("result" to if (data.findByEmail(email) == null) "available" else "unavailable"))
        }

        r.add("GET", "accounts/me", ::getMe)
        r.add("POST", "accounts/me", ::updateName)
        r.add("DELETE", "accounts/me") { c ->
            data.withUser(c) { u ->
                data.users.remove(u.id); data.revokeTokens(u.id)
                data.lists.values.removeIf { it.ownerId == u.id }
                data.lists.values.forEach { it.users.remove(u.id) }
                data.chats.values.removeIf { it.accountId == u.id }
                Reply.ok(mapOf("result" to "deleted"))
            }
        }
        r.add("POST", "accounts/me/email", ::addEmail)
        r.add("POST", "accounts/me/password", ::changePassword)
        r.add("POST", "accounts/me/avatar", ::uploadAvatar)
        r.add("GET", "avatars/{file}") { c ->
            val id = c.param("file").substringBefore('.')
            val bytes = data.users[id]?.avatarBytes ?: return@add Reply.error(404, "not_found")
            Reply(200, bytes, "image/jpeg")
        }
        r.add("GET", "accounts/me/invitation-link") { c ->
            data.withUser(c) { u ->
                val inv = data.seed.invitation
                Reply.ok(mapOf(
                    "currency" to (inv.str("currency") ?: "EUR"), "invitationCode" to u.inviteCode,
                    "invitationLink" to "https://mobile.recipes.example/invite/${u.inviteCode}",
                    "price" to (inv.int("price") ?: 0), "trialDuration" to (inv.str("trialDuration") ?: ""),
                ))
            }
        }

        r.add("GET", "accounts/me/events") { c -> data.withUser(c) { u -> Reply.ok(u.events.map(::eventJson)) } }
        r.add("POST", "accounts/me/events", ::addEvents)

        r.add("GET", "accounts/me/comments") { c -> data.withUser(c) { u -> Reply.ok(notesJson(u)) } }
        r.add("POST", "accounts/me/comments/{id}") { c ->
            data.withUser(c) { u ->
                val id = c.param("id")
                if (id !in data.recipes) return@withUser Reply.error(404, "recipe_not_found")
                val text = c.json().obj().str("text") ?: return@withUser Reply.error(400, "text_missing")
                if (text.isBlank()) u.notes.remove(id) else u.notes[id] = text
                Reply.ok(notesJson(u))
            }
        }
        // The app's getRecipeNotes sends DELETE here: the note is removed and the rest returned.
        r.add("DELETE", "accounts/me/comments/{id}") { c ->
            data.withUser(c) { u ->
                if (u.notes.remove(c.param("id")) == null) Reply.error(404, "note_not_found") else Reply.ok(notesJson(u))
            }
        }

        r.add("GET", "accounts/me/favorites") { c ->
            data.withUser(c) { u -> Reply.ok(mapOf("favspace" to u.favspace, "favorites" to u.favorites.values.map(data::favoriteJson))) }
        }
        r.add("POST", "accounts/me/favorites", ::addFavorites)
        r.add("PATCH", "accounts/me/favorites", ::patchFavorites)
        r.add("POST", "accounts/me/favorites/lists", ::createCollection)
        r.add("PATCH", "accounts/me/favorites/lists/{id}", ::updateCollection)
        r.add("DELETE", "accounts/me/favorites/lists/{id}") { c ->
            data.withUser(c) { u ->
                if (u.collections.remove(c.param("id")) == null) Reply.error(404, "collection_not_found") else Reply.ok(mapOf("result" to "deleted"))
            }
        }

        r.add("POST", "accounts/me/diet") { c ->
            data.withUser(c) { u ->
                val tags = c.json().obj().ids("foodPreferences", "tags") ?: return@withUser Reply.error(400, "foodPreferences_missing")
                u.foodPreferences = tags.filter { it.isNotBlank() && it != "none" }.distinct()
                u.recipeFilter = if (u.foodPreferences.any { it.bareTag() == "diet_vegetarian" || it.bareTag() == "diet_vegan" }) "veggie" else "none"
                Reply.ok(data.userJson(c, u, c.header("token")!!))
            }
        }
        r.add("POST", "accounts/me/portionCount") { c ->
            data.withUser(c) { u ->
                val n = c.json().obj().int("portionCount")
                if (n == null || n < 1 || n > 12) return@withUser Reply.error(400, "invalid_portionCount")
                u.portionCount = n
                Reply.ok(mapOf("portionCount" to n))
            }
        }
        r.add("POST", "accounts/me/goals") { c ->
            data.withUser(c) { u ->
                u.goals = c.json().obj().ids("goals") ?: return@withUser Reply.error(400, "goals_missing")
                Reply.ok(mapOf("goals" to u.goals))
            }
        }
        r.add("POST", "accounts/me/planningTime") { c ->
            data.withUser(c) { u ->
                val b = c.json().obj()
                val day = b.int("weekDay")
                if (day != null && day !in 0..7) return@withUser Reply.error(400, "invalid_weekDay")
                u.planningWeekDay = day
                u.planningTimeOfDay = b.str("timeOfDay")
                Reply.ok(mapOf("weekDay" to u.planningWeekDay, "timeOfDay" to u.planningTimeOfDay))
            }
        }
        // WebserviceAccountImpl.isSynced sends DELETE here.
        r.add("DELETE", "accounts/me/planningTime") { c ->
            data.withUser(c) { u -> u.planningWeekDay = null; u.planningTimeOfDay = null; Reply.ok(mapOf("result" to "deleted")) }
        }
        r.add("POST", "accounts/me/recipeRatings/onboarding") { c ->
            data.withUser(c) { u ->
                val items = c.json().arr()
                for (e in items) {
                    val o = e.obj()
                    val id = o.str("recipeId", "id") ?: continue
                    val liked = o.bool("isLiked", "liked") ?: continue
                    if (id in data.recipes) rate(u, id, liked)
                }
                Reply.ok(mapOf("rated" to u.ratings.size))
            }
        }
        r.add("POST", "accounts/me/recipeRatings/{id}") { c ->
            data.withUser(c) { u ->
                val id = c.param("id")
                val recipe = data.recipes[id] ?: return@withUser Reply.error(404, "recipe_not_found")
                val liked = c.json().obj().bool("isLiked", "liked") ?: return@withUser Reply.error(400, "isLiked_missing")
                rate(u, id, liked)
                Reply.ok(mapOf("likeCount" to recipe.likeCount, "dislikeCount" to recipe.dislikeCount))
            }
        }

        r.add("GET", "legalPolicyVersion") { Reply.ok(mapOf("legalPolicyVersion" to data.seed.legalPolicyVersion)) }
        r.add("PATCH", "accounts/me/legalPolicyVersion") { c ->
            data.withUser(c) { u -> u.acceptedLegalVersion = data.seed.legalPolicyVersion; Reply.ok(mapOf("legalPolicyVersion" to u.acceptedLegalVersion)) }
        }
        r.add("POST", "newsletter") { c ->
            val email = c.json().obj().str("email")
            if (email == null || !email.contains('@')) Reply.error(400, "invalid_email")
            else {
                // The address is only kept in this in-memory set, and no mailing service is told
                // of it.
                data.newsletterEmails += email.lowercase()
                data.findByEmail(email)?.newsletter = true
                Reply.ok(mapOf("result" to "subscribed"))
            }
        }
    }

    // ---- auth ----

    private fun favspaceFrom(b: JsonObject): Int =
        b.int("favspace", "favSpace", "maxFavs")?.takeIf { it > 0 || it == -1 } ?: data.seed.defaultFavspace

    private fun mergeFavorites(u: User, ids: List<String>?) {
        ids?.filter { it in data.recipes }?.forEach { id ->
            val f = u.favorites.getOrPut(id) { Favorite(id) }
            f.deleted = false
        }
    }

    private fun registerEmail(c: Call): Reply {
        val b = c.json().obj()
        val email = b.str("email", "mail")?.trim() ?: return Reply.error(400, "email_missing")
        val password = b.str("password") ?: return Reply.error(400, "password_missing")
        if (!email.contains('@')) return Reply.error(400, "invalid_email")
        if (password.length < 6) return Reply.error(400, "invalid_password")
        if (data.findByEmail(email) != null) return Reply.error(409, "mail_in_use")
        val id = data.newId("u")
        val u = User(id, email, data.hashPassword(id, password), b.str("firstName", "firstname") ?: "", b.str("lastName", "lastname") ?: "", "email")
        u.favspace = favspaceFrom(b)
        u.newsletter = b.bool("subscribeToNewsletter") ?: false
        b.int("portionCount")?.takeIf { it > 0 }?.let { u.portionCount = it }
        mergeFavorites(u, b.ids("favorites"))
        data.users[id] = u
        return Reply.ok(data.userJson(c, u, data.issueToken(u)))
    }

    /** 404 = no such user, 403 = wrong password (what WebserviceAccountImpl.signUpWithCredentials checks). */
    private fun login(c: Call): Reply {
        val b = c.json().obj()
        val email = b.str("email", "mail")?.trim() ?: return Reply.error(400, "email_missing")
        val password = b.str("password") ?: return Reply.error(400, "password_missing")
        val u = data.findByEmail(email) ?: return Reply.error(404, "user_not_found")
        if (u.passwordHash == null || u.passwordHash != data.hashPassword(u.id, password)) return Reply.error(403, "wrong_password")
        mergeFavorites(u, b.ids("favorites"))
        b.int("portionCount")?.takeIf { it > 0 }?.let { u.portionCount = it }
        return Reply.ok(data.userJson(c, u, data.issueToken(u)))
    }

    /** Google/Facebook: the provider token names the account; the first call creates it. */
    private fun socialLogin(c: Call, provider: String): Reply {
        val b = c.json().obj()
        val token = b.str("token")?.takeIf { it.isNotBlank() } ?: return Reply.error(401, "invalid_provider_token")
        val identity = "$provider:$token"
        val u = data.users.values.firstOrNull { it.identity == identity } ?: run {
            val id = data.newId("u")
            User(id, b.str("email") ?: "", null, "", "", identity).also {
                it.favspace = favspaceFrom(b)
                it.status = "confirmed"
                it.newsletter = b.bool("subscribeToNewsletter") ?: false
                data.users[id] = it
            }
        }
        mergeFavorites(u, b.ids("favorites"))
        b.int("portionCount")?.takeIf { it > 0 }?.let { u.portionCount = it }
        return Reply.ok(data.userJson(c, u, data.issueToken(u)))
    }

    /**
     * Nothing is mailed here. A known address gets mail_sent and an unknown one gets 404.
     */
    private fun resetPassword(c: Call): Reply {
        val email = c.json().obj().str("email", "mail") ?: return Reply.error(400, "email_missing")
        data.findByEmail(email) ?: return Reply.error(404, "user_not_found")
        return Reply.ok(mapOf("result" to "mail_sent"))
    }

    // ---- accounts/me ----

    /** No token: 401. A token that is unknown or revoked: 404, which the app reads as an invalid session. */
    private fun getMe(c: Call): Reply {
        val token = c.header("token")?.takeIf { it.isNotBlank() } ?: return Reply.error(401, "invalid_token")
        val u = data.userFor(c) ?: return Reply.error(404, "user_not_found")
        return Reply.ok(data.userJson(c, u, token))
    }

    private fun updateName(c: Call): Reply = data.withUser(c) { u ->
        val b = c.json().obj()
        val first = b.str("firstName", "firstname")
        val last = b.str("lastName", "lastname")
        if (first == null && last == null) return@withUser Reply.error(400, "name_missing")
        first?.let { u.firstName = it }
        last?.let { u.lastName = it }
        Reply.ok(data.userJson(c, u, c.header("token")!!))
    }

    /** Adds e-mail and password to an account (used after social sign-up). */
    private fun addEmail(c: Call): Reply = data.withUser(c) { u ->
        val b = c.json().obj()
        val email = b.str("email", "mail")?.trim()
        val password = b.str("password")
        if (email == null || !email.contains('@')) return@withUser Reply.error(400, "invalid_email")
        if (password == null || password.length < 6) return@withUser Reply.error(400, "invalid_password")
        val other = data.findByEmail(email)
        if (other != null && other.id != u.id) return@withUser Reply.error(409, "mail_in_use")
        u.email = email
        u.passwordHash = data.hashPassword(u.id, password)
        Reply.ok(mapOf("accessToken" to c.header("token"), "email" to email))
    }

    /** Success rotates the token: every older token of the user stops working. */
    private fun changePassword(c: Call): Reply = data.withUser(c) { u ->
        val b = c.json().obj()
        val current = b.str("current", "currentPassword", "oldPassword") ?: ""
        val new = b.str("new", "newPassword") ?: return@withUser Reply.error(400, "password_missing")
        if (u.passwordHash != data.hashPassword(u.id, current)) return@withUser Reply.error(403, "wrong_password")
        if (new.length < 6) return@withUser Reply.error(400, "invalid_password")
        u.passwordHash = data.hashPassword(u.id, new)
        data.revokeTokens(u.id)
        Reply.ok(mapOf("accessToken" to data.issueToken(u)))
    }

    private fun uploadAvatar(c: Call): Reply = data.withUser(c) { u ->
        val contentType = c.header("content-type") ?: ""
        val boundary = contentType.substringAfter("boundary=", "").trim('"').takeIf { it.isNotEmpty() }
            ?: return@withUser Reply.error(400, "multipart_expected")
        val bytes = firstPart(c.bodyBytes, boundary) ?: return@withUser Reply.error(400, "file_missing")
        u.avatarBytes = bytes
        u.avatarUrl = "${c.imageBase}/avatars/${u.id}.jpg?v=${data.randomHex(3)}"
        Reply.ok(mapOf("avatarUrl" to u.avatarUrl))
    }

    /** The content of the first multipart part, between its blank line and the next boundary. */
    private fun firstPart(body: ByteArray, boundary: String): ByteArray? {
        val text = String(body, Charsets.ISO_8859_1) // byte-preserving
        val start = text.indexOf("--$boundary").takeIf { it >= 0 } ?: return null
        val headerEnd = text.indexOf("\r\n\r\n", start).takeIf { it >= 0 } ?: return null
        val end = text.indexOf("\r\n--$boundary", headerEnd).takeIf { it >= 0 } ?: return null
        return body.copyOfRange(headerEnd + 4, end).takeIf { it.isNotEmpty() }
    }

    // ---- events, notes, ratings ----

    private fun eventJson(e: Event) = mapOf(
        "id" to e.id, "event" to "recipe-cooked", "creationDate" to e.creationDate,
        "data" to mapOf("recipe" to e.recipeId, "migrated" to e.migrated),
    )

    private fun addEvents(c: Call): Reply = data.withUser(c) { u ->
        val b = c.json().obj()
        val recipes = b.get("data").obj().get("recipes").arr().takeIf { it.size() > 0 }
            ?: b.get("recipesCooked").obj().get("recipes").arr()
        if (recipes.size() == 0) return@withUser Reply.error(400, "recipes_missing")
        for (e in recipes) {
            val o = e.obj()
            val id = o.str("id", "recipe") ?: continue
            if (id !in data.recipes) continue
            u.events += Event(data.newId("ev"), id, o.bool("migreated") ?: false)
            u.favorites[id]?.let { it.cooked = true; it.updateDate = Date() }
        }
        Reply.ok(u.events.map(::eventJson))
    }

    private fun notesJson(u: User) = u.notes.map { (rid, text) -> mapOf("rid" to rid, "text" to text) }

    private fun rate(u: User, recipeId: String, liked: Boolean) {
        val recipe = data.recipes[recipeId] ?: return
        when (u.ratings[recipeId]) {
            true -> recipe.likeCount -= 1
            false -> recipe.dislikeCount -= 1
            null -> {}
        }
        if (liked) recipe.likeCount += 1 else recipe.dislikeCount += 1
        u.ratings[recipeId] = liked
        u.favorites[recipeId]?.let { it.isLiked = liked; it.updateDate = Date() }
    }

    // ---- favorites and collections ----

    private fun activeFavorites(u: User) = u.favorites.values.count { !it.deleted }

    /** Whether making [ids] favorites (as adding them, or adding them to a collection, does) passes the user's favspace (-1 = unlimited). */
    private fun exceedsFavspace(u: User, ids: List<String>): Boolean =
        u.favspace >= 0 && activeFavorites(u) + ids.distinct().count { u.favorites[it]?.deleted != false } > u.favspace

    /** 403 "favorites_limit" when the user's favspace (-1 = unlimited) would be exceeded. */
    private fun addFavorites(c: Call): Reply = data.withUser(c) { u ->
        val ids = c.json().obj().ids("ids", "favoriteIds") ?: return@withUser Reply.error(400, "ids_missing")
        val unknown = ids.filter { it !in data.recipes }
        if (unknown.isNotEmpty()) return@withUser Reply.error(404, "recipe_not_found")
        val newOnes = ids.distinct().filter { u.favorites[it]?.deleted != false }
        if (exceedsFavspace(u, newOnes)) return@withUser Reply.error(403, "favorites_limit")
        val now = Date()
        newOnes.forEach { id ->
            val f = u.favorites.getOrPut(id) { Favorite(id, now) }
            f.deleted = false
            f.updateDate = now
        }
        Reply.ok(mapOf("favspace" to u.favspace, "favorites" to u.favorites.values.map(data::favoriteJson)))
    }

    private fun patchFavorites(c: Call): Reply = data.withUser(c) { u ->
        val updates = c.json().obj().let { it.get("updates") ?: it.get("patches") }.arr()
        if (updates.size() == 0) return@withUser Reply.error(400, "updates_missing")
        val now = Date()
        for (e in updates) {
            val o = e.obj()
            val id = o.str("id", "recipeId") ?: continue
            if (id !in data.recipes) return@withUser Reply.error(404, "recipe_not_found")
            val f = u.favorites.getOrPut(id) { Favorite(id, now) }
            o.bool("cooked")?.let { f.cooked = it }
            o.bool("wantCook")?.let { f.wantCook = it }
            o.bool("deleted")?.let { deleted ->
                f.deleted = deleted
                if (deleted) u.collections.values.forEach { it.included.remove(id) }
            }
            f.updateDate = now
        }
        Reply.ok(mapOf("favspace" to u.favspace, "favorites" to u.favorites.values.map(data::favoriteJson)))
    }

    private fun createCollection(c: Call): Reply = data.withUser(c) { u ->
        val b = c.json().obj()
        val title = b.str("title")?.trim()?.takeIf { it.isNotEmpty() } ?: return@withUser Reply.error(400, "title_missing")
        val included = b.ids("included", "recipeIds") ?: emptyList()
        if (included.any { it !in data.recipes }) return@withUser Reply.error(404, "recipe_not_found")
        if (exceedsFavspace(u, included)) return@withUser Reply.error(403, "favorites_limit")
        val col = Collection(data.newId("col"), title)
        col.included += included
        u.collections[col.id] = col
        mergeFavorites(u, included)
        Reply.ok(data.collectionJson(col))
    }

    private fun updateCollection(c: Call): Reply = data.withUser(c) { u ->
        val col = u.collections[c.param("id")] ?: return@withUser Reply.error(404, "collection_not_found")
        val b = c.json().obj()
        val additions = b.ids("additions", "addedRecipes") ?: emptyList()
        val removals = b.ids("removals", "removedRecipes") ?: emptyList()
        if (additions.any { it !in data.recipes }) return@withUser Reply.error(404, "recipe_not_found")
        if (exceedsFavspace(u, additions)) return@withUser Reply.error(403, "favorites_limit")
        b.str("title")?.trim()?.takeIf { it.isNotEmpty() }?.let { col.title = it }
        col.included += additions
        col.included -= removals.toSet()
        col.updateDate = Date()
        mergeFavorites(u, additions)
        Reply.ok(data.collectionJson(col))
    }
}
