/*
 * Declares a singleton Category whose members delegate to createCategory("Server", Device.HEADER).
 */
package unnamed

public data object ServerHeader : Category by createCategory("Server", Device.HEADER)
