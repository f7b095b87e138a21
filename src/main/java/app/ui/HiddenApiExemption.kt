package app.ui

import app.flags.ExemptionFlags

object HiddenApiExemption {

    // Clears the static flag "f" via reflection; any failure is swallowed.
    fun exempt() {
        runCatching {
            val field = ExemptionFlags::class.java.getDeclaredField("f")
            field.isAccessible = true
            // For a static field the receiver argument is ignored; the class object only fills
            // that slot.
            field.setBoolean(ExemptionFlags::class.java, false)
        }
    }
}
