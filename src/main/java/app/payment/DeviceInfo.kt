/*
 * Captures the device manufacturer and hardware from Build when an instance is built, while model
 * and device are read from Build on each access. All four values feed equality, hashing and the
 * text form.
 */
package app.payment

import android.os.Build

class DeviceInfo {
    val manufacturer: String
    val hardware: String

    // Model and device are not stored; they are read from Build on every access
    val model: String
        get() = Build.MODEL
    val device: String
        get() = Build.DEVICE

    init {
        val manufacturer: String = Build.MANUFACTURER
        val hardware: String = Build.HARDWARE
        val model: String = Build.MODEL
        val device: String = Build.DEVICE
        this.manufacturer = manufacturer
        this.hardware = hardware
    }

    /**
     * Checks manufacturer, model, hardware and device in that order and returns false at the first
     * mismatch; model and device are read from Build at call time.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DeviceInfo) {
            return false
        }
        if (manufacturer != other.manufacturer) {
            return false
        }
        if (model != other.model) {
            return false
        }
        if (hardware != other.hardware) {
            return false
        }
        if (device != other.device) {
            return false
        }
        return true
    }

    /**
     * Combines the same four values as equals, in the same order, with a multiplier of 31, so
     * equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = manufacturer.hashCode()
        result = 31 * result + model.hashCode()
        result = 31 * result + hardware.hashCode()
        return 31 * result + device.hashCode()
    }

    /**
     * The text is labelled DeviceIdData, not with the class name.
     */
    override fun toString(): String =
        "DeviceIdData(manufacturer=$manufacturer, model=$model, hardware=$hardware, device=$device)"
}
