/*
 * Looks up Kotlin JVM binary classes and package data by name; a Request may carry class-file
 * bytes already read and the outer class.
 */
package unnamed

interface KotlinClassFinder {
    fun findPackageClassNames(fqName: FqName): Set<String>?

    fun findPackageData(fqName: FqName, onlyExistenceCheck: Boolean): PackageData?

    fun findClassData(request: Request): KotlinJvmBinaryClass?

    data class Request(
        val classId: ClassId,
        val previouslyFoundClassFileContent: ByteArray? = null,
        val outerClass: KotlinJvmBinaryClass? = null
    )
}
