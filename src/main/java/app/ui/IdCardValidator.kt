/*
 * Validates an id-card number with a pattern check, then compares a weighted sum of the first 17
 * digits against the last character.
 */
package app.ui

/** Checks an 18-digit id-card number: its form, birth date and check digit. */
object IdCardValidator {
    private val weights = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)

    fun isValid(number: String): Boolean {
        if (!Regex("\\d{6}(19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[\\dXx]").matches(number)) return false
        val sum = (0 until 17).sumOf { (number[it] - '0') * weights[it] }
        // The sum mod 11 indexes the check string: a remainder of 2 requires a final X or x, a
        // remainder of 0 a final 1.
        return "10X98765432"[sum % 11] == number[17].uppercaseChar()
    }
}
