/*
 * Marker binder interface with no methods of its own, implemented by the profile proxy and stub.
 */
package profile;

import android.os.IInterface;

public interface IUserProfile extends IInterface {
}
