package com.wellaria.paladin.sdk.adapter.track;

/**
 * Where a JavaScript error came from: the UI module, the matrix runtime, a page script, a call
 * into a page, or the environment injection.
 */
public enum PLDJSExceptionType {
    ui, matrix, executeJS, callJSMethod, environment
}
