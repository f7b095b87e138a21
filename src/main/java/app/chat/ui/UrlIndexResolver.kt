package app.chat.ui

/**
 * Url index resolver.
 */
interface UrlIndexResolver {
    /**
     * Get url index.
     */
    fun getUrlIndex(url: Any): Int
}
