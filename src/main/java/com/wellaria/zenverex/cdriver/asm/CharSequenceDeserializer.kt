/*
 * Gson deserializer that reads any CharSequence value as the element's string, giving an empty
 * string when no element is passed.
 */
package com.wellaria.zenverex.cdriver.asm

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class CharSequenceDeserializer : JsonDeserializer<CharSequence> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CharSequence {
        return json?.asString ?: ""
    }
}
