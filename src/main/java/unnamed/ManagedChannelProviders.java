/*
 * Static helper returning the result of b() on the given gRPC channel provider.
 */
package unnamed;

import io.grpc.ManagedChannelProvider;

public final class ManagedChannelProviders {
    public static boolean isAvailable(ManagedChannelProvider instance) {
        return instance.b();
    }
}
