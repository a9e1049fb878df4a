/*
 * Requests an immediate upload of a transport's event context with its priority replaced by the
 * given one. Only a TransportImpl carries that context; any other transport is logged and nothing
 * is uploaded.
 */
package unnamed;

import com.google.android.datatransport.Priority;

public final class ForcedEventSender {

    public static void sendForced(EventTransport<?> transport, Priority priority) {
        if (transport instanceof TransportImpl) {
            EventContext event = ((TransportImpl)transport).getContext().withPriority(priority);
            EventRuntime.getInstance().getUploader().upload(event, 1);
        } else {
            Logging.log(TAG, "Expected instance of `TransportImpl`, got `%s`.", transport);
        }
    }

    private static final String TAG = "ForcedSender";
}
