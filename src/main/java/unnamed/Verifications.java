/*
 * Throws VerifyException when the condition is false; qp9.b builds the message only then.
 */
package unnamed;

import com.google.common.base.VerifyException;

public final class Verifications {
    public static void verify(boolean b, String msg, Object obj) {
        if (!b) {
            throw new VerifyException(qp9.b(msg, obj));
        }
    }
}
