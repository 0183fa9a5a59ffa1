/*
 * Unbinds a service connection held in a shared reference. The reference is read only when
 * invoked, so a connection assigned after construction is still unbound, and a null element is
 * passed through as null.
 */
package app.payment

import android.content.Context
import android.content.ServiceConnection
import app.service.unbindServiceSafely
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Отключение сервиса
 */
class ServiceUnbinder(
    val context: Context,
    val connection: Ref.ObjectRef<*>,
    val variant: Int,
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        when (variant) {
            0 -> {
                context.unbindServiceSafely(connection.element as ServiceConnection?)
            }

            else -> {
                context.unbindServiceSafely(connection.element as ServiceConnection?)
            }
        }
    }
}
