/*
 * Marks the public chat API as a ChatBackend and adds no members of its own.
 */
package com.wellaria.zenverex.im;

public interface HllChatApi extends ChatBackend{
}
