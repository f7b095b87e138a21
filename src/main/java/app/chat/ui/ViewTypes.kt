package app.chat.ui

/**
 * View types.
 */
object ViewTypes {
    /**
     * Type one.
     */
    const val TYPE_ONE = 0

    /**
     * Type two.
     */
    const val TYPE_TWO = 1

    /**
     * Type three.
     */
    const val TYPE_THREE = 2
}
