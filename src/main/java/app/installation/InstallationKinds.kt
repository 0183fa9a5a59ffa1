/*
 * Gathers several callbacks in one class whose constructors fix kind, target and payload. Each
 * method casts those fields to the types its case expects, so a mismatch throws
 * ClassCastException. The queue case uses target only as a monitor and payload as the deque, and
 * both queue methods depend on that shared lock. The other cases wrap a collector before
 * collecting upstream, recompute padding from saved values, or chain Task work that sends or
 * deletes stored crash reports.
 */
package app.installation

import app.installation.c
import app.installation.d
import app.installation.i_2
import android.os.Bundle
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.payment.gd_2
import app.payment.ud_2
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.common.util.concurrent.AsyncCallable
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.g0_2
import com.google.common.util.concurrent.h0_2
import com.google.common.util.concurrent.q0_2
import com.google.firebase.crashlytics.internal.common.CrashlyticsController
import com.google.firebase.crashlytics.internal.persistence.FileStore
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessaging
import fc.f_2
import fc.g_2
import fc.h1_2
import fc.s
import fc.t0_2
import fc.y
import qb.p_2

/**
 * Kinds cut unchanged out of [Helper] and kept out of the build (pom excludes). They are library
 * code a minifier merged into Helper (Guava AsyncCallable runner, kotlinx-flow operators, a
 * queue of obfuscated `ff` items, the Crashlytics analytics receiver and report sender, the
 * BottomSheetBehavior insets listener, the FirebaseInstanceId token listener, and two constructors
 * over obfuscated types) that no payment code reaches, and each needs classes or members no
 * library on the classpath has: full Guava (only listenablefuture is served), the obfuscated
 * `fc`, `gc`, `qb`, `ff`, `cc`, `ee`, `d3`, `g4`, `a3`, `e8`, `p4`, `n4` types, Crashlytics,
 * firebase-iid's FirebaseInstanceId, and BottomSheetBehavior's private fields. In Helper they were
 * members of the same class; the wrapper below only holds them together.
 */
internal class InstallationKinds {

    constructor(target: ud_2?, payload: gd_2) { this.kind = 8; this.target = target; this.payload = payload }
    /**
     * Kind 28 falls to the else branch of collect. There, flow is collected with a new h1_2 built
     * from the caller's collector and this action.
     */
    constructor(flow: t0_2<Any?>?, action: p_2<Any?, Any?, Any?>?) { this.kind = 28; this.target = flow; this.payload = action }
    /**
     * Target is the monitor for enqueue and dequeue; payload is the queue.
     */
    constructor(target: Any?) { this.kind = 29; this.target = target; this.payload = ArrayDeque<ff.d>() }

    override fun call(): ListenableFuture<Any?> {
        // Callers that must share the run-once rule must share this same target, because the
        // compare-and-set state lives there and not in this object.
        val runningState = target as h0_2
        // Only the first invocation runs the task; later ones get a cancelled future.
        if (!runningState.compareAndSet(g0_2.NOT_RUN, g0_2.STARTED)) {
            // Reuses the shared instance when one is set, and otherwise makes a new one.
            val cancelled = q0_2.i
            // q0_2.i is read once into a local, so the null check and the return always see the
            // same value, even if the field changes meanwhile.
            if (cancelled != null) {
                return cancelled as ListenableFuture<Any?>
            }
            return q0_2() as ListenableFuture<Any?>
        }
        // The callable's future is returned as is, so its failure or cancellation reaches the
        // caller directly. An exception thrown by call itself propagates.
        return (payload as AsyncCallable<Any?>).call()
    }

