/*
 * The static report call writes an error through the reporter's context into its drops file.
 */
package crash

import app.payment.reporting.ReporterContext

/**
 * Reports the SDK's errors: each reported error is kept in the drops file of [context], where
 * the crash tracer picks it up. Not the app's own crash capture ([CrashHandler]).
 */
class CrashReporter(@JvmField val context: ReporterContext) {

    companion object {
        /**
         * Keeps [error] in the reporter's drops file. The error is not rethrown: callers decide
         * whether to throw it on.
         */
        @JvmStatic
        fun report(reporter: CrashReporter, error: Throwable) {
            // The storage is made on first use; an I/O or JSON failure while rewriting the file
            // reaches the caller.
            reporter.context.storage.add(error)
        }
    }
}
