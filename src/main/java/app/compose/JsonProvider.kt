package app.compose

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/** The Gson for panel replies, which may send numbers as text: both Long classes go through LongDeserializer. */
class JsonProvider {
    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(Long::class.javaPrimitiveType, LongDeserializer())
        .registerTypeAdapter(Long::class.javaObjectType, LongDeserializer())
        .create()
}