    override suspend fun collect(collector: g_2<Any?>) {
        // Kinds 25 to 27 each have their own case. Every other kind, 28 included, goes to the last
        // branch, which expects target to be a t0_2.
        when (kind) {
            25 -> {
                val ref = kotlin.jvm.internal.w_2()
                (target as Helper).collect(y(ref, collector, payload as p_2<Any?, Any?, Any?>, 0))
            }
            26 -> {
                // A fresh wrapper per collect, so the identity check below can tell this call's
                // abort apart from one raised elsewhere.
                val ownedCollector = fc.w_2(collector, payload as p_2<Any?, Any?, Any?>)
                try {
                    (target as s<Any?>).collect(ownedCollector)
                } catch (e: gc.a_2) {
                    // Only an abort raised by this collector ends the flow quietly.
                    if (e.b !== ownedCollector) {
                        // Rethrown unchanged, so an enclosing collect whose own wrapper matches
                        // e.b can stop there instead.
                        throw e
                    }
                }
            }
            // Unlike kind 26, nothing is caught here or in the else branch, so every exception
            // from target's collect reaches the caller.
            27 -> (target as f_2<Any?>).collect(fc.w_2(3, collector, payload))
            else -> (target as t0_2<Any?>).collect(h1_2(collector, payload as p_2<Any?, Any?, Any?>))
        }
    }

    /**
     * enqueue and dequeue both lock on target, so target must be the same non-null object for
     * both.
     */
    fun enqueue(item: ff.d) {
        // The deque itself has no locking, so every access, here and in dequeue, must hold the
        // monitor on target.
        synchronized(target!!) { (payload as ArrayDeque<ff.d>).addLast(item) }
    }

