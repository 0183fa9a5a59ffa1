/*
 * Stores kind, target and payload in final fields. themeRef is created only for kind 8, so for
 * every other kind it is null and must be checked before use.
 */
package app.installation

import ru.rustore.sdk.pay.model.SdkTheme
import java.util.concurrent.atomic.AtomicReference

/**
 * One class for several small parts of the payment container; kind picks the part. Kind 8 is the
 * pay sheet's theme holder: [themeRef] holds the theme the caller chose, null until one is set.
 * The other kinds keep what they are built from ([target], [payload]); nothing in the SDK reads
 * those parts back through this class.
 */
class CallbackSource(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val payload: Any?) {
    @JvmField
    val themeRef: AtomicReference<SdkTheme?>? = if (kind == 8) AtomicReference(null) else null

    /**
     * Takes target first and kind second, the reverse of the primary constructor; payload is left
     * null.
     */
    constructor(target: Any?, kind: Int) : this(kind, target, null)

    constructor(kind: Int) : this(kind, null, null)

    /** Keeps one part (a context or a holder); no kind is given, so kind is -1. */
    constructor(target: Any?) : this(-1, target, null)
}
