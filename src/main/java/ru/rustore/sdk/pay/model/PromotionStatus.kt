/*
 * A promotion's state: ACTIVE, or SCHEDULED for a later time.
 */
package ru.rustore.sdk.pay.model

enum class PromotionStatus {
    ACTIVE,
    SCHEDULED,
}
