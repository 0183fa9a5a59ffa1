/*
 * Client side of the profile binder interface. updateProfile packs the interface token, a string
 * and a callback binder into a parcel and sends them to the remote object synchronously.
 */
package profile;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.payment.UserProfileCallback;

public final class UserProfileProxy implements IUserProfile {
  public IBinder remote;

  @Override
  public final IBinder asBinder() {
    return this.remote;
  }

  public final void updateProfile(final String value, final UserProfileCallback callback) throws RemoteException {
    final Parcel data = Parcel.obtain();
    final Parcel reply = Parcel.obtain();
    try {
      data.writeInterfaceToken("ru.vk.store.provider.user.UserProfileProvider");
      data.writeString(value);
      data.writeStrongInterface(callback);
      // Code 1 with flags 0 blocks until the remote side replies; readException rethrows any
      // exception written into the reply.
      this.remote.transact(1, data, reply, 0);
      reply.readException();
    }
    finally {
      reply.recycle();
      data.recycle();
    }
  }
}
