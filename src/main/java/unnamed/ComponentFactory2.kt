/*
 * Contract for factories that build a ComponentInstance from the full factory list and report a
 * name and an integer priority.
 */
package unnamed

import java.lang.reflect.InvocationTargetException

interface ComponentFactory2 {
    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    fun createComponent(allFactories: List<ComponentFactory2>): ComponentInstance

    fun getFactoryName(): String

    fun getPriority(): Int
}
