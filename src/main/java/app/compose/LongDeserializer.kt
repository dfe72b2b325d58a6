/*
 * A Gson deserializer that reads a JSON number or numeric string as a Long and returns 0 for null,
 * JSON null, non-numeric text and non-primitive elements.
 */
package app.compose

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class LongDeserializer : JsonDeserializer<Long> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Long {
        if (json == null || json.isJsonNull) return 0L
        if (json.isJsonPrimitive) {
            val primitive = json.asJsonPrimitive
            if (primitive.isNumber) {
                return primitive.asLong
            }
            if (primitive.isString) {
                // Whitespace is trimmed first, so " 42 " yields 42, while "4.2" fails toLongOrNull
                // and yields 0.
                return primitive.asString.trim().takeIf { it.isNotEmpty() }?.toLongOrNull() ?: 0L
            }
        }
        return 0L
    }
}
