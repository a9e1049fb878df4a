package unnamed

import kotlin.reflect.jvm.internal.impl.load.kotlin.f
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedContainerAbiStability

/**
 * Class representing a binary source element in the Kotlin deserialization process.
 *
 * @property binaryClass The binary class representation.
 * @property abiStability Stability information for the deserialized container.
 */
class BinarySourceElement(
    val binaryClass: f,
    private val classDataProvider: Provider<ClassMetadata>?,
    private val preRelease: Boolean,
    private val abiStability: DeserializedContainerAbiStability,
) : SourceElement {

    /**
     * Returns the presentable name of this source element.
     *
     * @return A string representing this binary class element.
     */
    override fun getPresentableName(): String {
        // Produces text of the form Class '<name>', with the name taken from binaryClass.
        return "Class '" + binaryClass.e().a().b() + "'"
    }

    /**
     * Returns the containing file of this source element.
     *
     * @return [NoSourceFile.NO_SOURCE_FILE].
     */
    override fun getContainingFile(): NoSourceFile {
        // A class loaded from binary has no source file, so this always returns the shared
        // NO_SOURCE_FILE.
        return NoSourceFile.NO_SOURCE_FILE
    }

    /**
     * Returns a string representation of this binary source element.
     *
     * @return A string describing this binary source element.
     */
    override fun toString(): String {
        // The class is final, so the prefix is always BinarySourceElement.
        return "${javaClass.simpleName}: $binaryClass"
    }
}
