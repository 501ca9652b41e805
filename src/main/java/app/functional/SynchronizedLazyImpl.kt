/*
 * Computes a value at most once across threads, using double-checked locking on a volatile field
 * that starts as UninitializedValue.
 */
package app.functional

import java.io.Serializable

internal class SynchronizedLazyImpl<out T>(private var initializer: (() -> T)?, lock: Any? = null) : Lazy<T>, Serializable {
    @Volatile private var _value: Any? = UninitializedValue

    private val lock = lock ?: this

    override val value: T
        get() {
            var currentValue = _value

            // On the fast path the read needs no lock once the value is set.
            if (currentValue !== UninitializedValue) {
                @Suppress("UNCHECKED_CAST")
                return currentValue as T
            }

            return synchronized(lock) {
                // Reads the field again under the lock, because another thread may have set it
                // while this one waited.
                currentValue = _value
                if (currentValue !== UninitializedValue) {
                    @Suppress("UNCHECKED_CAST") (currentValue as T)
                } else {
                    val typedValue = initializer!!()
                    _value = typedValue
                    // Drops the initializer so that anything it captured can be released.
                    initializer = null
                    typedValue
                }
            }
        }

    override fun isInitialized(): Boolean = _value !== UninitializedValue

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    /**
     * Serialization writes the computed value and forces initialization first.
     */
    private fun writeReplace(): Any = ValueHolder(value)
}
