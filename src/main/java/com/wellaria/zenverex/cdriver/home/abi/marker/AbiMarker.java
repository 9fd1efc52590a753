/*
 * An empty class with no fields, methods or state.
 */
package com.wellaria.zenverex.cdriver.home.abi.marker;

public class AbiMarker {
}
