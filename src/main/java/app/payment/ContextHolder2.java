package app.payment;

import android.content.Context;

public final class ContextHolder2 {

    public final Context context;

    public ContextHolder2(Context context) {
        // Keeps the Context passed in; the same reference is held for this object's lifetime.
        this.context = context;
    }
}
