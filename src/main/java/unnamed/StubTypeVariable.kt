/*
 * A stub type built from a type variable. Its member scope comes from the variable's owner.
 * withNullability returns a new instance, and toString adds "?" when the type is nullable.
 */
package unnamed

class StubTypeVariable(
    originalTypeVariable: TypeVariable,
    nullable: Boolean,
    override val typeConstructor: TypeConstructor,
) : StubTypeBase(originalTypeVariable, nullable), CapturedType {
    override val memberScope: MemberScope =
        originalTypeVariable.getConstructor().getOwner().getMemberScope()

    override fun withNullability(nullable: Boolean): StubTypeBase =
        StubTypeVariable(getOriginalTypeVariable(), nullable, typeConstructor)

    override fun toString() = "Stub (BI): ${getOriginalTypeVariable()}${if (isMarkedNullable()) "?" else ""}"
}
