package com.ellenia.wp.argus.android.filter

internal class UrlWildcardsBundle(
    private val pathRegex: Regex?,
    private val queryParams: Set<String>?
) {
    /**
     * Returns true if [input] matches this URL wildcards bundle.
     *
     * @param input The input string to check.
     * @return True if input matches this bundle.
     */
    fun matches(input: String): Boolean {
        // Everything before the first '?' is the path and everything after it is the query string;
        // later '?' characters stay in the query.
        val queryStringStart = input.indexOf('?')

        val path = when (queryStringStart) {
            DOES_NOT_EXIST -> input
            else -> input.substring(0, queryStringStart)
        }

        val queryString = when (queryStringStart) {
            // A trailing '?' means there is no query string.
            input.length - LAST_CHAR_OFFSET -> null
            else -> input.substring(queryStringStart + 1, input.length)
        }

        // Regex.matches needs the whole path to match, not just a prefix.
        pathRegex?.let { regex -> if (!regex.matches(path)) return false }

        // Required entries with no query string never match. Each entry must appear as the same
        // "name=value" text, in any order.
        queryParams?.let { params1 ->
            return queryString?.let { string ->
                val queryParams2 = string.toQueryNamesAndValues()
                params1.all(queryParams2::contains)
            } ?: false
        }

        return true
    }

    private companion object {
        const val DOES_NOT_EXIST = -1
        const val LAST_CHAR_OFFSET = 1
    }
}
