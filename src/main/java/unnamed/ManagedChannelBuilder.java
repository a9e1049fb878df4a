/*
 * Base for channel builders, with T as the concrete builder type so setters can return it for
 * chaining. forTarget obtains a builder from the gRPC provider. keepAliveTime and usePlaintext
 * here only throw UnsupportedOperationException unless a subclass overrides them.
 */
package unnamed;

import io.grpc.ManagedChannelProvider;

import java.util.concurrent.TimeUnit;

/**
 * A builder for {@link ManagedChannel} instances.
 */
public abstract class ManagedChannelBuilder<T extends ManagedChannelBuilder<T>> {

    public abstract ManagedChannel build();

    public static ManagedChannelBuilder<?> forTarget(String target) {
        return ManagedChannelProvider.provider().builderForTarget(target);
    }

    public T keepAliveTime(long keepAliveTime, TimeUnit timeUnit) {
        throw new UnsupportedOperationException();
    }

    public T usePlaintext() {
        throw new UnsupportedOperationException();
    }
}
