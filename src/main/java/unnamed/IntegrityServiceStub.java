/*
 * Turns an IBinder into an IntegrityService: same-process implementations are returned directly,
 * and remote binders get a proxy.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class IntegrityServiceStub extends BinderBase implements IntegrityService {
    public static IntegrityService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // Matches against the fixed descriptor string; a hit means no proxy is needed.
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.play.core.integrity.protocol.IExpressIntegrityService");
        if (queryLocalInterface instanceof IntegrityService) {
            return (IntegrityService) queryLocalInterface;
        }
        return new IntegrityServiceProxy2(binder);
    }

    protected IntegrityServiceStub() {
        super(null);
    }
}
