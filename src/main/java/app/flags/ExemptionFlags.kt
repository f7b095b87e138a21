/*
 * Holds one flag, f, which starts true; @JvmField lets Java read and write it as a plain static
 * field.
 */
package app.flags

/** Whether hidden-API restrictions apply; [app.ui.HiddenApiExemption] clears it. */
object ExemptionFlags {
    @JvmField
    var f = true
}
