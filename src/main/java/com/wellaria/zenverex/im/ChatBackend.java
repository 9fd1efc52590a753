/*
 * Declares a chat backend interface with an empty default implementation nested inside it.
 */
package com.wellaria.zenverex.im;

public interface ChatBackend {

    class DefaultChatBackend implements ChatBackend {

    }
}
