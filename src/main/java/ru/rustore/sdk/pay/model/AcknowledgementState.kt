/*
 * Three acknowledgement states a purchase can carry, UNKNOWN among them.
 */
package ru.rustore.sdk.pay.model

enum class AcknowledgementState {
    PENDING,
    ACKNOWLEDGED,
    UNKNOWN,
}
