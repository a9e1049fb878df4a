package com.zalravia.app.zalravia.activities.base.maps

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.data.model.Store
import com.zalravia.core.data.model.User
import com.zalravia.core.repository.UserRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import unnamed.RetailerRepository
import unnamed.getRetailerMarkerIcon

/**
 * The store map's view model (MapsActivity through BaseMapsActivity), with
 * the MapsState it hands on: the retailer's name and marker icon, its stores as markers (loaded
 * from the backend), a store's detail and the store opened in the device's maps app.
 */
class BaseMapsViewModel(
    private val retailerRepository: RetailerRepository,
    private val userRepository: UserRepository,
) : ViewModel() {

    private val stateChannel = Channel<MapsState>(Channel.BUFFERED)
    val state = stateChannel.receiveAsFlow()

    var retailerId: String = ""
        private set

    fun start(retailerId: String) {
        this.retailerId = retailerId
        val retailer = retailerRepository.getRetailer(retailerId) ?: return
        stateChannel.trySend(MapsState.UpdateTitleAndRetailerBitmap(retailer.name, retailer.getRetailerMarkerIcon() ?: -1))
    }

    /** The user, whose stored location the map starts at. */
    fun locationData(): User = runBlocking { userRepository.getUser() }

    fun stores(): List<Store> = retailerRepository.getStores(retailerId)

    fun findStore(uuid: String): Store? = retailerRepository.getStoreByUuid(uuid)

    /** The retailer's stores from the backend, then all of them as markers. */
    fun loadStores() {
        viewModelScope.launch {
            retailerRepository.updateStores(retailerId)
            stateChannel.send(MapsState.UpdateMarkers(stores()))
        }
    }

    /** Opens the store in the device's maps app (geo URI with the retailer's name and the address). */
    fun selectStore(uuid: String) {
        val store = findStore(uuid) ?: return
        val title = retailerRepository.getRetailer(store.ownerId)?.name.orEmpty()
        val query = Uri.encode("$title , ${store.street} ${store.zipCode} ${store.city}")
        stateChannel.trySend(MapsState.ShowMapsActivity(Uri.parse("geo:${store.latitude},${store.longitude}?q=$query")))
    }
}
