package app.payment;

import android.content.Context;

public final class StoreHolder {
    public final Context context;
    public final db.Lazy2 store;

    public StoreHolder(Context context) {
        this.context = context;
        // The store wraps a DispatchFunction built from this holder and 3.
        DispatchFunction dispatchFunction = new DispatchFunction(this, 3);
        this.store = new db.Lazy2(dispatchFunction);
    }
}
