/*
 * Supplies one of two values from a PayClient, depending on kind. A nonzero kind passes the
 * client's appId to a library helper and returns its result; if that throws, it logs the id and
 * returns null. Kind 0 builds a ConfigStrings from the appId and the current session's version
 * name, build UUID and environment.
 */
package info

import android.util.Log

import kotlin.jvm.internal.l_2

import functions.Supplier

public class InfoProvider(
    @JvmField val source: PayClient,
    @JvmField val kind: Int
) : l_2(0), Supplier<Object?> {
    override fun invoke(): Object? {
        if (this.kind != 0) {
            val appId = this.source.appId
            var result: Object? = appId
            try {
                result = com.bumptech.glide.e.v(appId)
            } catch (e: Exception) {
                Log.e("Tracer", "Could not find manifest for library " + appId)
                result = null
            }
            return result
        } else {
            val self = this.source
            val appId = self.appId
            // getSession() is called separately for each field, and any call may yield null. Only
            // the version falls back to "NA"; buildUuid and env stay null.
            var version = self.getSession()?.versionName()
            if (version == null) {
                version = "NA"
            }
            val buildUuid = self.getSession()?.buildUuid()
            val env = self.getSession()?.environment()
            return ConfigStrings(appId, version, buildUuid, env)
        }
    }
}
