package unnamed

/** The store search endpoints: the stores closest to a location, and the stores of one owner. */
interface WebserviceStores {
    suspend fun getClosestStores(longitude: Double, latitude: Double): StoresResult

    suspend fun getStoresByOwner(ownerId: String): StoresResult
}
