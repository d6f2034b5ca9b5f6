package common.base

import android.os.Build

/**
 * What is known of the device: its ROM, for the vendors that refuse background services.
 */
object DeviceInfo {

    val rom = Rom()

    /** Vendors, ROMs and models that block a service started from the background. */
    class Rom {
        private val restrictedVendors = setOf("vivo", "oppo", "meizu")
        private val restrictedRoms = setOf("flyme", "coloros", "funtouch")
        private val restrictedDevices = setOf("ONEPLUS A3000")

        fun isKnownRestrictedVendor(): Boolean = Build.MANUFACTURER.orEmpty().lowercase() in restrictedVendors

        fun isKnownRestrictedRom(): Boolean {
            val display = Build.DISPLAY.orEmpty().lowercase()
            return restrictedRoms.any { display.contains(it) }
        }

        fun isKnownRestrictedDevice(): Boolean = Build.MODEL.orEmpty() in restrictedDevices
    }
}
