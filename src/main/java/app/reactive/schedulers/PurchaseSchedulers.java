/*
 * Gives static access to two RxJava schedulers; the main one is built once when the class loads
 * and is shared by every caller.
 */
package app.reactive.schedulers;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** The SDK's schedulers: blocking work on the I/O pool, results on the Android main looper. */
public final class PurchaseSchedulers {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Schedulers.from treats Handler.post as an Executor, so each task joins the main looper's
     * queue.
     */
    private static final Scheduler MAIN = Schedulers.from(MAIN_HANDLER::post);

    private PurchaseSchedulers() {
    }

    public static Scheduler io() {
        return Schedulers.io();
    }

    public static Scheduler main() {
        return MAIN;
    }
}
