package app.functional

import java.io.Serializable

internal class SynchronizedLazyImpl<out T>(private var initializer: (() -> T)?, lock: Any? = null) : Lazy<T>, Serializable {
    /**
     * Volatile so that readers on the lock-free path see a value written inside the lock.
     */
    @Volatile private var _value: Any? = UninitializedValue

    private val lock = lock ?: this

    override val value: T
        get() {
            var _v1 = _value

            if (_v1 !== UninitializedValue) {
                @Suppress("UNCHECKED_CAST")
                return _v1 as T
            }

            // Reads _value again under the lock, because another thread may have set it after the
            // first check.
            return synchronized(lock) {
                _v1 = _value
                if (_v1 !== UninitializedValue) {
                    @Suppress("UNCHECKED_CAST") (_v1 as T)
                } else {
                    val initializerFunction = initializer!!
                    val typedValue = initializerFunction()
                    _v1 = typedValue
                    _value = typedValue
                    // Drops the initializer once the value is stored; if the initializer throws,
                    // _value stays unset and the next read tries again.
                    initializer = null
                    typedValue
                }
            }
        }

    override fun isInitialized(): Boolean = _value !== UninitializedValue

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    /**
     * Serializes the value instead of the lambda, which forces initialization first.
     */
    private fun writeReplace(): Any = ValueHolder(value)
}
