/*
 * Formats a badge count: 99 gives "99" and 100 gives "99+".
 */
package util

/** A badge's count: up to 99 as it is, more as "99+". */
object CountFormatter {
    fun format(count: Int): CharSequence = if (count > 99) "99+" else count.toString()
}
