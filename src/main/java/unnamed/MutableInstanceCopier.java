/*
 * Returns a new mutable instance of the given protobuf lite message.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class MutableInstanceCopier implements MutableFactory {
	@Override
	public Object create(Object message) {
		return ((GeneratedMessageLite) message).newMutableInstance();
	}
}
