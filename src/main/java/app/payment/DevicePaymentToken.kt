/*
 * One nullable read-only property, which any session type can add to expose its device id.
 */
package app.payment

/**
 * A session bound to a device; a non-empty [deviceId] is sent as the `deviceId` header.
 */
interface DevicePaymentToken {
    val deviceId: String?
}
