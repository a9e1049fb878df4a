/*
 * Calls the shopping-list web service through Ktor and copies each successful server change into
 * the local Realm store and the MyFirebaseDatabase list. Every method builds a relative request
 * path, executes it and treats only HTTP 200 as success. For the methods that return a result
 * type, any other status and any thrown exception end in that type's Failure. Successful bodies
 * are parsed with JSONObject. The methods that touch local data open the default Realm themselves
 * and then create, move, flag or remove Cart rows.
 */
package com.zalravia.network.webservice.shoppinglist

import com.google.firebase.auth.FirebaseAuth
import com.zalravia.app.zalravia.misc.optJsonArray
import com.zalravia.core.MyFirebaseDatabase
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.Cart
import com.zalravia.core.data.model.UserSettings

import io.ktor.client.HttpClient
import io.ktor.client.request.prepareDelete
import io.ktor.client.request.prepareGet
import io.ktor.client.request.preparePost
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.TextContent
import io.realm.Realm

import org.json.JSONObject

import unnamed.Logger

/**
 * Request paths such as "lists" and "accounts/me/lists" are relative, so the injected client has
 * to supply the host. The analytics instance is used only when a cart is created.
 */
class WebserviceShoppinglist(
    private val client: HttpClient,
    private val analytics: Analytics
) {

    companion object

    /**
     * Each result type pairs a Success that carries the parsed payload with a stateless Failure
     * object, so callers can branch with an exhaustive when.
     */
    sealed class ConsumeTokenResult {
        data class Success(val id: String) : ConsumeTokenResult()
        object Failure : ConsumeTokenResult()
    }
    sealed class CreateCartResult {
        data class Success(val id: String) : CreateCartResult()
        object Failure : CreateCartResult()
    }
    sealed class InviteTokenResult {
        data class Success(val inviteToken: String) : InviteTokenResult()
        object Failure : InviteTokenResult()
    }
    sealed class CartsResult {
        data class Success(val cartCount: Int) : CartsResult()
        object Failure : CartsResult()
    }

    /**
     * Posts the invite token in the path and returns the "id" field of the reply. A non-200 status
     * gives Failure. So does a body without "id", because getString throws and the empty catch
     * falls through to the last return.
     */
    suspend fun consumeToken(inviteToken: String): com.zalravia.network.webservice.shoppinglist.WebserviceShoppinglist.ConsumeTokenResult {
        try {

            val response = client.preparePost("lists/consume/$inviteToken").execute()
            return if (response.status == HttpStatusCode.OK) {
                val stringResponse = response.bodyAsText()
                val json = JSONObject(stringResponse)
                com.zalravia.network.webservice.shoppinglist.WebserviceShoppinglist.ConsumeTokenResult.Success(json.getString("id"))
            } else {
                com.zalravia.network.webservice.shoppinglist.WebserviceShoppinglist.ConsumeTokenResult.Failure
            }

        } catch (e: Exception) {
        }
        return com.zalravia.network.webservice.shoppinglist.WebserviceShoppinglist.ConsumeTokenResult.Failure
    }

    /**
     * The request body always sends an empty icon, with color as the "background" field.
     */
    suspend fun createCart(firebaseListId: String, title: String, color: String): com.zalravia.network.webservice.shoppinglist.WebserviceShoppinglist.CreateCartResult {
        try {

            val json = JSONObject()
            json.put("title", title)
            json.put("background", color)
            json.put("icon", "")

            val response = client.preparePost("lists") {
                setBody(TextContent(json.toString(), contentType = ContentType.Application.Json))
            }.execute()

            // Only a 200 reply goes on to local work. Every local step runs before Success is
            // built, so an exception in the migration or in analytics turns the call into Failure
            // even though the server list already exists.
            return if (response.status == HttpStatusCode.OK) {

                val stringResponse = response.bodyAsText()
                val json = JSONObject(stringResponse)

                val listId = json.getString("id")

                // The finally block closes this Realm after the Success value is built but before
                // it is returned, so no managed object escapes the method.
                val realm = Realm.getDefaultInstance()
                try {

                // Move the local cart and its items over to the newly created server list
                if (firebaseListId.isNotEmpty()) {
                    // An empty firebaseListId skips the migration entirely; a non-empty id with no
                    // matching Cart also skips it.
                    val cart = realm.where(Cart::class.java).q("firebaseId", firebaseListId).u() as Cart?
                    if (cart != null) {
                        val firebase = MyFirebaseDatabase(null, listId)
                        try {
                        realm.y1 {
                            // The detached copy takes the server id and is marked online. Owner
                            // and users are reassigned from the stored cart, and the stored cart
                            // is deleted after the copy is written back through j1.
                            val cartCopy = realm.copyFromRealm(cart)?.apply {
                                this.firebaseId = listId
                                isOffline = false
                                users = cart.users
                                owner = cart.owner
                            }
                            // Each item gets a fresh id from the Firebase list. It is pushed there
                            // only when that id is non-empty, yet it is added to the copy either
                            // way.
                            cart.items.forEach {
                                it.firebaseId = firebase.generateId()
                                if (it.firebaseId.isNotEmpty()) {
                                    firebase.addItem(it)
                                }
                                cartCopy?.items?.add(it)
                            }
                            realm.j1(cartCopy)
                            cart.deleteFromRealm()
                        }
                        } finally {
                            // The Firebase handle is released even if the block passed to y1
                            // throws.
                            firebase.release()
                        }
                    }
                }

                // The count is the size of the Cart query result minus one. For example, 4 stored
                // carts are reported to analytics as 3.
                val totalShoppinglistCount = realm.where(Cart::class.java).s().size - 1

                analytics.trackCartCreated(firebaseListId, "", title, totalShoppinglistCount)

                com.zalravia.network.webservice.shoppinglist.WebserviceShoppinglist.CreateCartResult.Success(listId)
                } finally {
                    realm.close()
                }


            } else {
                com.zalravia.network.webservice.shoppinglist.WebserviceShoppinglist.CreateCartResult.Failure
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return com.zalravia.network.webservice.shoppinglist.WebserviceShoppinglist.CreateCartResult.Failure
    }

    /**
     * Returns the "token" field of a 200 reply. A missing field throws, and the exception is
     * printed and mapped to Failure.
     */
    suspend fun createInviteToken(cartId: String): com.zalravia.network.webservice.shoppinglist.WebserviceShoppinglist.InviteTokenResult {
        try {

            val response = client.preparePost("lists/$cartId/invite").execute()
            if (response.status != HttpStatusCode.OK) {
                return com.zalravia.network.webservice.shoppinglist.WebserviceShoppinglist.InviteTokenResult.Failure
            }

            val stringResponse = response.bodyAsText()
            val json = JSONObject(stringResponse)

            return com.zalravia.network.webservice.shoppinglist.WebserviceShoppinglist.InviteTokenResult.Success(json.getString("token"))

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return com.zalravia.network.webservice.shoppinglist.WebserviceShoppinglist.InviteTokenResult.Failure
    }

    /**
     * Returns nothing. Failure is only visible as a printed stack trace or as local state left
     * unchanged.
     */
    suspend fun deleteCart(cartId: String) {

        try {

            val response = client.prepareDelete("lists/$cartId").execute()

            if (response.status == HttpStatusCode.OK) {

                // The Firebase list is deleted and released only after the server confirms with
                // 200.
                MyFirebaseDatabase(null, cartId).apply {
                    deleteList()
                    release()
                }

                // The local cart is flagged with isDeleted rather than removed, and a cart that is
                // not stored locally is left alone. If an exception is thrown before realm.close,
                // this instance is not closed.
                val realm = Realm.getDefaultInstance()
                realm.y1 {
                    val cart = realm.where(Cart::class.java).q("firebaseId", cartId).u() as Cart?
                    cart?.isDeleted = true
                }

                realm.close()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Success carries the length of the owner ids followed by the user ids. For example, owner [a,
     * b] and user [c] give 3, and an id in both lists counts twice. An empty combined list returns
     * Failure even after the local cleanup has run.
     */
    suspend fun getCarts(): com.zalravia.network.webservice.shoppinglist.WebserviceShoppinglist.CartsResult {
        try {

            val response = client.prepareGet("accounts/me/lists").execute()
            if (response.status != HttpStatusCode.OK) {
                return com.zalravia.network.webservice.shoppinglist.WebserviceShoppinglist.CartsResult.Failure
            }

            val stringResponse = response.bodyAsText()

            val json = JSONObject(stringResponse)

            val carts = mutableListOf<String>()
            val users = mutableListOf<String>()

            val ownerArray = json.optJsonArray("owner")
            for (i in 0 until ownerArray.length()) {
                carts.add(ownerArray.getString(i))
            }
            val userArray = json.optJsonArray("user")
            for (i in 0 until userArray.length()) {
                users.add(userArray.getString(i))
            }

            // Owner ids come first in userCarts. The carts list is also passed to addOwnerOrUser
            // on its own.
            val userCarts = carts + users

            val realm = Realm.getDefaultInstance()
            try {
            val user = UserSettings.getUserSettings(realm)
            realm.y1 {
                userCarts.forEach { id ->
                    val realmCart = realm.where(Cart::class.java).q("firebaseId", id).u() as Cart?

                    if (realmCart == null) {
                        // A server id with no local Cart gets a new row that holds only that id,
                        // not flagged as deleted, and is saved with M1.
                        val absentCart = Cart()
                        absentCart.firebaseId = id
                        absentCart.isDeleted = false
                        absentCart.addOwnerOrUser(realm, user, carts, id)
                        realm.M1(absentCart)
                    } else {
                        // An existing cart is reprocessed when it was flagged deleted or when the
                        // current user is neither its owner nor among its users. Other carts are
                        // left untouched.
                        if (realmCart.isDeleted || (realmCart.owner?.id != user.id && !realmCart.users.any { u -> u.id == user.id })) {
                            realmCart.isDeleted = false
                            realmCart.addOwnerOrUser(realm, user, carts, id)
                            realm.M1(realmCart)
                        }
                    }
                }
                // Remove synced carts that the server no longer returns
                realm.where(Cart::class.java)
                    .G()
                    .w("firebaseId", userCarts.toTypedArray())
                    .o("isOffline", false)
                    .s()
                    .b()
            }
            } finally {
                realm.close()
            }

            if (userCarts.isNotEmpty()) {
                return com.zalravia.network.webservice.shoppinglist.WebserviceShoppinglist.CartsResult.Success(userCarts.size)
            }

        } catch (e: Exception) {
        }
        return com.zalravia.network.webservice.shoppinglist.WebserviceShoppinglist.CartsResult.Failure
    }

    /**
     * A non-200 status or a body without "token" ends the call silently.
     */
    suspend fun getFirebaseToken() {

        try {

            val response = client.prepareGet("auth/bridge").execute()
            if (response.status != HttpStatusCode.OK) {
                return
            }

            val stringResponse = response.bodyAsText()
            val token = JSONObject(stringResponse).getString("token")

            val realm = Realm.getDefaultInstance()
            val user = UserSettings.getUserSettings(realm)
            // The token is stored in the user settings first, and the sign-in then reads it back
            // from there.
            realm.y1 {
                user.firebaseToken = token
            }
            // signInWithCustomToken returns a Firebase Task that completes later. The listeners
            // run after this method returns, and the Realm is closed right after the call is
            // started.
            FirebaseAuth.getInstance().signInWithCustomToken(user.firebaseToken)
                .addOnFailureListener { Logger }
                .addOnSuccessListener { Logger }
            realm.close()
        } catch (e: Exception) {
        }
    }

    /**
     * The user is removed from the Firebase list only after the server confirms with 200.
     * Exceptions are swallowed, so the caller cannot tell a failed request from a successful one.
     */
    suspend fun removeUserFromList(listId: String, userId: String) {

        try {
            val response = client.prepareDelete("lists/$listId/users/$userId").execute()
            if (response.status == HttpStatusCode.OK) {
                val firebase = MyFirebaseDatabase(null, listId)
                firebase.removeUser(userId)
                firebase.release()
            }
        } catch (e: Exception) {
        }

    }
}
