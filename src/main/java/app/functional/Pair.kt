/*
 * Holds two untyped values as a serializable data class, printed "(first, second)".
 */
package app.functional

import java.io.Serializable

data class Pair(val first: Any?, val second: Any?): Serializable {
    override fun toString(): String = "($first, $second)"
}
