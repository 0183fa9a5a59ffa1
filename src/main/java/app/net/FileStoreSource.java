/*
 * Holds a Context and a k_2 built from a DispatchFunction that is given this instance and 25.
 */
package app.net;

import android.content.Context;

import app.payment.DispatchFunction;

import db.k_2;

public final class FileStoreSource {
    public final Context context;
    public final k_2 store;

    public FileStoreSource(Context context) {
        this.context = context;
        this.store = new k_2(new DispatchFunction(this, 25));
    }
}
