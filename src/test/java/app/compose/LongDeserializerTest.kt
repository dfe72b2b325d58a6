/*
 * Calls LongDeserializer directly on Gson trees: plain JSON numbers and signed or space-padded
 * numeric strings are read as Long.
 */
package app.compose

import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test

class LongDeserializerTest {
    private fun parse(json: String): Long =
        LongDeserializer().deserialize(JsonParser.parseString(json), Long::class.java, null)

    @Test
    fun numbersAndNumericTextAreRead() {
        assertEquals(42L, parse("42"))
        assertEquals(42L, parse("\" 42 \""))
        assertEquals(-7L, parse("\"-7\""))
    }

    @Test
    fun badInputGivesZero() {
        // Every other shape, including a decimal, a value past Long's range and JSON null, yields
        // 0, and each input string doubles as its own failure message.
        listOf("\"\"", "\"abc\"", "\"4.2\"", "\"99999999999999999999\"", "true", "[1]", "{}", "null")
            .forEach { assertEquals(it, 0L, parse(it)) }
        assertEquals(0L, LongDeserializer().deserialize(null, null, null))
    }
}
