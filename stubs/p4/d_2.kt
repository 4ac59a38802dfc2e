// Stand-in for the Firebase encoders' JSON data encoder, a the settings it was built with.
package p4

import com.google.firebase.encoders.ObjectEncoder
import com.google.firebase.encoders.ValueEncoder

class d_2(val a: Settings) {
    /** a encoders of objects and b of values by class, c the fallback encoder, d whether nulls are left out. */
    class Settings(
        val a: Map<Class<*>, ObjectEncoder<*>>,
        val b: Map<Class<*>, ValueEncoder<*>>,
        val c: ObjectEncoder<Any>?,
        val d: Boolean,
    )
}
