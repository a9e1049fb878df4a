/*
 * Extends an inherited descriptor contract with a non-null type and narrows the return type of
 * b_5.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface DescriptorWithType extends kotlin.reflect.jvm.internal.impl.descriptors.a {
    @NotNull
    q75 getType();

    @Override
    @NotNull
    SourceAnnotations b_5();
}
