package res;

import android.util.TypedValue;

/** A TypedValue for each thread, for resource look-ups. */
public final class TypedValueCache {
    public static final ThreadLocal<TypedValue> typedValue = new ThreadLocal<>();
}
