/*
 * Answers thread questions by case. Cases 3 and 4 test whether the current thread's name begins
 * with a fixed prefix, and any other case tests that the current thread is not the main looper's
 * thread. Every case first casts the receiver to ThreadChecks, so a receiver of another type, or
 * null, throws before the thread is examined.
 */
package app.payment

import android.os.Looper
import threads.ThreadChecks

/**
 * Cases cut unchanged out of [ReceiverAction]'s `when (fileUser)` and kept out of the build (pom
 * excludes). No caller builds a ReceiverAction with these indices, and their receiver,
 * threads.ThreadChecks (a messaging library's thread checks), exists nowhere. The last block was
 * the `else` branch. The wrapper only holds them together.
 */
internal class ReceiverActionCases(val receiver: Any?, val fileUser: Int) {
    fun invoke(): Any? {
        when (fileUser) {
            // These cases only check the receiver's type, then match the thread name prefix,
            // case-sensitive.
            3 -> {
                this.receiver as ThreadChecks
                return Thread.currentThread().name.startsWith(
                    "Firebase Background Thread #",
                    false
                )
            }

            4 -> {
                this.receiver as ThreadChecks
                return Thread.currentThread().name.startsWith(
                    "Firebase Blocking Thread #",
                    false
                )
            }

            else -> {
                // True on any thread except the main one.
                this.receiver as ThreadChecks
                return !Looper.getMainLooper().isCurrentThread
            }
        }
    }
}
