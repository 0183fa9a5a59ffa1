// First-commit code cut from DeferredValue.kt (the no-arg form with its callbacks and input listeners, posted to the main thread), kept out of the build.
import android.os.Handler

import androidx.core.view.inputmethod.a_2

import app.payment.SwitchFunction

import db.Failure
import db.ResultBox

import ef.Listener

import hf.IndexedRunnable

import jf.ListenerSubscription

import ld.Disposable

import me.FailureCallback
import me.FailureDispatch
import me.InputListener
import me.MainThread
import me.SuccessCallback
import me.SuccessDispatch
import me.Subscription

import qb.NoArgFunction

/**
 * The two constructors build different shapes. addCallbacks and addInputListener cast to
 * ArrayList, so they need the no-arg form. setValue and observe cast to ListenerList, so they need
 * the initial-value form.
 */

    constructor() {
        // Callbacks and input listeners are queued in these lists only while value is still null.
        // Once a result exists, they are answered at once instead.
        callbacks = ArrayList<Any?>()
        listeners = ArrayList<Any?>()
    }

    fun addCallbacks(success: SuccessCallback?, failure: FailureCallback?) {
        // The lock keeps the read of value and the enqueue or post together as one step for any
        // code that also locks on this instance.
        synchronized(this) {
            val result = value as ResultBox?
            if (result == null) {
                (callbacks as ArrayList<Any?>).add(Subscription(success, failure))
            } else {
                val raw = result.value
                // A Failure never counts as a success value, so a null success value also skips
                // the success callback.
                val successValue = if (raw is Failure) null else raw
                val error = ResultBox.exceptionOf(raw)
                // Each callback is posted only when both it and its value exist, so a missing
                // callback drops its half of the result.
                if (successValue != null && success != null) {
                    // Dispatch is posted to the main thread instead of called inline, so callbacks
                    // never run while this lock is held.
                    postToMainThread(SuccessDispatch(success, successValue, 0))
                }
                if (error != null && failure != null) {
                    postToMainThread(FailureDispatch(failure, error, 0))
                }
            }
        }
    }

    fun addInputListener(listener: a_2) {
        synchronized(this) {
            val result = value as ResultBox?
            if (result == null) {
                (listeners as ArrayList<Any?>).add(InputListener(listener))
            } else {
                // Unlike addCallbacks, the listener is posted even when error is null, so it also
                // hears about a successful result.
                val error = ResultBox.exceptionOf(result.value)
                // Once a result exists, the listener gets its derived exception posted to the main
                // thread instead of being queued.
                postToMainThread(SwitchFunction(listener, error, 20))
            }
        }
    }

    companion object {
        /**
         * Tasks posted from any thread run one by one on the main looper in the order posted, so
         * two callbacks registered in sequence are dispatched in that sequence.
         */
        @JvmStatic
        fun postToMainThread(task: NoArgFunction) {
            (MainThread.handler.value as Handler).post(IndexedRunnable(5, task))
        }
    }
