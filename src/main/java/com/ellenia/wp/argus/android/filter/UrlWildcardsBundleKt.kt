package com.ellenia.wp.argus.android.filter

/**
 * Return this query string split into query names and values.
 * e.g. hello=world&wat=huh -> [hello=world, wat=huh]
 */
internal fun String.toQueryNamesAndValues(): Set<String> {
    // Blank entries are dropped and duplicates collapse, e.g. "a=1&&a=1&b=2" -> {a=1, b=2}.
    return split('&')
        .filter { it.trim().isNotEmpty() }
        .toSet()
}

/**
 * Return a UrlWildcardsBundle for this string.
 * The part before "?" becomes a case-insensitive path regex in which an asterisk "*" matches
 * any run of characters except a space.
 *
 * For example: "/v1*" will match "/v1", "/v1foo", "/v1bar", "/v1/foo" and "/v1/baz"
 *
 * The part after "?" lists "&"-separated query entries, each of which must be present
 * in the query string of a matching url.
 */
internal fun String.toUrlWildcardsBundle(): UrlWildcardsBundle {
    val pathEndIndex = indexOf('?')
    // Without '?' the whole pattern is a path and the query is never checked.
    val pathRegex = if (pathEndIndex == DOES_NOT_EXIST) {
        wildcardsToRegex()
    } else {
        val path = substring(0, pathEndIndex)
        // A pattern such as "?a=1" has no path regex, so any path matches.
        if (path.isEmpty()) null else path.wildcardsToRegex()
    }
    return when (pathEndIndex) {
        DOES_NOT_EXIST -> UrlWildcardsBundle(pathRegex, null)
        else -> {
            // A pattern ending in '?' has no query entries, so it behaves like a path-only
            // pattern.
            val queryString = if (pathEndIndex == this.length - LAST_CHAR_OFFSET) null else substring(
                pathEndIndex + 1,
                this.length
            )
            val queryParams = queryString?.toQueryNamesAndValues()
            UrlWildcardsBundle(pathRegex, queryParams)
        }
    }
}

internal fun String.wildcardsToRegex(): Regex? {
    // Trim only decides blankness; the untrimmed text is converted. "*" is replaced last, so
    // "/v1*" becomes "\/v1[^ ]*".
    return when (trim().length) {
        0 -> null
        else -> this
            .replace(".", "\\.")
            .replace("?", "\\?")
            .replace("/", "\\/")
            .replace("+", "\\+")
            .replace("(", "\\(")
            .replace(")", "\\)")
            .replace("[", "\\[")
            .replace("]", "\\]")
            .replace("$", "\\$")
            .replace("^", "\\^")
            .replace("*", "[^ ]*")
            .toRegex(RegexOption.IGNORE_CASE)
    }
}

private const val DOES_NOT_EXIST = -1
private const val LAST_CHAR_OFFSET = 1
