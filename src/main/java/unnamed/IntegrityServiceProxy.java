/*
 * Sends integrity service requests over Binder: each call writes the interface token, the request
 * Bundle and the callback's binder into a parcel, then sends it with its own transaction code. The
 * methods return nothing; results can come back only through the callback object.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class IntegrityServiceProxy extends RemoteProxy implements IIntegrityService {
    public IntegrityServiceProxy(IBinder object) {
        super(object, "com.google.android.play.core.integrity.protocol.IIntegrityService");
    }

    @Override
    public final void c(Bundle bundle, IntegrityTokenCallback integrityTokenCallback) throws RemoteException {
        Parcel parcel = obtainAndWriteInterfaceToken();
        ParcelUtils.writeParcelable(parcel, bundle);
        // The callback must itself be an IBinder, or this cast throws ClassCastException.
        parcel.writeStrongBinder((IBinder) integrityTokenCallback);
        transact(3, parcel);
    }

    @Override
    public final void d(Bundle bundle, ExpressTokenCallback expressTokenCallback) throws RemoteException {
        Parcel parcel = obtainAndWriteInterfaceToken();
        ParcelUtils.writeParcelable(parcel, bundle);
        parcel.writeStrongBinder((IBinder) expressTokenCallback);
        transact(2, parcel);
    }
}