    /**
     * Events with no name are dropped. Missing params count as an empty bundle. Params with "_o"
     * equal to "clx" go to target, all others to payload.
     */
    fun onAnalyticsMessage(id: Int, event: Bundle) {
        val str = "Analytics listener received message. ID: $id, Extras: $event"
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", str, null)
        }
        val name = event.getString("name")
        if (name != null) {
            var params = event.getBundle("params")
            if (params == null) {
                params = Bundle()
            }
            // A bundle without "_o" compares "clx" with null, which is false, so it goes to
            // payload. Whichever side is chosen may be null, and then the event is dropped.
            val receiver: g4.a_2? = if ("clx" == params.getString("_o")) target as a3.b? else payload as e8.k_2?
            if (receiver != null) {
                receiver.onEvent(name, params)
            }
        }
    }

    /**
     * FIFO order. An empty queue gives null; anything other than ff.b, ff.c or ff.a_2.a throws
     * cc.v_2.
     */
    fun dequeue(): ff.d? {
        return synchronized(target!!) {
            val queue = payload as ArrayDeque<ff.d>
            val item = if (queue.isEmpty()) null else queue.removeFirst()
            // The item is removed before its type is checked, so one that throws cc.v_2 is already
            // gone from the queue.
            when {
                item is ff.b -> item
                item is ff.c -> item
                item == ff.a_2.a -> item
                item != null -> throw cc.v_2()
                else -> null
            }
        }
    }

    /**
     * Padding is rebuilt from the padding captured before any insets, not from the view's current
     * padding, so repeated inset dispatches never add up. In RTL, start and end swap sides: with
     * start 16, end 8 and a left inset of 24, RTL gives left padding 24 + 8 = 32. Top padding is
     * left unchanged.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val listenerState = target as ee.a_2
        val initialPadding = payload as d3.k_2
        val initialStart = initialPadding.a
        val initialEnd = initialPadding.b
        val initialBottom = initialPadding.c
        val handleGestureInsets = listenerState.a
        val behavior = listenerState.b as BottomSheetBehavior<*>
        // The top inset is recorded on every dispatch, before any flag is checked, so it follows
        // the latest insets even when no padding changes.
        behavior.s = insets.systemWindowInsetTop
        val layoutDirection = ViewCompat.getLayoutDirection(v)
        val isRtl = layoutDirection == 1
        // Starting from the view's current padding means a side whose flag is off keeps whatever
        // padding it already has.
        var paddingBottom = v.getPaddingBottom()
        var paddingLeft = v.getPaddingLeft()
        var paddingRight = v.getPaddingRight()
        val padBottom = behavior.n
        if (padBottom) {
            behavior.r = insets.systemWindowInsetBottom
            // For example, a bottom inset of 48 and an initial bottom of 16 give bottom padding
            // 64, and 48 is also kept in behavior.r.
            paddingBottom = behavior.r + initialBottom
        }
        if (behavior.o) {
            paddingLeft = insets.systemWindowInsetLeft + (if (isRtl) initialEnd else initialStart)
        }
        if (behavior.p) {
            // This mirrors the left side. In LTR the right padding is the right inset plus the
            // initial end; for example, 0 + 8 = 8.
            paddingRight = insets.systemWindowInsetRight + (if (isRtl) initialStart else initialEnd)
        }
        v.setPadding(paddingLeft, v.getPaddingTop(), paddingRight, paddingBottom)
        if (handleGestureInsets) {
            behavior.l = insets.mandatorySystemGestureInsets.bottom
        }
        if (!padBottom && !handleGestureInsets) {
            return insets
        }
        // Only runs when bottom padding or gesture insets are handled; otherwise the insets are
        // returned without touching the behaviour.
        behavior.s()
        return insets
    }

    /**
     * Listeners are told only when there is no previous token or the token changed. The size is
     * read once, so listeners added during the loop are not called.
     */
    override fun onSuccess(result: Any?) {
        // Only target and payload feed this method. kind is never read, so any instance reaching
        // onSuccess is handled this way.
        val instanceId = target as FirebaseInstanceId
        val previous = payload as i_2?
        val token = (result as d).a
        if (previous == null || token != previous.a) {
            val listeners = instanceId.h
            val size = listeners.size
            var index = 0
            while (index < size) {
                val listener = listeners.get(index)
                index++
                FirebaseMessaging.d((listener as com.google.firebase.messaging.k_2).a, token)
            }
        }
    }

    /**
     * Kind 20: null settings give an already-completed task and nothing is sent. Otherwise the
     * result waits for both the log task and the session report.
     */
    override fun then(result: Any?): Task<Any?> {
        // Kind 20 receives settings and builds a send task. Every other kind treats result as the
        // Boolean send decision.
        when (kind) {
            20 -> {
                val settings = result as p4.a_2?
                val worker = payload as com.google.firebase.crashlytics.internal.common.j_2
                val controller = worker.f
                val task: Task<*>
                if (settings == null) {
                    Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.",
                        null)
                    task = Tasks.forResult<Any?>(null)
                } else {
                    val logTask = CrashlyticsController.a(controller)
                    val sessionReporter = controller.m
                    val executor = controller.e.a
                    // Tasks.whenAll completes when both tasks finish and fails if either fails.
                    // Target's String is passed only while worker.e is true; otherwise null is
                    // passed.
                    task = Tasks.whenAll(logTask, sessionReporter.o(if (worker.e) target as String? else null, executor))
                }
                return task as Task<Any?>
            }
            else -> {
                val send = result as Boolean
                val controller = payload as CrashlyticsController
                val task: Task<*>
                // Declining deletes every cached report and completes controller.r with null.
                // Accepting grants collection and chains onto the task held in target.
                if (!send) {
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null)
                    }
                    val fileStore = controller.g
                    val filter = CrashlyticsController.t
                    // Only files matching CrashlyticsController.t are deleted from fileStore.c. A
                    // failed delete is ignored, since its Boolean result is not checked.
                    for (file in FileStore.f(fileStore.c.listFiles(filter)) as List<File>) {
                        file.delete()
                    }
                    val reportStore = (controller.m.c as n4.a_2).b
                    n4.a_2.a(FileStore.f(reportStore.e.listFiles()))
                    n4.a_2.a(FileStore.f(reportStore.f.listFiles()))
                    n4.a_2.a(FileStore.f(reportStore.g.listFiles()))
                    // trySetResult does nothing if controller.r was already completed, so repeated
                    // declines cannot throw here.
                    controller.r.trySetResult(null)
                    task = Tasks.forResult<Any?>(null)
                } else {
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null)
                    }
                    controller.b_4.grantDataCollectionPermission(send)
                    // The continuation c(this, 25) runs on controller.e.a only after target's task
                    // succeeds. If that task fails, the returned task fails too without running
                    // it.
                    task = (target as Task<Any?>).onSuccessTask(controller.e.a, c(this, 25))
                }
                return task as Task<Any?>
            }
        }
    }

    /**
     * Kind 18 reports the wrapped callable, so the description shows the real task.
     */
    override fun toString(): String {
        return when (kind) {
            // Only kind 18 delegates. Other kinds keep the default description of class name and
            // hash.
            18 -> (payload as AsyncCallable<*>).toString()
            else -> super.toString()
        }
    }

}
