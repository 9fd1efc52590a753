/*
 * Declares a public interface with no members, so implementing it adds no behaviour.
 */
package com.wellaria.zenverex.im.tuikit.modules.chat.layout.message.download;

public interface DownloadMarker {
}
