/*
 * Maps between JVM accessor method names and property names: accessorNamesFor picks a mapping by
 * whether the name looks like a getter or a setter, and getterNameOf, setterNameOf and
 * bothAccessorNames all build on the prefix stripping in propertyNameFromAccessor.
 */
package unnamed

fun accessorNamesFor(name: Name): List<Name> {
    val identifier = name.asString()
    return when {
        JvmAbi.isGetterName(identifier) -> listOfNotNull(getterNameOf(name))
        JvmAbi.isSetterName(identifier) -> bothAccessorNames(name)
        else -> AccessorNamesProvider.propertyNames(name)
    }
}

fun getterNameOf(methodName: Name): Name? =
    propertyNameFromAccessor(methodName, "get") ?: propertyNameFromAccessor(methodName, "is", decapitalize = false)

fun setterNameOf(methodName: Name, isBoolean: Boolean): Name? =
    propertyNameFromAccessor(methodName, accessorPrefix = "set", decapitalize = true,
        newPrefix = if (isBoolean) "is" else null)

fun propertyNameFromAccessor(
    methodName: Name,
    accessorPrefix: String,
    decapitalize: Boolean = true,
    newPrefix: String? = null
): Name? {
    if (methodName.isSpecial) return null
    val identifier = methodName.identifier
    if (!identifier.startsWith(accessorPrefix)) return null
    val prefixLength = accessorPrefix.length
    // A lower-case letter right after the prefix means this is not an accessor name
    if (identifier.length == prefixLength || identifier[prefixLength] in 'a'..'z') return null

    // A new prefix replaces the accessor prefix verbatim, so setFoo with newPrefix "is" becomes
    // isFoo.
    if (newPrefix != null) {
        val accessorSuffix = identifier.drop(prefixLength)
        return Name.identifier("$newPrefix$accessorSuffix")
    }

    if (decapitalize) {
        val nameSuffix = decapitalizeSmart(identifier.substring(prefixLength), true)
        return if (Name.isValidIdentifier(nameSuffix)) Name.identifier(nameSuffix) else null
    }
    // With decapitalize false, as for the "is" prefix, the whole name is kept, so isOpen yields
    // isOpen.
    return methodName
}

/**
 * Gives the decapitalized property name and the is-prefixed boolean form, so setFoo yields a
 * decapitalized Foo and isFoo; a name that fails either mapping drops out of the list.
 */
fun bothAccessorNames(methodName: Name): List<Name> = listOfNotNull(setterNameOf(methodName, false),
                                                                    setterNameOf(methodName, true))
