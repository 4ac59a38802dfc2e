// Stand-in for the Firebase encoders' JSON encoding context; hands on to firebase-encoders-json's
// JsonDataEncoderBuilder, which writes objects as JSON to b.
package p4

import com.google.firebase.encoders.ObjectEncoder
import com.google.firebase.encoders.ValueEncoder
import com.google.firebase.encoders.json.JsonDataEncoderBuilder
import java.io.Writer

@Suppress("UNCHECKED_CAST")
class f_2(
    @JvmField val b: Writer,
    objectEncoders: Map<Class<*>, ObjectEncoder<*>>,
    valueEncoders: Map<Class<*>, ValueEncoder<*>>,
    fallbackEncoder: ObjectEncoder<Any>?,
    ignoreNullValues: Boolean,
) {
    private val encoder = JsonDataEncoderBuilder().apply {
        objectEncoders.forEach { (type, encoder) -> registerEncoder(type as Class<Any>, encoder as ObjectEncoder<Any>) }
        valueEncoders.forEach { (type, encoder) -> registerEncoder(type as Class<Any>, encoder as ValueEncoder<Any>) }
        fallbackEncoder?.let { registerFallbackEncoder(it) }
        ignoreNullValues(ignoreNullValues)
    }.build()

    /** Writes the object as JSON. */
    fun f(o: Any?, inline: Boolean): f_2 {
        // Ignores inline and throws on null, unlike the library, which writes null and can inline
        // fields.
        encoder.encode(o!!, b)
        return this
    }

    fun h() = b.flush()
}
