/*
 * Represents an outcome as an untyped value: a success is the value itself, and a failure is a
 * Failure wrapping its throwable.
 */
package app.functional

import java.io.Serializable

abstract class Result : Serializable {

    companion object {

        /**
         * Returns the value as it is, because success needs no wrapper.
         */
        @JvmStatic
        fun of(value: Any?): Any? = value

        @JvmStatic
        fun exceptionOrNull(value: Any?): Throwable? {
            return if (value is Failure) value.exception else null
        }

        @JvmStatic
        fun isFailure(value: Any?): Boolean {
            return value is Failure
        }
    }

    /**
     * Two failures are equal when their exceptions are equal.
     */
    internal class Failure internal constructor(val exception: Throwable) : Serializable {
        override fun equals(other: Any?): Boolean = other is Failure && exception == other.exception
        override fun hashCode(): Int = exception.hashCode()
        override fun toString(): String = "Failure($exception)"
    }
}
