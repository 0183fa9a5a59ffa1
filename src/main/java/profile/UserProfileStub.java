/*
 * Abstract Binder base for the receiving side of the profile interface, exposing a
 * transaction-code constant.
 */
package profile;

import android.os.Binder;

public abstract class UserProfileStub extends Binder implements IUserProfile {
  public static final int TRANSACTION_updateProfile;

  static {
    TRANSACTION_updateProfile = 0;
  }

  public UserProfileStub() {
    super();
  }
}
