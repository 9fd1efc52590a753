/*
 * Sealed base for point click events, letting when checks be exhaustive.
 */
package com.wellaria.zenverex.cdriver.order

sealed class RecordClickEvent {
}
