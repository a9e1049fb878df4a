/*
 * Mirrors one shared cart stored under shoppinglists/<cartId> in the realtime database and writes
 * changes back to it. When it is built with a listener and a non-empty cart id, the constructor
 * attaches value listeners to the items, title, background and isDeleted children and routes their
 * snapshots to the CartListener callbacks. Every listener it attaches is recorded in the listeners
 * map, which removeAllListeners later walks to detach them, and loadCart adds its own entries
 * there. The write methods target the same cart path, and most of them finish by stamping
 * updateDate with the current time.
 */
package com.zalravia.core

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseException
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.zalravia.core.data.model.Cart
import com.zalravia.core.data.model.CartItem
import com.zalravia.core.data.model.FirebaseCart
import com.zalravia.core.data.model.FirebaseCartListItem
import com.zalravia.core.data.model.FirebaseUser
import com.zalravia.core.extension.launchGlobalScopeIODispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import io.realm.kotlin.ext.realmListOf
import java.util.UUID

class MyFirebaseDatabase(
    listener: CartDataSource.CartListener?,
    private val cartId: String = ""
) : CartDataSource() {
    companion object

    /**
     * keepSynced(true) on the root keeps the data at this location cached and refreshed locally,
     * so listeners can be answered from the local copy.
     */
    private val rootReference = FirebaseDatabase.getInstance().reference.apply {
        keepSynced(true)
    }
    /**
     * Keyed by reference, so registering a second listener for the same reference replaces the map
     * entry; loadCart detaches the listener it replaces.
     */
    private val listeners = mutableMapOf<DatabaseReference, ValueEventListener>()

    init {
        // Without both a listener and a cart id, no listener is attached, and the instance serves
        // only the write methods and loadCart.
        if (listener != null && cartId.isNotEmpty()) {
            // Counts item snapshots, and each callback captures its own number so that only the
            // newest parsed list is delivered. Example: snapshots 1 and 2 arrive; if parsing of 1
            // finishes after 2 has arrived, callback 1 sees itemsVersion 2 and its list is
            // dropped.
            var itemsVersion = 0
            listeners[rootReference.child("shoppinglists").child(cartId).child("items")] =
                createValueListener { itemsSnapshot ->
                    val version = ++itemsVersion
                    // Items are parsed in the background and delivered on the main thread
                    launchGlobalScopeIODispatcher {
                        val items = itemsSnapshot.children.mapNotNull { snapshot ->
                            try {
                                // An item that fails to deserialize is logged and skipped instead
                                // of failing the whole list, and a child with no value also yields
                                // null and is dropped.
                                snapshot.getValue(FirebaseCartListItem::class.java)
                                    ?.toCartListItem(snapshot.key!!)
                            } catch (ex: DatabaseException) {
                                ex.printStackTrace()
                                null
                            }
                        }
                        withContext(Dispatchers.Main) {
                            if (version == itemsVersion) {
                                listener.onItemsUpdated(items)
                            }
                        }
                    }
                }
            listeners[rootReference.child("shoppinglists").child(cartId).child("title")] =
                createValueListener {
                    // A missing title is reported as an empty string.
                    listener.onTitleUpdated(it.getValue(String::class.java) ?: "")
                }
            listeners[rootReference.child("shoppinglists").child(cartId).child("background")] =
                createValueListener {
                    listener.onColorChanged(it.getValue(String::class.java) ?: "")
                }
            listeners[rootReference.child("shoppinglists").child(cartId).child("isDeleted")] =
                createValueListener {
                    // Only a true value fires onCartDeleted; false or an absent value is ignored.
                    val isDeleted = it.getValue(Boolean::class.java) ?: false
                    if (isDeleted) {
                        listener.onCartDeleted()
                    }
                }

            // Listeners are attached only after the map is complete, so every attached listener is
            // also in the map for removeAllListeners.
            listeners.forEach { (ref, listener) ->
                ref.addValueEventListener(listener)
            }
        }
    }

    fun createValueListener(success: (DataSnapshot) -> Unit): ValueEventListener {
        return CallbackValueListener(success)
    }

    class CallbackValueListener(private val success: (DataSnapshot) -> Unit) : ValueEventListener {
        /**
         * Cancellation is not forwarded to the success callback.
         */
        override fun onCancelled(databaseError: DatabaseError) {
        }

        override fun onDataChange(dataSnapshot: DataSnapshot) {
            success(dataSnapshot)
        }
    }

    fun newItemKey(): String {
        // push() creates a unique, time-ordered child key locally without writing anything, and an
        // empty string is returned if no key is produced.
        return rootReference.child("shoppinglists").child(cartId).child("items").push().key ?: ""
    }

    fun markDeleted() {
        rootReference.child("shoppinglists").child(cartId).child("isDeleted").setValue(true)
    }

    fun touchUpdateDate() {
        rootReference.child("shoppinglists").child(cartId).child("updateDate")
            .setValue(System.currentTimeMillis().toDouble())
    }

    fun saveItem(item: CartItem) {
        // setValue replaces the whole item node keyed by the item's firebaseId.
        rootReference.child("shoppinglists").child(cartId).child("items").child(item.firebaseId)
            .setValue(item.toFirebaseCartListItem())
        touchUpdateDate()
    }

    fun saveItems(items: List<CartItem>) {
        rootReference.child("shoppinglists").child(cartId).child("items")
            .updateChildren(items.associate {
                it.firebaseId to it.toFirebaseCartListItem()
            })
        touchUpdateDate()
    }

    fun removeItems(items: List<CartItem>) {
        rootReference.child("shoppinglists").child(cartId).child("items")
            .updateChildren(items.associate { it.firebaseId to null })
        touchUpdateDate()
    }

    fun removeAllListeners() {
        listeners.forEach { (ref, listener) ->
            ref.removeEventListener(listener)
            ref.onDisconnect()
        }
    }

    fun loadCart(
        id: String,
        onSuccess: (Pair<Cart, List<CartItem>>) -> Unit
    ) {
        rootReference.child("shoppinglists").child(id).let { query ->
            val listener = CartLoadListener(onSuccess)
            // put returns the listener previously stored for this reference, and that listener is
            // detached so the same cart path never carries two load listeners.
            listeners.put(query, listener)?.let { query.removeEventListener(it) }
            query.addValueEventListener(
                listener
            )
        }
    }

    class CartLoadListener(private val onSuccess: (Pair<Cart, List<CartItem>>) -> Unit) :
        ValueEventListener {
        override fun onCancelled(error: DatabaseError) {
        }

        /**
         * Builds the cart from the whole cart snapshot and returns its items separately in the
         * pair, while the FirebaseCart itself gets an empty item list.
         */
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            val list = realmListOf<FirebaseUser>()
            for (child in dataSnapshot.child("users").children) {
                list.add(FirebaseUser(child))
            }
            var owner = FirebaseUser()
            // If owner has several children, the last one wins; with none, the default
            // FirebaseUser stays.
            for (child in dataSnapshot.child("owner").children) {
                owner = FirebaseUser(child)
            }
            val items = dataSnapshot.child("items").children.mapNotNull<DataSnapshot, CartItem> {
                try {
                    // Any exception while converting an item drops only that item, and a missing
                    // key is replaced with a random UUID.
                    return@mapNotNull it.getValue(FirebaseCartListItem::class.java)
                        ?.toCartListItem(it.key ?: UUID.randomUUID().toString())
                } catch (ex: Exception) {
                }
                null
            }.toList()
            val title = dataSnapshot.child("title").getValue(String::class.java) ?: ""
            val color = dataSnapshot.child("background").getValue(String::class.java) ?: ""
            // A missing updateDate becomes 0.
            val updateDate = dataSnapshot.child("updateDate").getValue(Long::class.java) ?: 0L
            val cart = FirebaseCart(title, color, list, realmListOf<CartItem>(), updateDate, false, owner)
            val cartObj = cart.toCart(dataSnapshot.key ?: UUID.randomUUID().toString())
            onSuccess(Pair(cartObj, items))
        }
    }

    fun setTitle(title: String) {
        rootReference.child("shoppinglists").child(cartId).child("title").let {
            // Reads the current title once; the write and the updateDate stamp happen only when
            // the stored value differs, so setting an unchanged title leaves updateDate alone, and
            // a failed read writes nothing.
            val task = it.ref.get()
            task.addOnSuccessListener { dataSnapshot ->
                if (dataSnapshot.value != title) {
                    it.setValue(title)
                    touchUpdateDate()
                }
            }
        }
    }

    fun setBackground(background: String) {
        rootReference.child("shoppinglists").child(cartId).child("background").let {
            val task = it.ref.get()
            task.addOnSuccessListener { dataSnapshot ->
                if (dataSnapshot.value != background) {
                    it.setValue(background)
                    touchUpdateDate()
                }
            }
        }
    }

    fun removeUser(id: String) {
        // updateDate is stamped before the user entry is removed.
        touchUpdateDate()
        rootReference.child("shoppinglists").child(cartId).child("users").child(id).removeValue()
    }
}
